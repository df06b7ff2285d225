/*
 * Declares the NoticeMessage queries: look up rows by seq and store a notice.
 */
package com.cn.brarora.digitalcarkey.storage.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cn.brarora.digitalcarkey.storage.room.NoticeMessage;

import java.util.List;

/**
 * The notices the user asked not to be shown again.
 */
@Dao
public interface NoticeMessageDao {
    @Query("SELECT * FROM NoticeMessage WHERE seq = :seq")
    List<NoticeMessage> getNotice(String seq);

    /**
     * On a key clash, REPLACE overwrites the old row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NoticeMessage notice);
}
