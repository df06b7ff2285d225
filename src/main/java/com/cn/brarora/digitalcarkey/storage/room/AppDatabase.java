/*
 * Declares the Room database of three tables, GlobalData, PushMessage and NoticeMessage, at schema
 * version 2, and gives callers one data access object per table through abstract getters that the
 * concrete subclass implements.
 */
package com.cn.brarora.digitalcarkey.storage.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.cn.brarora.digitalcarkey.storage.room.dao.GlobalDataDao;
import com.cn.brarora.digitalcarkey.storage.room.dao.NoticeMessageDao;
import com.cn.brarora.digitalcarkey.storage.room.dao.PushMessageDao;

/**
 * Changing version or the entity list alters the schema the concrete subclass creates and
 * validates, so both must stay in step with it.
 */
@Database(entities = {GlobalData.class, PushMessage.class, NoticeMessage.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract GlobalDataDao globalDataDao();

    public abstract PushMessageDao pushMessageDao();

    public abstract NoticeMessageDao noticeMessageDao();
}
