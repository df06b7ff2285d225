/*
 * Creates and versions the sdkData.db schema of three log tables. SQLiteOpenHelper calls onCreate
 * when the file is first opened and onUpgrade when the stored version is below DATABASE_VERSION.
 * The upgrade rebuilds the tables through onCreate, so a fresh install and an upgraded database
 * end up with the same schema. Only the NFC table has the ins column.
 */
package com.teldezo.digitalkeysdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * sdk db 생성, 생성, 변경 담당하는 헬퍼이다.
 */
public class SdkSQLiteHelper extends SQLiteOpenHelper {
    public static final String LOG_TAG = "SQLiteHelper";

    /**
     * The AUTOINCREMENT _id is the key that the provider's row URIs select on. Because ins exists
     * only in this table, an insert into the BLE or DKC table that sets COLUMNS_INS fails, and the
     * provider returns null for it.
     */
    private static final String QUERY_CREATE_LOG_DATA_NFC_TABLE = "CREATE TABLE "+SdkDBColumns.TBL_LOG_DATA_NFC+" (" +
    		SdkDBColumns._ID+" INTEGER PRIMARY KEY AUTOINCREMENT," +
    		SdkDBColumns.COLUMNS_TYPE+" INTEGER," +
    		SdkDBColumns.COLUMNS_TIME_STAMP+" INTEGER," +
    		SdkDBColumns.COLUMNS_INS+" TEXT," +
    		SdkDBColumns.COLUMNS_RAW_DATA+" TEXT"+
    		");";

    private static final String QUERY_CREATE_LOG_DATA_BLE_TABLE = "CREATE TABLE "+SdkDBColumns.TBL_LOG_DATA_BLE+" (" +
            SdkDBColumns._ID+" INTEGER PRIMARY KEY AUTOINCREMENT," +
            SdkDBColumns.COLUMNS_TYPE+" INTEGER," +
            SdkDBColumns.COLUMNS_TIME_STAMP+" INTEGER," +
            SdkDBColumns.COLUMNS_RAW_DATA+" TEXT"+
            ");";
    
    private static final String QUERY_CREATE_LOG_DATA_DKC_TABLE = "CREATE TABLE "+SdkDBColumns.TBL_LOG_DATA_DKC+" (" +
            SdkDBColumns._ID+" INTEGER PRIMARY KEY AUTOINCREMENT," +
            SdkDBColumns.COLUMNS_TYPE+" INTEGER," +
            SdkDBColumns.COLUMNS_TIME_STAMP+" INTEGER," +
            SdkDBColumns.COLUMNS_RAW_DATA+" TEXT"+
            ");";
    
    /**
     * db 버전. 업그레이드 필요하면 버전 업
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * db 이름
     */
    public static final String DATABASE_NAME = "sdkData.db";
    
    /**
     * 생성자
     * @param context
     */
    public SdkSQLiteHelper(Context context){
        // The null factory means default cursors. The version 1 is compared with the version
        // stored in the file to decide between onCreate and onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    /**
     * table 생성한다.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(LOG_TAG, "onCreate");
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any of the three statements
        // throws, none of the tables is kept.
        db.execSQL(QUERY_CREATE_LOG_DATA_NFC_TABLE);
        db.execSQL(QUERY_CREATE_LOG_DATA_BLE_TABLE);
        db.execSQL(QUERY_CREATE_LOG_DATA_DKC_TABLE);
    }

    /**
     * Upgrade: the log tables are dropped and made again, so the logs are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(LOG_TAG, "onUpgrade " + oldVersion + " -> " + newVersion);
        // IF EXISTS lets the drop succeed even when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + SdkDBColumns.TBL_LOG_DATA_NFC);
        db.execSQL("DROP TABLE IF EXISTS " + SdkDBColumns.TBL_LOG_DATA_BLE);
        db.execSQL("DROP TABLE IF EXISTS " + SdkDBColumns.TBL_LOG_DATA_DKC);
        // Reusing onCreate keeps the rebuilt schema identical to a fresh install.
        onCreate(db);
    }

}
