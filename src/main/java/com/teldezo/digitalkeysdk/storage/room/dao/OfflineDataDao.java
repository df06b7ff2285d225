/*
 * Room access to name/value pairs in OfflineData. insert replaces on conflict, get and getInt read
 * the value stored under one name, and getAll returns every pair.
 */
package com.teldezo.digitalkeysdk.storage.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.teldezo.digitalkeysdk.storage.room.OfflineData;

import java.util.List;

@Dao
public interface OfflineDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OfflineData offlineData);

    @Query("SELECT value FROM OfflineData WHERE name = :field")
    String get(String field);

    @Query("SELECT value FROM OfflineData WHERE name = :field")
    int getInt(String field);

    @Query("SELECT * from OfflineData")
    List<OfflineData> getAll();
}
