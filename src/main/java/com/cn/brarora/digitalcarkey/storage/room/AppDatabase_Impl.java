/*
 * Builds the concrete database. createOpenHelper wraps a RoomOpenHelper delegate, which creates,
 * drops, opens and validates the three tables, and hands it to the configured SQLite helper
 * factory. The invalidation tracker watches the same three tables. clearAllTables empties them in
 * one transaction and then compacts the file. Each DAO getter builds its instance on first use and
 * returns that same instance afterwards. When an existing file opens, RoomOpenHelper compares the
 * hash stored in room_master_table with the two hashes passed to it.
 */
package com.cn.brarora.digitalcarkey.storage.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cn.brarora.digitalcarkey.storage.room.dao.GlobalDataDao;
import com.cn.brarora.digitalcarkey.storage.room.dao.GlobalDataDao_Impl;
import com.cn.brarora.digitalcarkey.storage.room.dao.NoticeMessageDao;
import com.cn.brarora.digitalcarkey.storage.room.dao.NoticeMessageDao_Impl;
import com.cn.brarora.digitalcarkey.storage.room.dao.PushMessageDao;
import com.cn.brarora.digitalcarkey.storage.room.dao.PushMessageDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, volatile so the unlocked first check in its getter sees a fully built instance
  // that another thread published.
  private volatile GlobalDataDao _globalDataDao;

  private volatile PushMessageDao _pushMessageDao;

  private volatile NoticeMessageDao _noticeMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the delegate is the schema version; RoomOpenHelper compares it with the
    // file's stored version to decide whether to create, migrate or just open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types, NOT NULL flags and primary keys here must match the TableInfo built in
        // onValidateSchema, or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GlobalData` (`name` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PushMessage` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `version` INTEGER NOT NULL, `category` TEXT, `rawData` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NoticeMessage` (`seq` TEXT NOT NULL, `title` TEXT, `noticeType` TEXT, PRIMARY KEY(`seq`))");
        // A single row with id 42 stores the identity hash, which later opens read back and
        // compare.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa328eac5552e290c07df27562a3e467')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration; after the three tables are dropped, each registered
        // callback is told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `GlobalData`");
        _db.execSQL("DROP TABLE IF EXISTS `PushMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `NoticeMessage`");
        // mCallbacks is null when no callbacks were registered, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored and the invalidation tracker is set up on it before user
        // callbacks run, so those callbacks already see a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before a migration; with only plain tables
        // declared, there are normally none to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing has to be rebuilt after a migration because no FTS tables exist.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table, builds the expected TableInfo, reads the actual one from the file with
      // TableInfo.read, and returns failure on the first difference, with both descriptions in the
      // message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsGlobalData = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, type, notNull, primary key position, default and origin; name
        // is TEXT, NOT NULL and first key column (position 1), while value is nullable and not
        // part of the key (position 0).
        _columnsGlobalData.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsGlobalData.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalData = new TableInfo("GlobalData", _columnsGlobalData, _foreignKeysGlobalData, _indicesGlobalData);
        final TableInfo _existingGlobalData = TableInfo.read(_db, "GlobalData");
        if (! _infoGlobalData.equals(_existingGlobalData)) {
          return new RoomOpenHelper.ValidationResult(false, "GlobalData(com.cn.brarora.digitalcarkey.storage.room.GlobalData).\n"
                  + " Expected:\n" + _infoGlobalData + "\n"
                  + " Found:\n" + _existingGlobalData);
        }
        final HashMap<String, TableInfo.Column> _columnsPushMessage = new HashMap<String, TableInfo.Column>(5);
        _columnsPushMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        // timestamp and version are NOT NULL INTEGER because the entity holds them as primitive
        // long and int.
        _columnsPushMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("rawData", new TableInfo.Column("rawData", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessage = new TableInfo("PushMessage", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        final TableInfo _existingPushMessage = TableInfo.read(_db, "PushMessage");
        if (! _infoPushMessage.equals(_existingPushMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "PushMessage(com.cn.brarora.digitalcarkey.storage.room.PushMessage).\n"
                  + " Expected:\n" + _infoPushMessage + "\n"
                  + " Found:\n" + _existingPushMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsNoticeMessage = new HashMap<String, TableInfo.Column>(3);
        _columnsNoticeMessage.put("seq", new TableInfo.Column("seq", "TEXT", true, 1, null, 1));
        _columnsNoticeMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNoticeMessage.put("noticeType", new TableInfo.Column("noticeType", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoticeMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoticeMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoticeMessage = new TableInfo("NoticeMessage", _columnsNoticeMessage, _foreignKeysNoticeMessage, _indicesNoticeMessage);
        final TableInfo _existingNoticeMessage = TableInfo.read(_db, "NoticeMessage");
        if (! _infoNoticeMessage.equals(_existingNoticeMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "NoticeMessage(com.cn.brarora.digitalcarkey.storage.room.NoticeMessage).\n"
                  + " Expected:\n" + _infoNoticeMessage + "\n"
                  + " Found:\n" + _existingNoticeMessage);
        }
        // All three tables matched, so the open continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "aa328eac5552e290c07df27562a3e467", "2db6bba28b567fb074bb1b6537c03fc9");
    // The helper is created with the caller's context, database name and the callback above; a
    // null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps stay empty and only the three named tables
    // are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GlobalData","PushMessage","NoticeMessage");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so a failure in any of them rolls back all of
      // them when endTransaction runs without the success mark.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GlobalData`");
      _db.execSQL("DELETE FROM `PushMessage`");
      _db.execSQL("DELETE FROM `NoticeMessage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint moves write-ahead-log pages into the main file before VACUUM, and the
      // cursor is closed right away because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while an outer transaction is still
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GlobalDataDao globalDataDao() {
    if (_globalDataDao != null) {
      return _globalDataDao;
    } else {
      // Locking on the database makes concurrent first calls build one DAO, and the second null
      // check stops a thread that waited on the lock from replacing it.
      synchronized(this) {
        if(_globalDataDao == null) {
          _globalDataDao = new GlobalDataDao_Impl(this);
        }
        return _globalDataDao;
      }
    }
  }

  @Override
  public PushMessageDao pushMessageDao() {
    if (_pushMessageDao != null) {
      return _pushMessageDao;
    } else {
      synchronized(this) {
        if(_pushMessageDao == null) {
          // Same double-checked creation as globalDataDao, giving one shared instance.
          _pushMessageDao = new PushMessageDao_Impl(this);
        }
        return _pushMessageDao;
      }
    }
  }

  @Override
  public NoticeMessageDao noticeMessageDao() {
    if (_noticeMessageDao != null) {
      return _noticeMessageDao;
    } else {
      synchronized(this) {
        if(_noticeMessageDao == null) {
          // Same double-checked creation as globalDataDao, giving one shared instance.
          _noticeMessageDao = new NoticeMessageDao_Impl(this);
        }
        return _noticeMessageDao;
      }
    }
  }
}
