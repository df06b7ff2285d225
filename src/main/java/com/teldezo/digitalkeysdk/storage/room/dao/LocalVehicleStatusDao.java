/*
 * Room access to LocalVehicleStatusData rows by vin. insert replaces any row it conflicts with,
 * and get returns the row for one vin.
 */
package com.teldezo.digitalkeysdk.storage.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.teldezo.digitalkeysdk.storage.room.LocalVehicleStatusData;

@Dao
public interface LocalVehicleStatusDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LocalVehicleStatusData status);

    @Query("SELECT * FROM LocalVehicleStatusData WHERE vin = :vin")
    LocalVehicleStatusData get(String vin);
}
