/*
 * Opens and holds one Room VehicleDatabase for the process behind a lazily created singleton.
 * Callers take the holder from getInstance and call openDatabase with a Context before reading
 * getDatabase. Every access to the database field goes through methods synchronized on the holder,
 * so openDatabase cannot build twice at once.
 */
package com.teldezo.digitalkeysdk.storage;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.teldezo.digitalkeysdk.storage.room.VehicleDatabase;

/**
 * Holds one Room VehicleDatabase for the process; isOpen and getDatabase are synchronized on the
 * same monitor as openDatabase.
 */
public class SDKDatabaseHolder {

    public interface Callback {
        void onOpen();
    }

    private static SDKDatabaseHolder singletonInstance = null;

    /**
     * Replaced only inside openDatabase.
     */
    private VehicleDatabase db = null;


    private SDKDatabaseHolder() {

    }

    public static SDKDatabaseHolder getInstance() {
        synchronized (SDKDatabaseHolder.class) {
            if (singletonInstance == null)
                singletonInstance = new SDKDatabaseHolder();
            return singletonInstance;
        }
    }

    /**
     * Null until openDatabase has run.
     */
    public synchronized VehicleDatabase getDatabase() {
        return db;
    }

    public synchronized boolean isOpen() {
        return db != null && db.isOpen();
    }

    public synchronized void openDatabase(Context context) {

        // A database that is still open is kept, so repeated calls are cheap. A closed one fails
        // this check and is rebuilt with a new instance.
        if (isOpen()) {
            return;
        }

        // The file is named "test". Queries may run on the main thread. When the schema version
        // changes, Room drops and recreates the tables instead of migrating, so stored rows are
        // lost.
        db = Room.databaseBuilder(context,
                VehicleDatabase.class,
                "test")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        Log.d("VehicleDataBaseHolder", "databaseBuilder.onCreate");
                    }

                    @Override
                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                        super.onOpen(db);
                        Log.d("VehicleDataBaseHolder", "databaseBuilder.onOpen");
                    }
                })
                .build();
        db.vehicleInfoDao().getAll();
    }
}
