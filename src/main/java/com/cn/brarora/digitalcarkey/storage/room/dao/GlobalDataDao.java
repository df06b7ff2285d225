/*
 * Declares the GlobalData table's queries: read every setting, read one value by name, and write
 * one setting.
 */
package com.cn.brarora.digitalcarkey.storage.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cn.brarora.digitalcarkey.storage.room.GlobalData;

import java.util.List;

@Dao
public interface GlobalDataDao {
    @Query("SELECT * FROM GlobalData")
    List<GlobalData> getAll();

    /**
     * The value of the setting; null when it is not set.
     */
    @Query("SELECT value FROM GlobalData WHERE name = :name")
    String get(String name);

    /**
     * REPLACE makes a write with an existing name overwrite its value, so insert also serves as
     * update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GlobalData data);
}
