/*
 * Keeps one process-wide Room AppDatabase behind a lazily created singleton. Callers must call
 * openDatabase with a Context before getDatabase, which throws until the database is open. When
 * the database file is first created, the GlobalData table is seeded with app version values. The
 * three database methods all lock on the same holder, so opening and reading cannot interleave.
 */
package com.cn.brarora.digitalcarkey.storage;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cn.brarora.digitalcarkey.storage.room.AppDatabase;
import com.teldezo.digitalkeysdk.utils.PackageUtil;

public class DatabaseHolder {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * holder.
     */
    private volatile static DatabaseHolder singletonInstance = null;
    private AppDatabase db=null;

    private DatabaseHolder(){
    }

    public static DatabaseHolder getInstance()
    {
        if(singletonInstance==null){
            synchronized (DatabaseHolder.class){
                if(singletonInstance==null)
                    singletonInstance=new DatabaseHolder();
            }
        }
        return singletonInstance;
    }

    public synchronized boolean isOpen(){
        return (db==null)?false:db.isOpen();
    }

    public synchronized AppDatabase getDatabase(){
        if(!isOpen())
            throw new IllegalStateException("open first");
        if(db==null)
            throw new IllegalStateException("Database is null");
        return db;
    }

    public synchronized void openDatabase(Context context){
        if(isOpen()) return;
        // Built on the application context, so the holder does not keep an Activity reachable.
        // Main-thread queries are allowed, and a schema version change drops and recreates the
        // tables instead of migrating them.
        db = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "AppDatabase")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        Log.d("TEST","databaseBuilder.onCreate");
                        // Runs only when the database file is first created, so these seed rows
                        // are inserted once.
                        db.execSQL("INSERT INTO GlobalData (name, value)  VALUES ('newAppVersion', '" + PackageUtil.getApplicationVersionName(context, context.getPackageName()) + "');");
                        db.execSQL("INSERT INTO GlobalData (name, value)  VALUES ('currentAppVersionCode', '" + PackageUtil.getApplicationVersionCode(context, context.getPackageName())+ "');");
                        db.execSQL("INSERT INTO GlobalData (name, value)  VALUES ('currentAppVersionName', '" + PackageUtil.getApplicationVersionName(context, context.getPackageName()) + "');");
                        db.execSQL("INSERT INTO GlobalData (name, value)  VALUES ('ecCertLastUpdateDate', '20180830');");
                    }

                    @Override
                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                        super.onOpen(db);
                        Log.d("TEST","databaseBuilder.onOpen");
                    }
                })
                .build();

        // Room opens the underlying database lazily, so this first query is what actually opens it
        // and runs onCreate on a new file; without it isOpen stays false and getDatabase throws.
        db.globalDataDao().getAll();    //prepare
    }


    public interface Callback {
        void onOpen();
    }
}
