/*
 * Keeps only the database reference, since the interface declares no methods.
 */
package com.cn.brarora.digitalcarkey.storage.room.dao;

import androidx.room.RoomDatabase;

public final class PushMessageDao_Impl implements PushMessageDao {
   private final RoomDatabase __db;

   public PushMessageDao_Impl(RoomDatabase __db) {
      this.__db = __db;
   }
}
