/*
 * Room database declaration over four entity tables at schema version 1, with schema export turned
 * off. Callers reach each table through the matching abstract DAO getter, which
 * VehicleDatabase_Impl implements together with opening, validating and clearing the file.
 */
package com.teldezo.digitalkeysdk.storage.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.storage.room.dao.LocalVehicleStatusDao;
import com.teldezo.digitalkeysdk.storage.room.dao.LogMessageDao;
import com.teldezo.digitalkeysdk.storage.room.dao.OfflineDataDao;
import com.teldezo.digitalkeysdk.storage.room.dao.VehicleInfoDao;

@Database(entities = {VehicleInfo.class, LocalVehicleStatusData.class, OfflineData.class, LogMessage.class}, version = 1, exportSchema = false)
public abstract class VehicleDatabase extends RoomDatabase {
    public abstract VehicleInfoDao vehicleInfoDao();
    public abstract LocalVehicleStatusDao  localVehicleStatusDao();
    public abstract OfflineDataDao offlineDataDao();
    public abstract LogMessageDao logMessageDao();
}
