/*
 * Room access to the LogMessage table. insert aborts on a conflict instead of replacing, delete
 * removes the row matching one entry's key, and both SELECT methods read every row, once as a
 * plain list and once as observable LiveData.
 */
package com.teldezo.digitalkeysdk.storage.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.teldezo.digitalkeysdk.storage.room.LogMessage;

import java.util.List;

@Dao
public interface LogMessageDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(LogMessage logMessage);

    @Delete
    void delete(LogMessage logMessage);

    @Query("DELETE FROM LogMessage")
    void deleteAll();

    @Query("SELECT * FROM LogMessage")
    List<LogMessage> getAll();

    @Query("SELECT * FROM LogMessage")
    LiveData<List<LogMessage>> getLogMessages();
}
