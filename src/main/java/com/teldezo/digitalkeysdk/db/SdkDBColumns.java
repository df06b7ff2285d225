/*
 * Defines the provider authority and its base content URI, the names of the three log tables and
 * their columns, and the integer codes written to the type column. Implementing BaseColumns
 * supplies the _ID name that the tables use as their primary key and the provider uses for row
 * URIs.
 */
package com.teldezo.digitalkeysdk.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class SdkDBColumns implements BaseColumns{

	/**
	 * The type codes repeat across groups: 1 and 2 each appear in three groups, so a stored type
	 * value can only be read together with the group that wrote it.
	 */
	public static final int LOG_TYPE_APDU_COMMAND = 1;
	public static final int LOG_TYPE_APDU_RESPONSE = 2;
	/**
	 * Log column type값 정의한다.
	 */
	public static final int LOG_TYPE_DKC_REQUEST = 1;
	public static final int LOG_TYPE_DKC_RESPONSE = 2;
	public static final int LOG_TYPE_BLE_WRITE = 1;
	public static final int LOG_TYPE_BLE_READ = 2;

	public static final int LOG_TYPE_BLE_WRITE_DEC = 3;
	public static final int LOG_TYPE_BLE_READ_DEC = 4;
	
	/**
	 * The value 5 stands alone, while 3 and 4 belong only to the two DEC constants above.
	 */
	public static final int LOG_TYPE_BLE_ETC_LOG = 5;

	/**
	 * Provider의 authority
	 */
	public static final String AUTHORITY = "com.teldezo.digitalkeysdk.db.SdkDataProvider";
	/**
	 * Provider의 기본 URI정의한다. 
	 */
	public static final Uri CONTENT_URI  = Uri.parse("content://" + AUTHORITY);

	/**
	 * Table의 명칭을 정의한다.
	 */
	public static final String TBL_LOG_DATA_NFC = "TBL_LOG_DATA_NFC";
	public static final String TBL_LOG_DATA_BLE = "TBL_LOG_DATA_BLE";
	public static final String TBL_LOG_DATA_DKC = "TBL_LOG_DATA_DKC";

	public static final String COLUMNS_TYPE = "type";
	public static final String COLUMNS_TIME_STAMP = "time_stamp";
	public static final String COLUMNS_INS = "ins";
	public static final String COLUMNS_RAW_DATA = "raw_data";
	/**
	 * This is a URI path segment, not a table name. The provider matches it to its file endpoint,
	 * which has no table behind it.
	 */
	public static final String OPEN_FILE = "open_file";
	
}
