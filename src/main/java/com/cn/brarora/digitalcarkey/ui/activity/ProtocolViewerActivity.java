/*
 * Lists the rows of the SDK's NFC log table through a CursorLoader on LOG_URI, sorted by _id
 * descending. Each loaded cursor goes to a SimpleCursorAdapter. Its ViewBinder rewrites the
 * time-stamp column into one line of time, direction and instruction, and leaves the raw data to
 * the default binding. A tap passes the table's URI and the row's _id to DetailViewerActivity, and
 * the loader is destroyed in onDestroy.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityProtocolViewerBinding;
import com.teldezo.digitalkeysdk.db.SdkDBColumns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The hidden protocol log of the menu: the NFC exchanges the SDK kept in its SdkDataProvider (the
 * only log it writes), newest first, each row's time, direction and instruction over its data. A
 * row opens DetailViewerActivity on the same table; the list follows new rows as they come.
 */
public class ProtocolViewerActivity extends BaseActivity {

    /**
     * Id of the single loader, shared by initLoader and destroyLoader.
     */
    private static final int CURSOR_LOADER = 1;
    private static final Uri LOG_URI = Uri.withAppendedPath(SdkDBColumns.CONTENT_URI, SdkDBColumns.TBL_LOG_DATA_NFC);

    private ActivityProtocolViewerBinding binding;
    private SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isExitApp) {
            return;
        }

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_protocol_viewer, null, false);
        setContentView(binding.getRoot());

        // The adapter starts with no cursor, and flags 0 register no observer of its own; new rows
        // arrive as new cursors from the loader.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null,
                new String[]{SdkDBColumns.COLUMNS_TIME_STAMP, SdkDBColumns.COLUMNS_RAW_DATA},
                new int[]{android.R.id.text1, android.R.id.text2}, 0);
        adapter.setViewBinder((view, cursor, column) -> {
            // For any other column, false hands the view to the adapter's default text binding,
            // which fills text2 with the raw data.
            if (column != cursor.getColumnIndex(SdkDBColumns.COLUMNS_TIME_STAMP)) {
                return false;
            }
            // The type column picks the arrow: a command row shows " >> " and any other type " <<
            // ".
            boolean command = cursor.getInt(cursor.getColumnIndex(SdkDBColumns.COLUMNS_TYPE)) == SdkDBColumns.LOG_TYPE_APDU_COMMAND;
            ((TextView) view).setText(new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date(cursor.getLong(column)))
                    + (command ? " >> " : " << ") + cursor.getString(cursor.getColumnIndex(SdkDBColumns.COLUMNS_INS)));
            // True tells the adapter that text1 is already set; a command row reads as its time in
            // hours to milliseconds, then " >> ", then its instruction.
            return true;
        });
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            blockDoubleClick(view);
            Intent intent = new Intent(this, DetailViewerActivity.class);
            intent.putExtra("uri", LOG_URI.toString());
            // The list id is the row's _id, which CursorAdapter takes from the cursor's _id column
            // (the null projection keeps it); it is cast to int for the extra.
            intent.putExtra("_id", (int) id);
            startActivity(intent);
        });

        LoaderManager.getInstance(this).initLoader(CURSOR_LOADER, null, loaderCallback);
    }

    @Override
    protected void onDestroy() {
        // adapter is null only when onCreate returned early, in which case no loader was started.
        if (adapter != null) {
            LoaderManager.getInstance(this).destroyLoader(CURSOR_LOADER);
        }
        super.onDestroy();
    }

    private final LoaderManager.LoaderCallbacks<Cursor> loaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
            // Null projection, selection and arguments: every column of every row, newest id
            // first.
            return new CursorLoader(ProtocolViewerActivity.this, LOG_URI, null, null, null, SdkDBColumns._ID + " DESC");
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
            // swapCursor leaves the old cursor open; the loader owns it and closes it.
            adapter.swapCursor(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            // The adapter lets go of the cursor before the loader closes it.
            adapter.swapCursor(null);
        }
    };
}
