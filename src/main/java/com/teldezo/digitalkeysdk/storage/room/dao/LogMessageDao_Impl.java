/*
 * Implements LogMessageDao on a RoomDatabase with three statement holders built in the
 * constructor: an INSERT OR ABORT adapter, a delete adapter keyed on timestamp, and a shared
 * DELETE-all statement. Each write runs inside a transaction that ends in finally, so a failure
 * rolls it back. getAll reads all rows synchronously. getLogMessages returns LiveData that reruns
 * the same query on the database's query executor whenever the invalidation tracker reports a
 * change to LogMessage.
 */
package com.teldezo.digitalkeysdk.storage.room.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldezo.digitalkeysdk.storage.room.LogMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class LogMessageDao_Impl implements LogMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLogMessage;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLogMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LogMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogMessage = new EntityInsertionAdapter<LogMessage>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a constraint fail with an SQLite exception, and the
        // surrounding transaction is then rolled back.
        return "INSERT OR ABORT INTO `LogMessage`(`timestamp`,`type`,`message`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogMessage value) {
        stmt.bindLong(1, value.timestamp);
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.message == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.message);
        }
      }
    };
    this.__deletionAdapterOfLogMessage = new EntityDeletionOrUpdateAdapter<LogMessage>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on timestamp only; type and message play no part in which rows are
        // deleted.
        return "DELETE FROM `LogMessage` WHERE `timestamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogMessage value) {
        stmt.bindLong(1, value.timestamp);
      }
    };
    // Compiled once and shared through acquire and release rather than rebuilt on each call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LogMessage";
        return _query;
      }
    };
  }

  @Override
  public void insert(LogMessage logMessage) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogMessage.insert(logMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LogMessage logMessage) {
    __db.beginTransaction();
    try {
      // handle binds the entity's timestamp and runs the DELETE; an entity with no matching row
      // leaves the table unchanged.
      __deletionAdapterOfLogMessage.handle(logMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally, so the shared statement is always
    // returned for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LogMessage> getAll() {
    final String _sql = "SELECT * FROM LogMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      // Pre-sized to the row count, so an empty table yields an empty list, not null.
      final List<LogMessage> _result = new ArrayList<LogMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogMessage _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item = new LogMessage(_tmpTimestamp,_tmpType,_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<LogMessage>> getLogMessages() {
    final String _sql = "SELECT * FROM LogMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Results are computed on the query executor rather than the caller's thread, and the
    // statement stays acquired for the life of this object.
    return new ComputableLiveData<List<LogMessage>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LogMessage> compute() {
        // The observer is created lazily on the first compute and only once. It is kept in a field
        // because addWeakObserver holds it weakly; without this reference it could be collected
        // and updates would stop.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("LogMessage") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate makes compute run again, so observers receive a fresh full list after
              // any write to LogMessage.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
          final List<LogMessage> _result = new ArrayList<LogMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LogMessage _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _item = new LogMessage(_tmpTimestamp,_tmpType,_tmpMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because later recomputes reuse the statement; it is
          // released in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once this object is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
