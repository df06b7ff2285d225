/*
 * Implements VehicleDatabase: builds the SQLite open helper, creates and checks the schema, sets
 * up change tracking, clears tables in bulk and hands out DAOs. createOpenHelper wires a
 * RoomOpenHelper delegate whose createAllTables, onCreate, onOpen and validateMigration hooks run
 * as the underlying helper creates, opens or upgrades the file. createAllTables, dropAllTables,
 * validateMigration, createInvalidationTracker and clearAllTables all name the same four tables
 * and must stay in step. Three DAO getters build their DAO lazily under a lock and cache it, so
 * callers share one instance per type; logMessageDao is a native method.
 */
package com.teldezo.digitalkeysdk.storage.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.teldezo.digitalkeysdk.storage.room.dao.LocalVehicleStatusDao;
import com.teldezo.digitalkeysdk.storage.room.dao.LocalVehicleStatusDao_Impl;
import com.teldezo.digitalkeysdk.storage.room.dao.LogMessageDao;
import com.teldezo.digitalkeysdk.storage.room.dao.LogMessageDao_Impl;
import com.teldezo.digitalkeysdk.storage.room.dao.OfflineDataDao;
import com.teldezo.digitalkeysdk.storage.room.dao.OfflineDataDao_Impl;
import com.teldezo.digitalkeysdk.storage.room.dao.VehicleInfoDao;
import com.teldezo.digitalkeysdk.storage.room.dao.VehicleInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDatabase_Impl extends VehicleDatabase {
  // Cached DAO instances; volatile so a thread reading one outside the lock sees an object fully
  // constructed by another thread.
  private volatile VehicleInfoDao _vehicleInfoDao;

  private volatile LocalVehicleStatusDao _localVehicleStatusDao;

  private volatile OfflineDataDao _offlineDataDao;

  private volatile LogMessageDao _logMessageDao;

  // The callback below carries the schema and its version; the factory supplied in the
  // configuration then builds the real helper from this context, file name and callback.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching the @Database version; RoomOpenHelper
    // compares the two hashes passed after the delegate with the one stored in room_master_table
    // and rejects a file whose stored hash matches neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleInfo` (`brand` TEXT, `code` TEXT, `carName` TEXT, `verName` TEXT, `engnName` TEXT, `year` TEXT, `carTitle` TEXT, `isOwnerDriver` INTEGER NOT NULL, `vin` TEXT NOT NULL, `vrn` TEXT, `isMainVehicle` INTEGER NOT NULL, `uid` TEXT, `features` TEXT, `taType` TEXT, `bodyType` TEXT, `psdType` TEXT, `trunkHoldType` TEXT, `evChargeDoor` TEXT, `isIssued` INTEGER NOT NULL, `isAuthorized` INTEGER NOT NULL, `tsAuthPerformCode` TEXT, `tsExpireDt` TEXT, `isCompanyYn` INTEGER NOT NULL, `companyName` TEXT, `driverName` TEXT, `driverMdn` TEXT, `driverCustNo` TEXT, `status` TEXT, `images` TEXT, `uuid` TEXT, `major` TEXT, `minor` TEXT, `digitalKeyInfo` TEXT, `permitFromDate` TEXT, `permitToDate` TEXT, `permissions` TEXT, `dataState` TEXT, `dataStateChangedTime` INTEGER NOT NULL, `sortOder` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`vin`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalVehicleStatusData` (`vin` TEXT NOT NULL, `tpmsDataTime` INTEGER NOT NULL, `tpms` TEXT, `fuelEconomyDate` INTEGER NOT NULL, `fuelEconomy` INTEGER NOT NULL, `FCUnit` INTEGER NOT NULL, PRIMARY KEY(`vin`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineData` (`name` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogMessage` (`timestamp` INTEGER NOT NULL, `type` TEXT, `message` TEXT, PRIMARY KEY(`timestamp`))");
        // A single fixed-id row in room_master_table stores the identity hash, so later opens can
        // check the file against this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b8f5f160c1b58889410199272d87330c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `VehicleInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalVehicleStatusData`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineData`");
        _db.execSQL("DROP TABLE IF EXISTS `LogMessage`");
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
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag and primary key position (0 for
        // none); the map is sized for the 41 columns put below.
        final HashMap<String, TableInfo.Column> _columnsVehicleInfo = new HashMap<String, TableInfo.Column>(41);
        _columnsVehicleInfo.put("brand", new TableInfo.Column("brand", "TEXT", false, 0));
        _columnsVehicleInfo.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsVehicleInfo.put("carName", new TableInfo.Column("carName", "TEXT", false, 0));
        _columnsVehicleInfo.put("verName", new TableInfo.Column("verName", "TEXT", false, 0));
        _columnsVehicleInfo.put("engnName", new TableInfo.Column("engnName", "TEXT", false, 0));
        _columnsVehicleInfo.put("year", new TableInfo.Column("year", "TEXT", false, 0));
        _columnsVehicleInfo.put("carTitle", new TableInfo.Column("carTitle", "TEXT", false, 0));
        _columnsVehicleInfo.put("isOwnerDriver", new TableInfo.Column("isOwnerDriver", "INTEGER", true, 0));
        // vin is the only primary key column, at position 1, matching PRIMARY KEY(`vin`) in
        // createAllTables; changing one side alone makes this check fail.
        _columnsVehicleInfo.put("vin", new TableInfo.Column("vin", "TEXT", true, 1));
        _columnsVehicleInfo.put("vrn", new TableInfo.Column("vrn", "TEXT", false, 0));
        _columnsVehicleInfo.put("isMainVehicle", new TableInfo.Column("isMainVehicle", "INTEGER", true, 0));
        _columnsVehicleInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsVehicleInfo.put("features", new TableInfo.Column("features", "TEXT", false, 0));
        _columnsVehicleInfo.put("taType", new TableInfo.Column("taType", "TEXT", false, 0));
        _columnsVehicleInfo.put("bodyType", new TableInfo.Column("bodyType", "TEXT", false, 0));
        _columnsVehicleInfo.put("psdType", new TableInfo.Column("psdType", "TEXT", false, 0));
        _columnsVehicleInfo.put("trunkHoldType", new TableInfo.Column("trunkHoldType", "TEXT", false, 0));
        _columnsVehicleInfo.put("evChargeDoor", new TableInfo.Column("evChargeDoor", "TEXT", false, 0));
        _columnsVehicleInfo.put("isIssued", new TableInfo.Column("isIssued", "INTEGER", true, 0));
        _columnsVehicleInfo.put("isAuthorized", new TableInfo.Column("isAuthorized", "INTEGER", true, 0));
        _columnsVehicleInfo.put("tsAuthPerformCode", new TableInfo.Column("tsAuthPerformCode", "TEXT", false, 0));
        _columnsVehicleInfo.put("tsExpireDt", new TableInfo.Column("tsExpireDt", "TEXT", false, 0));
        _columnsVehicleInfo.put("isCompanyYn", new TableInfo.Column("isCompanyYn", "INTEGER", true, 0));
        _columnsVehicleInfo.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0));
        _columnsVehicleInfo.put("driverName", new TableInfo.Column("driverName", "TEXT", false, 0));
        _columnsVehicleInfo.put("driverMdn", new TableInfo.Column("driverMdn", "TEXT", false, 0));
        _columnsVehicleInfo.put("driverCustNo", new TableInfo.Column("driverCustNo", "TEXT", false, 0));
        _columnsVehicleInfo.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsVehicleInfo.put("images", new TableInfo.Column("images", "TEXT", false, 0));
        _columnsVehicleInfo.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsVehicleInfo.put("major", new TableInfo.Column("major", "TEXT", false, 0));
        _columnsVehicleInfo.put("minor", new TableInfo.Column("minor", "TEXT", false, 0));
        _columnsVehicleInfo.put("digitalKeyInfo", new TableInfo.Column("digitalKeyInfo", "TEXT", false, 0));
        _columnsVehicleInfo.put("permitFromDate", new TableInfo.Column("permitFromDate", "TEXT", false, 0));
        _columnsVehicleInfo.put("permitToDate", new TableInfo.Column("permitToDate", "TEXT", false, 0));
        _columnsVehicleInfo.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0));
        _columnsVehicleInfo.put("dataState", new TableInfo.Column("dataState", "TEXT", false, 0));
        _columnsVehicleInfo.put("dataStateChangedTime", new TableInfo.Column("dataStateChangedTime", "INTEGER", true, 0));
        _columnsVehicleInfo.put("sortOder", new TableInfo.Column("sortOder", "INTEGER", true, 0));
        _columnsVehicleInfo.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0));
        _columnsVehicleInfo.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        // The table is expected to have no foreign keys and no indices; one present on disk makes
        // the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleInfo = new TableInfo("VehicleInfo", _columnsVehicleInfo, _foreignKeysVehicleInfo, _indicesVehicleInfo);
        final TableInfo _existingVehicleInfo = TableInfo.read(_db, "VehicleInfo");
        if (! _infoVehicleInfo.equals(_existingVehicleInfo)) {
          throw new IllegalStateException("Migration didn't properly handle VehicleInfo(com.teldezo.digitalkeysdk.storage.VehicleInfo).\n"
                  + " Expected:\n" + _infoVehicleInfo + "\n"
                  + " Found:\n" + _existingVehicleInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalVehicleStatusData = new HashMap<String, TableInfo.Column>(6);
        // Mirrors LocalVehicleStatusData: vin is a TEXT NOT NULL primary key, the long, short and
        // byte fields are INTEGER NOT NULL, and tpms is the only nullable column.
        _columnsLocalVehicleStatusData.put("vin", new TableInfo.Column("vin", "TEXT", true, 1));
        _columnsLocalVehicleStatusData.put("tpmsDataTime", new TableInfo.Column("tpmsDataTime", "INTEGER", true, 0));
        _columnsLocalVehicleStatusData.put("tpms", new TableInfo.Column("tpms", "TEXT", false, 0));
        _columnsLocalVehicleStatusData.put("fuelEconomyDate", new TableInfo.Column("fuelEconomyDate", "INTEGER", true, 0));
        _columnsLocalVehicleStatusData.put("fuelEconomy", new TableInfo.Column("fuelEconomy", "INTEGER", true, 0));
        _columnsLocalVehicleStatusData.put("FCUnit", new TableInfo.Column("FCUnit", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalVehicleStatusData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalVehicleStatusData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalVehicleStatusData = new TableInfo("LocalVehicleStatusData", _columnsLocalVehicleStatusData, _foreignKeysLocalVehicleStatusData, _indicesLocalVehicleStatusData);
        final TableInfo _existingLocalVehicleStatusData = TableInfo.read(_db, "LocalVehicleStatusData");
        if (! _infoLocalVehicleStatusData.equals(_existingLocalVehicleStatusData)) {
          throw new IllegalStateException("Migration didn't properly handle LocalVehicleStatusData(com.teldezo.digitalkeysdk.storage.room.LocalVehicleStatusData).\n"
                  + " Expected:\n" + _infoLocalVehicleStatusData + "\n"
                  + " Found:\n" + _existingLocalVehicleStatusData);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflineData = new HashMap<String, TableInfo.Column>(2);
        // name is the primary key, so each name can occupy only one row.
        _columnsOfflineData.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsOfflineData.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineData = new TableInfo("OfflineData", _columnsOfflineData, _foreignKeysOfflineData, _indicesOfflineData);
        final TableInfo _existingOfflineData = TableInfo.read(_db, "OfflineData");
        if (! _infoOfflineData.equals(_existingOfflineData)) {
          throw new IllegalStateException("Migration didn't properly handle OfflineData(com.teldezo.digitalkeysdk.storage.room.OfflineData).\n"
                  + " Expected:\n" + _infoOfflineData + "\n"
                  + " Found:\n" + _existingOfflineData);
        }
        final HashMap<String, TableInfo.Column> _columnsLogMessage = new HashMap<String, TableInfo.Column>(3);
        // Rows are keyed by timestamp, so two messages carrying the same timestamp value cannot
        // both be stored.
        _columnsLogMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1));
        _columnsLogMessage.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsLogMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogMessage = new TableInfo("LogMessage", _columnsLogMessage, _foreignKeysLogMessage, _indicesLogMessage);
        final TableInfo _existingLogMessage = TableInfo.read(_db, "LogMessage");
        if (! _infoLogMessage.equals(_existingLogMessage)) {
          throw new IllegalStateException("Migration didn't properly handle LogMessage(com.teldezo.digitalkeysdk.storage.room.LogMessage).\n"
                  + " Expected:\n" + _infoLogMessage + "\n"
                  + " Found:\n" + _existingLogMessage);
        }
      }
    }, "b8f5f160c1b58889410199272d87330c", "e27fa4c556295738320da05f01259bf3");
    // The helper's configuration takes the file name from configuration.name and attaches the
    // callback above, which is how the schema hooks get invoked.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the tables whose writes notify observers; a table left out of this list would change
    // without notifying anyone.
    return new InvalidationTracker(this, "VehicleInfo","LocalVehicleStatusData","OfflineData","LogMessage");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the builder allowed main-thread queries, since the
    // deletes, checkpoint and VACUUM all do blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction: if any execSQL throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VehicleInfo`");
      _db.execSQL("DELETE FROM `LocalVehicleStatusData`");
      _db.execSQL("DELETE FROM `OfflineData`");
      _db.execSQL("DELETE FROM `LogMessage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even when the deletes failed: a full WAL checkpoint pushes
      // the changes into the main file, then VACUUM shrinks it. SQLite refuses VACUUM inside a
      // transaction, so it runs only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each DAO is created on first use and kept in its volatile field above.
  @Override
  public LocalVehicleStatusDao localVehicleStatusDao() {
    // Double-checked locking: the unlocked read returns a cached DAO at once, and the second null
    // check inside synchronized(this) stops two threads that both saw null from each building an
    // instance.
    if (_localVehicleStatusDao != null) {
      return _localVehicleStatusDao;
    } else {
      synchronized(this) {
        if(_localVehicleStatusDao == null) {
          _localVehicleStatusDao = new LocalVehicleStatusDao_Impl(this);
        }
        return _localVehicleStatusDao;
      }
    }
  }

  @Override
  public native LogMessageDao logMessageDao();

  @Override
  public OfflineDataDao offlineDataDao() {
    // Same double-checked pattern, locked on the same monitor as the other getters, so first-time
    // creation of different DAOs also runs one at a time.
    if (_offlineDataDao != null) {
      return _offlineDataDao;
    } else {
      synchronized(this) {
        if(_offlineDataDao == null) {
          _offlineDataDao = new OfflineDataDao_Impl(this);
        }
        return _offlineDataDao;
      }
    }
  }

  @Override
  public VehicleInfoDao vehicleInfoDao() {
    // Same lazy, locked creation; the DAO is constructed with this database instance.
    if (_vehicleInfoDao != null) {
      return _vehicleInfoDao;
    } else {
      synchronized(this) {
        if(_vehicleInfoDao == null) {
          _vehicleInfoDao = new VehicleInfoDao_Impl(this);
        }
        return _vehicleInfoDao;
      }
    }
  }

}
