/*
 * Stores VehicleInfo records in a VehicleInfo table through Room and reads them back. The
 * constructor builds two reusable adapters over one shared RoomDatabase. One writes every column
 * of a record as an insert-or-replace, and the other deletes rows by vin; add and remove each run
 * their adapter inside a transaction. getVehicleInfo and getAll run SELECT queries, find each
 * column by name on the Cursor, and copy the values into new VehicleInfo objects. Structured
 * fields pass through converter classes as text in both directions, and booleans are stored as 1
 * or 0.
 */
package com.teldezo.digitalkeysdk.storage.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.storage.room.converter.DigitalKeyInfoConverter;
import com.teldezo.digitalkeysdk.storage.room.converter.DigitalKeyPermissionConverter;
import com.teldezo.digitalkeysdk.storage.room.converter.StringArrayConverter;
import com.teldezo.digitalkeysdk.storage.room.converter.VehicleDataStateConverter;
import com.teldezo.digitalkeysdk.storage.room.converter.VehicleFeatureConverter;
import com.teldezo.digitalkeysdk.storage.room.converter.VehicleStatusConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared without type arguments, so calls on them would raise unchecked
 * warnings; this annotation silences them for the whole class.
 */
@SuppressWarnings("unchecked")
public final class VehicleInfoDao_Impl implements VehicleInfoDao {
  /**
   * Both adapters and both queries use this database, so every statement and transaction in this
   * class runs on the same connection source.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by add; it holds the insert SQL and binds one
   * VehicleInfo to it per call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVehicleInfo;

  /**
   * Used only by remove. Only a delete statement is defined for it here, and it matches rows by
   * vin.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVehicleInfo;

  /**
   * Both adapters capture the same database passed in here, so their statements join the
   * transactions that add and remove open on it.
   */
  public VehicleInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter fixes the entity type to VehicleInfo, so bind receives typed records
    // even though the field that holds the adapter is raw.
    this.__insertionAdapterOfVehicleInfo = new EntityInsertionAdapter<VehicleInfo>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that collides with an existing one on a primary or
        // unique key deletes that row and takes its place, so add also serves as an update. The 41
        // column names and 41 placeholders match by position: bind fills placeholder 1 with brand
        // and so on through 41 with updatedAt. Adding, removing or reordering a column means
        // changing this list and the bind method together.
        return "INSERT OR REPLACE INTO `VehicleInfo`(`brand`,`code`,`carName`,`verName`,`engnName`,`year`,`carTitle`,`isOwnerDriver`,`vin`,`vrn`,`isMainVehicle`,`uid`,`features`,`taType`,`bodyType`,`psdType`,`trunkHoldType`,`evChargeDoor`,`isIssued`,`isAuthorized`,`tsAuthPerformCode`,`tsExpireDt`,`isCompanyYn`,`companyName`,`driverName`,`driverMdn`,`driverCustNo`,`status`,`images`,`uuid`,`major`,`minor`,`digitalKeyInfo`,`permitFromDate`,`permitToDate`,`permissions`,`dataState`,`dataStateChangedTime`,`sortOder`,`createAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one record into the prepared statement, field by field, in the same order as the
      // column list above.
      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleInfo value) {
        // Each nullable String field is bound as SQL NULL when it is null and as text otherwise,
        // so a missing value is stored as NULL rather than as any text.
        if (value.brand == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.brand);
        }
        if (value.code == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.code);
        }
        if (value.carName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.carName);
        }
        if (value.verName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.verName);
        }
        if (value.engnName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.engnName);
        }
        if (value.year == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.year);
        }
        if (value.carTitle == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.carTitle);
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers below
        // turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isOwnerDriver ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.vin == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.vin);
        }
        if (value.vrn == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.vrn);
        }
        final int _tmp_1;
        _tmp_1 = value.isMainVehicle ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.uid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.uid);
        }
        final String _tmp_2;
        // Feature data is stored as the text that VehicleFeatureConverter.toString produces, and a
        // null result is stored as NULL. On reading, the same converter's toPermission turns that
        // text back into the field's type.
        _tmp_2 = VehicleFeatureConverter.toString(value.features);
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.taType == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.taType);
        }
        if (value.bodyType == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.bodyType);
        }
        if (value.psdType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.psdType);
        }
        if (value.trunkHoldType == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.trunkHoldType);
        }
        if (value.evChargeDoor == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.evChargeDoor);
        }
        final int _tmp_3;
        _tmp_3 = value.isIssued ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isAuthorized ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        if (value.tsAuthPerformCode == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.tsAuthPerformCode);
        }
        if (value.tsExpireDt == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.tsExpireDt);
        }
        final int _tmp_5;
        _tmp_5 = value.isCompanyYn ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        if (value.companyName == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.companyName);
        }
        if (value.driverName == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.driverName);
        }
        if (value.driverMdn == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.driverMdn);
        }
        if (value.driverCustNo == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.driverCustNo);
        }
        final String _tmp_6;
        // status, images, digitalKeyInfo, permissions and dataState follow the same pattern, each
        // with its own converter, so the stored text format is whatever that converter writes and
        // reads back.
        _tmp_6 = VehicleStatusConverter.toString(value.status);
        if (_tmp_6 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = StringArrayConverter.toString(value.images);
        if (_tmp_7 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_7);
        }
        if (value.uuid == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.uuid);
        }
        if (value.major == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.major);
        }
        if (value.minor == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.minor);
        }
        final String _tmp_8;
        _tmp_8 = DigitalKeyInfoConverter.toString(value.digitalKeyInfo);
        if (_tmp_8 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_8);
        }
        if (value.permitFromDate == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.permitFromDate);
        }
        if (value.permitToDate == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.permitToDate);
        }
        final String _tmp_9;
        _tmp_9 = DigitalKeyPermissionConverter.toString(value.permissions);
        if (_tmp_9 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = VehicleDataStateConverter.toString(value.dataState);
        if (_tmp_10 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_10);
        }
        // These four fields are bound as integers with no null check, so the row always holds a
        // number for them. sortOder is read back with getInt and the other three with getLong.
        stmt.bindLong(38, value.dataStateChangedTime);
        stmt.bindLong(39, value.sortOder);
        stmt.bindLong(40, value.createAt);
        stmt.bindLong(41, value.updatedAt);
      }
    };
    // Only vin is taken from the passed record and every other field is ignored, so a record whose
    // other fields differ from the stored row still deletes it.
    this.__deletionAdapterOfVehicleInfo = new EntityDeletionOrUpdateAdapter<VehicleInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches on vin alone, so if several rows share a vin value, one call removes them all.
        return "DELETE FROM `VehicleInfo` WHERE `vin` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleInfo value) {
        // A null vin binds NULL, and since "vin = NULL" is never true in SQL, such a call removes
        // no rows.
        if (value.vin == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.vin);
        }
      }
    };
  }

  /**
   * Runs the insert inside its own transaction. If insert throws, setTransactionSuccessful is
   * skipped, and endTransaction then rolls the write back.
   */
  @Override
  public void add(VehicleInfo vehicleInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVehicleInfo.insert(vehicleInfo);
      // Must come after the insert and before endTransaction; without it, endTransaction would
      // discard the change.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same transaction pattern as add. The count of deleted rows that handle returns is not
   * passed on, so callers cannot tell whether any row matched.
   */
  @Override
  public void remove(VehicleInfo vehicleInfo) {
    __db.beginTransaction();
    try {
      // handle binds the record's vin into the delete statement and runs it once.
      __deletionAdapterOfVehicleInfo.handle(vehicleInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one record whose vin or uid equals the given value, so the parameter may hold either
   * identifier.
   */
  @Override
  public VehicleInfo getVehicleInfo(String vin) {
    final String _sql = "SELECT * FROM VehicleInfo WHERE vin=? or uid=?";
    // Takes a pooled query object sized for two arguments; it has to be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    // The same value fills both placeholders, one for vin and one for uid. With a null argument
    // both are NULL, nothing matches, and the method returns null.
    _argIndex = 2;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    // The cursor opened here is closed in the finally block even if a column lookup or a converter
    // throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read, so the order in which
      // SELECT * returns columns does not matter. getColumnIndexOrThrow throws an exception if the
      // table lacks any of these columns.
      final int _cursorIndexOfBrand = _cursor.getColumnIndexOrThrow("brand");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCarName = _cursor.getColumnIndexOrThrow("carName");
      final int _cursorIndexOfVerName = _cursor.getColumnIndexOrThrow("verName");
      final int _cursorIndexOfEngnName = _cursor.getColumnIndexOrThrow("engnName");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfCarTitle = _cursor.getColumnIndexOrThrow("carTitle");
      final int _cursorIndexOfIsOwnerDriver = _cursor.getColumnIndexOrThrow("isOwnerDriver");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfVrn = _cursor.getColumnIndexOrThrow("vrn");
      final int _cursorIndexOfIsMainVehicle = _cursor.getColumnIndexOrThrow("isMainVehicle");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfFeatures = _cursor.getColumnIndexOrThrow("features");
      final int _cursorIndexOfTaType = _cursor.getColumnIndexOrThrow("taType");
      final int _cursorIndexOfBodyType = _cursor.getColumnIndexOrThrow("bodyType");
      final int _cursorIndexOfPsdType = _cursor.getColumnIndexOrThrow("psdType");
      final int _cursorIndexOfTrunkHoldType = _cursor.getColumnIndexOrThrow("trunkHoldType");
      final int _cursorIndexOfEvChargeDoor = _cursor.getColumnIndexOrThrow("evChargeDoor");
      final int _cursorIndexOfIsIssued = _cursor.getColumnIndexOrThrow("isIssued");
      final int _cursorIndexOfIsAuthorized = _cursor.getColumnIndexOrThrow("isAuthorized");
      final int _cursorIndexOfTsAuthPerformCode = _cursor.getColumnIndexOrThrow("tsAuthPerformCode");
      final int _cursorIndexOfTsExpireDt = _cursor.getColumnIndexOrThrow("tsExpireDt");
      final int _cursorIndexOfIsCompanyYn = _cursor.getColumnIndexOrThrow("isCompanyYn");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("companyName");
      final int _cursorIndexOfDriverName = _cursor.getColumnIndexOrThrow("driverName");
      final int _cursorIndexOfDriverMdn = _cursor.getColumnIndexOrThrow("driverMdn");
      final int _cursorIndexOfDriverCustNo = _cursor.getColumnIndexOrThrow("driverCustNo");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("major");
      final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("minor");
      final int _cursorIndexOfDigitalKeyInfo = _cursor.getColumnIndexOrThrow("digitalKeyInfo");
      final int _cursorIndexOfPermitFromDate = _cursor.getColumnIndexOrThrow("permitFromDate");
      final int _cursorIndexOfPermitToDate = _cursor.getColumnIndexOrThrow("permitToDate");
      final int _cursorIndexOfPermissions = _cursor.getColumnIndexOrThrow("permissions");
      final int _cursorIndexOfDataState = _cursor.getColumnIndexOrThrow("dataState");
      final int _cursorIndexOfDataStateChangedTime = _cursor.getColumnIndexOrThrow("dataStateChangedTime");
      final int _cursorIndexOfSortOder = _cursor.getColumnIndexOrThrow("sortOder");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      // Declared final and assigned exactly once on each branch below, so every path returns
      // either a filled object or null.
      final VehicleInfo _result;
      // Only the first row is read. If one row's vin and another row's uid both equal the
      // argument, the query has no ORDER BY, so which row comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new VehicleInfo();
        _result.brand = _cursor.getString(_cursorIndexOfBrand);
        _result.code = _cursor.getString(_cursorIndexOfCode);
        _result.carName = _cursor.getString(_cursorIndexOfCarName);
        _result.verName = _cursor.getString(_cursorIndexOfVerName);
        _result.engnName = _cursor.getString(_cursorIndexOfEngnName);
        _result.year = _cursor.getString(_cursorIndexOfYear);
        _result.carTitle = _cursor.getString(_cursorIndexOfCarTitle);
        final int _tmp;
        // A stored 1 reads back as true; any other nonzero integer also reads as true, and 0 reads
        // as false.
        _tmp = _cursor.getInt(_cursorIndexOfIsOwnerDriver);
        _result.isOwnerDriver = _tmp != 0;
        _result.vin = _cursor.getString(_cursorIndexOfVin);
        _result.vrn = _cursor.getString(_cursorIndexOfVrn);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMainVehicle);
        _result.isMainVehicle = _tmp_1 != 0;
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFeatures);
        // toPermission is the reading half of each converter. It receives the raw column text,
        // which is null when NULL was stored.
        _result.features = VehicleFeatureConverter.toPermission(_tmp_2);
        _result.taType = _cursor.getString(_cursorIndexOfTaType);
        _result.bodyType = _cursor.getString(_cursorIndexOfBodyType);
        _result.psdType = _cursor.getString(_cursorIndexOfPsdType);
        _result.trunkHoldType = _cursor.getString(_cursorIndexOfTrunkHoldType);
        _result.evChargeDoor = _cursor.getString(_cursorIndexOfEvChargeDoor);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsIssued);
        _result.isIssued = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAuthorized);
        _result.isAuthorized = _tmp_4 != 0;
        _result.tsAuthPerformCode = _cursor.getString(_cursorIndexOfTsAuthPerformCode);
        _result.tsExpireDt = _cursor.getString(_cursorIndexOfTsExpireDt);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCompanyYn);
        _result.isCompanyYn = _tmp_5 != 0;
        _result.companyName = _cursor.getString(_cursorIndexOfCompanyName);
        _result.driverName = _cursor.getString(_cursorIndexOfDriverName);
        _result.driverMdn = _cursor.getString(_cursorIndexOfDriverMdn);
        _result.driverCustNo = _cursor.getString(_cursorIndexOfDriverCustNo);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfStatus);
        _result.status = VehicleStatusConverter.toPermission(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfImages);
        _result.images = StringArrayConverter.toPermission(_tmp_7);
        _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        _result.major = _cursor.getString(_cursorIndexOfMajor);
        _result.minor = _cursor.getString(_cursorIndexOfMinor);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDigitalKeyInfo);
        _result.digitalKeyInfo = DigitalKeyInfoConverter.toPermission(_tmp_8);
        _result.permitFromDate = _cursor.getString(_cursorIndexOfPermitFromDate);
        _result.permitToDate = _cursor.getString(_cursorIndexOfPermitToDate);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfPermissions);
        _result.permissions = DigitalKeyPermissionConverter.toPermission(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfDataState);
        _result.dataState = VehicleDataStateConverter.toPermission(_tmp_10);
        _result.dataStateChangedTime = _cursor.getLong(_cursorIndexOfDataStateChangedTime);
        _result.sortOder = _cursor.getInt(_cursorIndexOfSortOder);
        _result.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
        _result.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
      } else {
        // No matching row yields null rather than an empty object, so callers must check the
        // result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Both calls run even when mapping throws. The pooled query goes back to the pool only after
      // the cursor over its results is closed.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored record in a new list and never returns null; an empty table gives an
   * empty list.
   */
  @Override
  public List<VehicleInfo> getAll() {
    // Rows come back with the lower sortOder first and, for equal sortOder, the newest createAt
    // first. For example, rows with (sortOder, createAt) of (1, 50), (0, 100) and (0, 200) come
    // back as (0, 200), (0, 100), (1, 50).
    final String _sql = "SELECT * from VehicleInfo ORDER BY sortOder ASC, createAt DESC";
    // There are no arguments to bind, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfBrand = _cursor.getColumnIndexOrThrow("brand");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCarName = _cursor.getColumnIndexOrThrow("carName");
      final int _cursorIndexOfVerName = _cursor.getColumnIndexOrThrow("verName");
      final int _cursorIndexOfEngnName = _cursor.getColumnIndexOrThrow("engnName");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfCarTitle = _cursor.getColumnIndexOrThrow("carTitle");
      final int _cursorIndexOfIsOwnerDriver = _cursor.getColumnIndexOrThrow("isOwnerDriver");
      final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
      final int _cursorIndexOfVrn = _cursor.getColumnIndexOrThrow("vrn");
      final int _cursorIndexOfIsMainVehicle = _cursor.getColumnIndexOrThrow("isMainVehicle");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfFeatures = _cursor.getColumnIndexOrThrow("features");
      final int _cursorIndexOfTaType = _cursor.getColumnIndexOrThrow("taType");
      final int _cursorIndexOfBodyType = _cursor.getColumnIndexOrThrow("bodyType");
      final int _cursorIndexOfPsdType = _cursor.getColumnIndexOrThrow("psdType");
      final int _cursorIndexOfTrunkHoldType = _cursor.getColumnIndexOrThrow("trunkHoldType");
      final int _cursorIndexOfEvChargeDoor = _cursor.getColumnIndexOrThrow("evChargeDoor");
      final int _cursorIndexOfIsIssued = _cursor.getColumnIndexOrThrow("isIssued");
      final int _cursorIndexOfIsAuthorized = _cursor.getColumnIndexOrThrow("isAuthorized");
      final int _cursorIndexOfTsAuthPerformCode = _cursor.getColumnIndexOrThrow("tsAuthPerformCode");
      final int _cursorIndexOfTsExpireDt = _cursor.getColumnIndexOrThrow("tsExpireDt");
      final int _cursorIndexOfIsCompanyYn = _cursor.getColumnIndexOrThrow("isCompanyYn");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("companyName");
      final int _cursorIndexOfDriverName = _cursor.getColumnIndexOrThrow("driverName");
      final int _cursorIndexOfDriverMdn = _cursor.getColumnIndexOrThrow("driverMdn");
      final int _cursorIndexOfDriverCustNo = _cursor.getColumnIndexOrThrow("driverCustNo");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("major");
      final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("minor");
      final int _cursorIndexOfDigitalKeyInfo = _cursor.getColumnIndexOrThrow("digitalKeyInfo");
      final int _cursorIndexOfPermitFromDate = _cursor.getColumnIndexOrThrow("permitFromDate");
      final int _cursorIndexOfPermitToDate = _cursor.getColumnIndexOrThrow("permitToDate");
      final int _cursorIndexOfPermissions = _cursor.getColumnIndexOrThrow("permissions");
      final int _cursorIndexOfDataState = _cursor.getColumnIndexOrThrow("dataState");
      final int _cursorIndexOfDataStateChangedTime = _cursor.getColumnIndexOrThrow("dataStateChangedTime");
      final int _cursorIndexOfSortOder = _cursor.getColumnIndexOrThrow("sortOder");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      // The list is presized to the cursor's row count, so it does not need to grow while rows are
      // added.
      final List<VehicleInfo> _result = new ArrayList<VehicleInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in the query's
      // order, and stops after the last row.
      while(_cursor.moveToNext()) {
        final VehicleInfo _item;
        _item = new VehicleInfo();
        _item.brand = _cursor.getString(_cursorIndexOfBrand);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.carName = _cursor.getString(_cursorIndexOfCarName);
        _item.verName = _cursor.getString(_cursorIndexOfVerName);
        _item.engnName = _cursor.getString(_cursorIndexOfEngnName);
        _item.year = _cursor.getString(_cursorIndexOfYear);
        _item.carTitle = _cursor.getString(_cursorIndexOfCarTitle);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOwnerDriver);
        _item.isOwnerDriver = _tmp != 0;
        _item.vin = _cursor.getString(_cursorIndexOfVin);
        _item.vrn = _cursor.getString(_cursorIndexOfVrn);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMainVehicle);
        _item.isMainVehicle = _tmp_1 != 0;
        _item.uid = _cursor.getString(_cursorIndexOfUid);
        final String _tmp_2;
        // Each row gets the same mapping as in getVehicleInfo, including the converter calls and
        // the nonzero test for booleans; a change to one mapping should be mirrored in the other.
        _tmp_2 = _cursor.getString(_cursorIndexOfFeatures);
        _item.features = VehicleFeatureConverter.toPermission(_tmp_2);
        _item.taType = _cursor.getString(_cursorIndexOfTaType);
        _item.bodyType = _cursor.getString(_cursorIndexOfBodyType);
        _item.psdType = _cursor.getString(_cursorIndexOfPsdType);
        _item.trunkHoldType = _cursor.getString(_cursorIndexOfTrunkHoldType);
        _item.evChargeDoor = _cursor.getString(_cursorIndexOfEvChargeDoor);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsIssued);
        _item.isIssued = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAuthorized);
        _item.isAuthorized = _tmp_4 != 0;
        _item.tsAuthPerformCode = _cursor.getString(_cursorIndexOfTsAuthPerformCode);
        _item.tsExpireDt = _cursor.getString(_cursorIndexOfTsExpireDt);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCompanyYn);
        _item.isCompanyYn = _tmp_5 != 0;
        _item.companyName = _cursor.getString(_cursorIndexOfCompanyName);
        _item.driverName = _cursor.getString(_cursorIndexOfDriverName);
        _item.driverMdn = _cursor.getString(_cursorIndexOfDriverMdn);
        _item.driverCustNo = _cursor.getString(_cursorIndexOfDriverCustNo);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfStatus);
        _item.status = VehicleStatusConverter.toPermission(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfImages);
        _item.images = StringArrayConverter.toPermission(_tmp_7);
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.major = _cursor.getString(_cursorIndexOfMajor);
        _item.minor = _cursor.getString(_cursorIndexOfMinor);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDigitalKeyInfo);
        _item.digitalKeyInfo = DigitalKeyInfoConverter.toPermission(_tmp_8);
        _item.permitFromDate = _cursor.getString(_cursorIndexOfPermitFromDate);
        _item.permitToDate = _cursor.getString(_cursorIndexOfPermitToDate);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfPermissions);
        _item.permissions = DigitalKeyPermissionConverter.toPermission(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfDataState);
        _item.dataState = VehicleDataStateConverter.toPermission(_tmp_10);
        _item.dataStateChangedTime = _cursor.getLong(_cursorIndexOfDataStateChangedTime);
        _item.sortOder = _cursor.getInt(_cursorIndexOfSortOder);
        _item.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
        _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        // Items are appended in cursor order, so the list keeps the sort from the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether or not mapping succeeds, so a failed read still closes the cursor and returns
      // the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
