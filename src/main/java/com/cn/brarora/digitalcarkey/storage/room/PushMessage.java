/*
 * Holds one push message row keyed by id. It is built from a JSON payload whose ver, id and cat
 * members are copied into fields, while the whole payload is kept as text in rawData.
 */
package com.cn.brarora.digitalcarkey.storage.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.JsonObject;

@Entity
public class PushMessage {
    @PrimaryKey
    @NonNull
    public String id;
    public long timestamp;
    public int version;
    public String category;
    public String rawData;

    public PushMessage() {

    }

    /**
     * get returns null for an absent member, so a payload missing ver, id or cat throws here, and
     * any of them that is not convertible throws as well.
     */
    public PushMessage(JsonObject jsonObject){
        version = jsonObject.get("ver").getAsInt();
        id = jsonObject.get("id").getAsString();
        category = jsonObject.get("cat").getAsString();
        // timestamp records when the message was built on this device, in epoch milliseconds, not
        // a time taken from the payload.
        timestamp = System.currentTimeMillis();
        // rawData keeps the complete serialized JSON, including members that have no field of
        // their own.
        rawData = jsonObject.toString();
    }
}
