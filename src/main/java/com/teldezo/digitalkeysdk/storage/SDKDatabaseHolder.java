package com.teldezo.digitalkeysdk.storage;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.teldezo.digitalkeysdk.storage.room.VehicleDatabase;

/**
 * Holds one Room VehicleDatabase for the process; isOpen and getDatabase are native and
 * synchronized on the same monitor as openDatabase.
 */
public class SDKDatabaseHolder {

    static {
        System.loadLibrary("sdklib2");
    }

    public interface Callback {
        void onOpen();
    }

    private static SDKDatabaseHolder singletonInstance = null;

    private VehicleDatabase db = null;


    private SDKDatabaseHolder() {

    }

    public native static SDKDatabaseHolder getInstance();

    public synchronized native VehicleDatabase getDatabase();

    public synchronized native boolean isOpen();

    /**
     * Calling this again is a no-op once isOpen reports true, so only the first successful call
     * builds the database.
     */
    public synchronized void openDatabase(Context context) {

        if (isOpen()) {
            return;
        }

        // Main-thread queries are allowed and a schema version mismatch drops and recreates the
        // tables, losing stored vehicle data.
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
        // Room opens lazily, so this query forces the file to be created and opened now, which
        // fires the onCreate and onOpen callbacks.
        db.vehicleInfoDao().getAll();
    }
}
