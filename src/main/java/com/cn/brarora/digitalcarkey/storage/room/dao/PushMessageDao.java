package com.cn.brarora.digitalcarkey.storage.room.dao;

import androidx.room.Dao;

/**
 * The PushMessage table's DAO; nothing reads or writes the table.
 */
@Dao
public interface PushMessageDao {
}
