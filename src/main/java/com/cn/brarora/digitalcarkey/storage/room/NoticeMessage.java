/*
 * Maps one notice row keyed by seq. Room fills it through the empty constructor, while code
 * parsing a server reply uses the JsonObject constructor, which copies seq, title and noticeType
 * with DKC.getJson.
 */
package com.cn.brarora.digitalcarkey.storage.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.cn.brarora.digitalcarkey.network.DKC;
import com.google.gson.JsonObject;

@Entity
public class NoticeMessage {
    @PrimaryKey
    @NonNull
    public String seq;
    public String title;
    public String noticeType;

    /**
     * Room needs this no-argument constructor to build rows it reads back.
     */
    public NoticeMessage() {

    }

    public NoticeMessage(JsonObject jsonObject){
        seq = DKC.getJson(jsonObject, "seq");
        title = DKC.getJson(jsonObject, "title");
        noticeType = DKC.getJson(jsonObject, "noticeType");
    }
}
