/*
 * Runs the NoticeMessage table's SQL against the Room database it is given. The insert method
 * writes one notice through the insertion adapter inside a transaction. The getNotice method
 * queries rows by seq and copies each cursor row's three columns into a new NoticeMessage, then
 * releases the cursor and statement in finally.
 */
package com.cn.brarora.digitalcarkey.storage.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cn.brarora.digitalcarkey.storage.room.NoticeMessage;

import java.util.ArrayList;
import java.util.List;

public final class NoticeMessageDao_Impl implements NoticeMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNoticeMessage;

  public NoticeMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoticeMessage = new EntityInsertionAdapter<NoticeMessage>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 is seq, 2 is title, 3 is
        // noticeType.
        return "INSERT OR REPLACE INTO `NoticeMessage`(`seq`,`title`,`noticeType`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoticeMessage value) {
        // Each null field is bound as SQL NULL, since bindString rejects null.
        if (value.seq == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.seq);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.noticeType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.noticeType);
        }
      }
    };
  }

  @Override
  public void insert(NoticeMessage notice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNoticeMessage.insert(notice);
      // Marking success before endTransaction commits the insert; if the insert throws, the
      // transaction ends unmarked and is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NoticeMessage> getNotice(final String seq) {
    final String _sql = "SELECT * FROM NoticeMessage WHERE seq = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null seq binds NULL, and since NULL = NULL is never true in SQL, the result is then empty.
    if (seq == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seq);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSeq = _cursor.getColumnIndexOrThrow("seq");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfNoticeType = _cursor.getColumnIndexOrThrow("noticeType");
      // The list is sized to the row count so it does not grow while filling; an unmatched seq
      // returns an empty list, not null.
      final List<NoticeMessage> _result = new ArrayList<NoticeMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoticeMessage _item;
        _item = new NoticeMessage();
        _item.seq = _cursor.getString(_cursorIndexOfSeq);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.noticeType = _cursor.getString(_cursorIndexOfNoticeType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
