/*
 * Implements OfflineDataDao as a string key/value store on a RoomDatabase. insert writes a
 * name/value pair with INSERT OR REPLACE inside a transaction. get and getInt run the same
 * single-column query by name; they differ only in how the first cell is read and in what they
 * return when no row matches. getAll maps every row back to an OfflineData.
 */
package com.teldezo.digitalkeysdk.storage.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldezo.digitalkeysdk.storage.room.OfflineData;

import java.util.ArrayList;
import java.util.List;

public final class OfflineDataDao_Impl implements OfflineDataDao {
   private final RoomDatabase __db;

   /**
    * Reused for every insert; it binds the name and then the value to the two placeholders.
    */
   private final EntityInsertionAdapter __insertionAdapterOfOfflineData;

   public OfflineDataDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfOfflineData = new EntityInsertionAdapter<OfflineData>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `OfflineData`(`name`,`value`) VALUES (?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, OfflineData value) {
            // A null name or value is bound as SQL NULL rather than rejected here.
            if (value.getName() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getName());
            }
            if (value.getValue() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getValue());
            }
         }
      };
   }

   @Override
   public void insert(OfflineData offlineData) {
      __db.beginTransaction();
      try {
         __insertionAdapterOfOfflineData.insert(offlineData);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public String get(String field) {
      final String _sql = "SELECT value FROM OfflineData WHERE name = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (field == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, field);
      }
      final Cursor _cursor = __db.query(_statement);
      try {
         final String _result;
         // No row gives null, and so does a row whose value is NULL, so callers cannot tell the
         // two cases apart.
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

   @Override
   public int getInt(String field) {
      final String _sql = "SELECT value FROM OfflineData WHERE name = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (field == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, field);
      }
      final Cursor _cursor = __db.query(_statement);
      try {
         final int _result;
         if(_cursor.moveToFirst()) {
            // The value column is read with getInt, so SQLite converts the stored text to an
            // integer; for example, "42" gives 42.
            _result = _cursor.getInt(0);
         } else {
            // A missing name returns 0, which cannot be told apart from a stored 0.
            _result = 0;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<OfflineData> getAll() {
      final String _sql = "SELECT * from OfflineData";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final Cursor _cursor = __db.query(_statement);
      try {
         final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
         final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
         // Pre-sized to the row count, so an empty table gives an empty list.
         final List<OfflineData> _result = new ArrayList<OfflineData>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final OfflineData _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item = new OfflineData(_tmpName,_tmpValue);
            _result.add(_item);
         }
         return _result;
      } finally {
         // The cursor and the pooled query are both released in finally, so a mapping error leaks
         // neither.
         _cursor.close();
         _statement.release();
      }
   }
}
