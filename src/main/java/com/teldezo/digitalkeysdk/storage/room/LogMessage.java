package com.teldezo.digitalkeysdk.storage.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One entry of the protocol log, keyed by its time.
 */
@Entity
public class LogMessage {
    /**
     * The timestamp is the primary key, so two entries in the same millisecond collide on insert.
     */
    @PrimaryKey
    public long timestamp;
    public String type;
    public String message;

    public LogMessage(long timestamp, String type, String message) {
        this.timestamp = timestamp;
        this.type = type;
        this.message = message;
    }
}
