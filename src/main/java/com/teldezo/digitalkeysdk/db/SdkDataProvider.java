package com.teldezo.digitalkeysdk.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

public class SdkDataProvider extends ContentProvider {
	/**
	 * URI type을 구분하기 위한 상수들이다. match되면 해당 상수가 결과로 나온다.
	 */
	private static final int URI_LOG_NFC = 1;
	private static final int URI_LOG_NFC_ID = 2;
	private static final int URI_LOG_BLE = 3;
	private static final int URI_LOG_BLE_ID = 4;
	private static final int URI_LOG_DKC = 5;
	private static final int URI_LOG_DKC_ID = 6;
	/**
	 * 99 lies outside every table case, so getTable throws for the open_file URI; query, update
	 * and delete on it therefore fail with IllegalArgumentException.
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
		// "/#" matches only a numeric segment. For example, TBL_LOG_DATA_NFC/5 gives
		// URI_LOG_NFC_ID, while TBL_LOG_DATA_NFC/abc gives NO_MATCH and is later rejected by
		// getTable.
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
	public boolean onCreate() {
		// Constructing the helper does not open the database; SQLiteOpenHelper opens or creates it
		// on the first getReadableDatabase or getWritableDatabase call.
		helper = new SdkSQLiteHelper(getContext());
		return true;
	}

	/**
	 * The table of a table or row URI; unknown URIs throw IllegalArgumentException.
	 */
	private String getTable(int match, Uri uri) {
		// A table code and its row code map to the same table; the restriction to a single row is
		// added separately by rowSelection.
		switch (match) {
			case URI_LOG_NFC:
			case URI_LOG_NFC_ID:
				return SdkDBColumns.TBL_LOG_DATA_NFC;
			case URI_LOG_BLE:
			case URI_LOG_BLE_ID:
				return SdkDBColumns.TBL_LOG_DATA_BLE;
			case URI_LOG_DKC:
			case URI_LOG_DKC_ID:
				return SdkDBColumns.TBL_LOG_DATA_DKC;
		}
		// Reached for NO_MATCH (-1) and for URI_CODE_OPEN_FILE.
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	private static boolean isRowUri(int match) {
		return match == URI_LOG_NFC_ID || match == URI_LOG_BLE_ID || match == URI_LOG_DKC_ID;
	}

	/**
	 * For a row URI, adds "_id = ?" with the row id as a parameter.
	 */
	private static String rowSelection(int match, String selection) {
		// concatenateWhere wraps both parts in parentheses and joins them with AND. For example,
		// selection "type = 1" on .../TBL_LOG_DATA_BLE/7 becomes "(type = 1) AND (_id = ?)", and a
		// null or empty selection yields just "_id = ?".
		return isRowUri(match) ? DatabaseUtils.concatenateWhere(selection, SdkDBColumns._ID + " = ?") : selection;
	}

	private static String[] rowSelectionArgs(int match, Uri uri, String[] selectionArgs) {
		// The id is appended after the caller's arguments so that it lines up with the "?" that
		// rowSelection placed last. For .../TBL_LOG_DATA_BLE/7, the arguments {"1"} become {"1",
		// "7"}.
		return isRowUri(match) ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}) : selectionArgs;
	}

	/**
	 * Callback
	 */
	@Override
	public String getType(Uri uri) {
		int match = sUriMatcher.match(uri);
		// This check must come before getTable, which would throw for this code.
		if (match == URI_CODE_OPEN_FILE) {
			return "application/octet-stream";
		}
		String table = getTable(match, uri);
		// For example, a row URI on the NFC table gives
		// "vnd.android.cursor.item/vnd.com.teldezo.digitalkeysdk.db.SdkDataProvider.TBL_LOG_DATA_NFC".
		return (isRowUri(match) ? "vnd.android.cursor.item/vnd." : "vnd.android.cursor.dir/vnd.")
				+ SdkDBColumns.AUTHORITY + "." + table;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Table and row URIs are rejected here with FileNotFoundException, the checked exception
		// openFile declares.
		if (sUriMatcher.match(uri) != URI_CODE_OPEN_FILE) {
			throw new FileNotFoundException("Unknown URI " + uri);
		}
		// The file endpoint gives the log database itself.
		File file = getContext().getDatabasePath(SdkSQLiteHelper.DATABASE_NAME);
		Log.d(LOG_TAG, "openFile " + file);
		// parseMode turns the caller's mode string, such as "r" or "rw", into open flags; a mode
		// string it does not recognise throws IllegalArgumentException.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = sUriMatcher.match(uri);
		String table = getTable(match, uri);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(table, projection, rowSelection(match, selection),
				rowSelectionArgs(match, uri, selectionArgs), null, null, sortOrder);
		// The cursor is told about later notifyChange calls on this URI and its descendants.
		// Because insert notifies the new row's URI, a cursor on the table URI still hears about
		// it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * Inserts into the table of a table URI; gives the new row's URI, or null if the insert failed.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = sUriMatcher.match(uri);
		// Row URIs are refused because a new id is appended to the URI given; inserting at
		// .../TBL_LOG_DATA_DKC/3 would yield .../TBL_LOG_DATA_DKC/3/<id>.
		if (isRowUri(match)) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String table = getTable(match, uri);
		// SQLiteDatabase.insert returns -1 on failure, for example when values name a column the
		// table lacks.
		long rowId = helper.getWritableDatabase().insert(table, null, values);
		if (rowId < 0) {
			return null;
		}
		// For example, rowId 12 on .../TBL_LOG_DATA_NFC gives .../TBL_LOG_DATA_NFC/12.
		Uri rowUri = ContentUris.withAppendedId(uri, rowId);
		getContext().getContentResolver().notifyChange(rowUri, null);
		return rowUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = sUriMatcher.match(uri);
		String table = getTable(match, uri);
		// On a table URI with a null selection, every row of the table is deleted.
		int count = helper.getWritableDatabase().delete(table, rowSelection(match, selection),
				rowSelectionArgs(match, uri, selectionArgs));
		// Observers are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int match = sUriMatcher.match(uri);
		String table = getTable(match, uri);
		// A row URI limits the update to that _id, ANDed with any caller selection.
		int count = helper.getWritableDatabase().update(table, values, rowSelection(match, selection),
				rowSelectionArgs(match, uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
