/*
 * Runs the GlobalData table's SQL against the Room database it is given. The insert method writes
 * one row through a reusable insertion adapter inside a transaction. The getAll and get methods
 * each acquire a pooled query, read a cursor into objects or a single string, and release both in
 * finally. Every method first asserts that it is not inside a suspending transaction.
 */
package com.cn.brarora.digitalcarkey.storage.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cn.brarora.digitalcarkey.storage.room.GlobalData;

import java.util.ArrayList;
import java.util.List;

public final class GlobalDataDao_Impl implements GlobalDataDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for each insert, it holds the INSERT statement that
   * each row is bound to.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGlobalData;

  public GlobalDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGlobalData = new EntityInsertionAdapter<GlobalData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GlobalData`(`name`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalData value) {
        // bindString rejects null, so each nullable column takes bindNull instead.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
  }

  @Override
  public void insert(GlobalData data) {
    __db.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful before endTransaction the insert is rolled back, so an
    // exception from the adapter leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGlobalData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GlobalData> getAll() {
    final String _sql = "SELECT * FROM GlobalData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final List<GlobalData> _result = new ArrayList<GlobalData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlobalData _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item = new GlobalData(_tmpName,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released whether the method returns or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String get(final String name) {
    final String _sql = "SELECT value FROM GlobalData WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first row is read; a name that is not stored and a stored null value both yield
      // null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
