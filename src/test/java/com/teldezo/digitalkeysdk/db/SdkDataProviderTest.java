/*
 * Runs SdkDataProvider under Robolectric and reaches it only through a ContentResolver. Two rows
 * go into the NFC protocol log table, then the whole table and one row, addressed by the Uri that
 * insert returned, are queried back.
 */
package com.teldezo.digitalkeysdk.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The protocol log: written as the NFC service writes it, read as the app's viewers read it.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDataProviderTest {

    @Test
    public void writesAndReadsTheProtocolLog() {
        // Registers the provider under its authority so the resolver's calls reach it.
        Robolectric.setupContentProvider(SdkDataProvider.class, SdkDBColumns.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri table = Uri.parse(SdkDBColumns.CONTENT_URI.toString() + "/TBL_LOG_DATA_NFC");

        resolver.insert(table, log(1, "SELECT", "00a40400"));
        // The returned Uri names the new row; the query on it below gets that row alone.
        Uri response = resolver.insert(table, log(2, "", "9000"));

        try (Cursor all = resolver.query(table, null, null, null, null)) {
            assertEquals(2, all.getCount());
            // With no sort order given, the first row is the first insert.
            all.moveToFirst();
            assertEquals("SELECT", all.getString(all.getColumnIndex("ins")));
            assertEquals("00a40400", all.getString(all.getColumnIndex("raw_data")));
        }
        try (Cursor row = resolver.query(response, null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(2, row.getInt(row.getColumnIndex("type")));
            assertEquals("9000", row.getString(row.getColumnIndex("raw_data")));
        }
    }

    /**
     * Type 1 is a command and 2 an answer, as the NFC tests count the log.
     */
    private static ContentValues log(int type, String ins, String rawData) {
        ContentValues cv = new ContentValues();
        cv.put("time_stamp", System.currentTimeMillis());
        cv.put("type", type);
        cv.put("ins", ins);
        cv.put("raw_data", rawData);
        return cv;
    }
}
