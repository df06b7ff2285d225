/*
 * Room access to VehicleInfo rows. add inserts a row or replaces one it conflicts with,
 * getVehicleInfo looks a row up by vin, getAll returns them all, and remove deletes the row
 * matching the entity's primary key.
 */
package com.teldezo.digitalkeysdk.storage.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.List;

@Dao
public interface VehicleInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(VehicleInfo user);

    @Query("SELECT * FROM VehicleInfo")
    List<VehicleInfo> getAll();

    @Query("SELECT * FROM VehicleInfo WHERE vin = :vin")
    VehicleInfo getVehicleInfo(String vin);

    @Delete
    void remove(VehicleInfo user);
}
