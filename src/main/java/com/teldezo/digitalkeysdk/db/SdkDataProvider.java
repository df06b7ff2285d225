package com.teldezo.digitalkeysdk.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public class SdkDataProvider extends ContentProvider {
	static{
		// The callbacks below are native, so the library must be loaded before the platform calls
		// onCreate; a failed load throws UnsatisfiedLinkError when the class is first used.
		System.loadLibrary("sdklib2");
	}

	/**
	 * URI type을 구분하기 위한 상수들이다. match되면 해당 상수가 결과로 나온다.
	 */
	private static final int URI_LOG_NFC = 1;
	/**
	 * The "/#" forms match only a numeric segment after the table name, for example
	 * TBL_LOG_DATA_NFC/5, and select a single row by _ID.
	 */
	private static final int URI_LOG_NFC_ID = 2;
	private static final int URI_LOG_BLE = 3;
	private static final int URI_LOG_BLE_ID = 4;
	private static final int URI_LOG_DKC = 5;
	private static final int URI_LOG_DKC_ID = 6;
	/**
	 * Uses a separate code so openFile requests never match a table URI.
	 */
	private static final int URI_CODE_OPEN_FILE = 99;

	private static final String LOG_TAG = "DataProvider";
	
	/**
	 * helper 선언한다.
	 */
	private SdkSQLiteHelper helper = null;

	/**
	 * UriMatcher이다. uri를 위의 상수로 구분한다.
	 */
	private static final UriMatcher sUriMatcher;
	static {
		// UriMatcher 객체를 생성한다.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// addURI(String authority, String path, int code) : 모두 매칭될때 사용한다.
		sUriMatcher.addURI(SdkDBColumns.AUTHORITY, SdkDBColumns.TBL_LOG_DATA_NFC, URI_LOG_NFC);
		// Any URI not registered here gives UriMatcher.NO_MATCH (-1) instead of one of these
		// codes.
		sUriMatcher.addURI(SdkDBColumns.AUTHORITY, SdkDBColumns.TBL_LOG_DATA_NFC + "/#", URI_LOG_NFC_ID);
		sUriMatcher.addURI(SdkDBColumns.AUTHORITY, SdkDBColumns.TBL_LOG_DATA_BLE, URI_LOG_BLE);
		sUriMatcher.addURI(SdkDBColumns.AUTHORITY, SdkDBColumns.TBL_LOG_DATA_BLE + "/#", URI_LOG_BLE_ID);
		sUriMatcher.addURI(SdkDBColumns.AUTHORITY, SdkDBColumns.TBL_LOG_DATA_DKC, URI_LOG_DKC);
		sUriMatcher.addURI(SdkDBColumns.AUTHORITY, SdkDBColumns.TBL_LOG_DATA_DKC + "/#", URI_LOG_DKC_ID);
		sUriMatcher.addURI(SdkDBColumns.AUTHORITY, SdkDBColumns.OPEN_FILE, URI_CODE_OPEN_FILE);
	}

	/**
	 * ContentProvider의 callback
	 */
	@Override
	public native boolean onCreate();

	/**
	 * Callback
	 */
	@Override
	public native String getType(Uri uri);

	/**
	 * ContentProvider requires openFile to throw FileNotFoundException when it cannot return a
	 * descriptor.
	 */
	@Override
	public native ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException;

	@Override
	public native Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

	@Override
	public native Uri insert(Uri uri, ContentValues values);

	@Override
	public native int delete(Uri uri, String selection, String[] selectionArgs);

	@Override
	public native int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs);
}
