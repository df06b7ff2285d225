/*
 * Implements LocalVehicleStatusDao on a RoomDatabase. insert binds an entity's six fields into an
 * INSERT OR REPLACE statement inside a transaction. get runs a parameterised SELECT by vin and
 * maps the first cursor row back into a LocalVehicleStatusData. The column names in the SQL and in
 * the cursor lookups must match the table exactly; a missing column makes getColumnIndexOrThrow
 * throw IllegalArgumentException.
 */
package com.teldezo.digitalkeysdk.storage.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldezo.digitalkeysdk.storage.room.LocalVehicleStatusData;

public final class LocalVehicleStatusDao_Impl implements LocalVehicleStatusDao {
   private final RoomDatabase __db;

   /**
    * Built once in the constructor and reused for every insert; it supplies the SQL and the
    * binding of the entity's fields to its six placeholders.
    */
   private final EntityInsertionAdapter __insertionAdapterOfLocalVehicleStatusData;

   public LocalVehicleStatusDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfLocalVehicleStatusData = new EntityInsertionAdapter<LocalVehicleStatusData>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `LocalVehicleStatusData`(`vin`,`tpmsDataTime`,`tpms`,`fuelEconomyDate`,`fuelEconomy`,`FCUnit`) VALUES (?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, LocalVehicleStatusData value) {
            // Only vin and tpms have a null branch, which binds SQL NULL. The other four fields
            // are bound with bindLong and have no null branch.
            if (value.vin == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.vin);
            }
            stmt.bindLong(2, value.tpmsDataTime);
            if (value.tpms == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.tpms);
            }
            stmt.bindLong(4, value.fuelEconomyDate);
            // fuelEconomy and FCUnit are widened to long here, and get narrows them back when
            // reading.
            stmt.bindLong(5, value.fuelEconomy);
            stmt.bindLong(6, value.FCUnit);
         }
      };
   }

   @Override
   public void insert(LocalVehicleStatusData status) {
      // The transaction ends in finally, so if insert throws, setTransactionSuccessful is skipped
      // and the write is rolled back.
      __db.beginTransaction();
      try {
         __insertionAdapterOfLocalVehicleStatusData.insert(status);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public LocalVehicleStatusData get(String vin) {
      final String _sql = "SELECT * FROM LocalVehicleStatusData WHERE vin = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (vin == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, vin);
      }
      final Cursor _cursor = __db.query(_statement);
      try {
         final int _cursorIndexOfVin = _cursor.getColumnIndexOrThrow("vin");
         final int _cursorIndexOfTpmsDataTime = _cursor.getColumnIndexOrThrow("tpmsDataTime");
         final int _cursorIndexOfTpms = _cursor.getColumnIndexOrThrow("tpms");
         final int _cursorIndexOfFuelEconomyDate = _cursor.getColumnIndexOrThrow("fuelEconomyDate");
         final int _cursorIndexOfFuelEconomy = _cursor.getColumnIndexOrThrow("fuelEconomy");
         final int _cursorIndexOfFCUnit = _cursor.getColumnIndexOrThrow("FCUnit");
         final LocalVehicleStatusData _result;
         // Only the first row is read. With no matching vin the method returns null rather than
         // throwing.
         if(_cursor.moveToFirst()) {
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final long _tmpTpmsDataTime;
            _tmpTpmsDataTime = _cursor.getLong(_cursorIndexOfTpmsDataTime);
            final String _tmpTpms;
            _tmpTpms = _cursor.getString(_cursorIndexOfTpms);
            final long _tmpFuelEconomyDate;
            _tmpFuelEconomyDate = _cursor.getLong(_cursorIndexOfFuelEconomyDate);
            final short _tmpFuelEconomy;
            _tmpFuelEconomy = _cursor.getShort(_cursorIndexOfFuelEconomy);
            final byte _tmpFCUnit;
            // The column is read as a short and cast to byte, so a stored value outside -128..127
            // wraps; for example, 200 comes back as -56.
            _tmpFCUnit = (byte) _cursor.getShort(_cursorIndexOfFCUnit);
            _result = new LocalVehicleStatusData(_tmpVin,_tmpTpmsDataTime,_tmpTpms,_tmpFuelEconomyDate,_tmpFuelEconomy,_tmpFCUnit);
         } else {
            _result = null;
         }
         return _result;
      } finally {
         // The cursor is closed and the pooled query released even when mapping throws.
         _cursor.close();
         _statement.release();
      }
   }
}
