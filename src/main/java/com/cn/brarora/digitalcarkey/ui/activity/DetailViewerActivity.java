/*
 * Shows the raw_data column of one row from a content URI and lets the user step to the previous
 * or next row. The "uri" and "_id" intent extras are both required; if either is missing, a dialog
 * is shown and the activity finishes. A CursorLoader queries the whole URI. When the load
 * finishes, the cursor is stored and updateUI moves it to the row whose _id matches the requested
 * one. The buttons move the cursor one row and update _id, so the next updateUI finds its match at
 * once.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityDetailViewerBinding;
import com.cn.brarora.digitalcarkey.utils.MyUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DetailViewerActivity extends BaseActivity {

	private static final int CURSOR_LOADER = 2;

	Uri uri = null;
	int _id = -1;
	Cursor cursor;
	private ActivityDetailViewerBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(isExitApp) {
			return;
		}

		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_detail_viewer, null, false);
		setContentView(binding.getRoot());

		String argUri = getIntent().getStringExtra("uri");
		_id = getIntent().getIntExtra("_id", -1);
		if (!TextUtils.isEmpty(argUri) && _id != -1) {
			this.uri = Uri.parse(argUri);
		} else {
			MyUtils.oneButtonDialog(this, getString(R.string.alert_abnormal_approach), ()-> finish());
			return;
		}

		// Uses the same loader id that onDestroy destroys, so the query started here is the one
		// torn down there.
		getSupportLoaderManager().initLoader(CURSOR_LOADER, null, loaderCallback);

		binding.PreviousButton.setOnClickListener(this::onButtonClick);
		binding.nextButton.setOnClickListener(this::onButtonClick);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		getSupportLoaderManager().destroyLoader(CURSOR_LOADER);
		super.onDestroy();
	}

	/**
	 * cursor is only set once the load finishes, so a tap before that is ignored.
	 */
	public void onButtonClick(View view) {
		blockDoubleClick(view);
		if(cursor == null) {
			return;
		}

		// After a successful move, the new row's _id is recorded before updateUI runs, so
		// updateUI's id check matches the current row and no scan is needed.
		if(view.equals(binding.PreviousButton)) {
			if(cursor.moveToPrevious()) {
				_id = cursor.getInt(cursor.getColumnIndex("_id"));
				updateUI();
			} else cursor.moveToNext(); // back from before the first row to the row shown
		} else if(view.equals(binding.nextButton)) {
			if(cursor.moveToNext()) {
				_id = cursor.getInt(cursor.getColumnIndex("_id"));
				updateUI();
			} else cursor.moveToPrevious(); // back from after the last row to the row shown
		}
	}

	private void updateUI() {
		try {
			int _id = cursor.getInt(cursor.getColumnIndex("_id"));
			// When the current row is not the requested _id, the rows are scanned from position 0.
			// For example, with ids 5, 7 and 9 and a request for 9, the scan fails at positions 0
			// and 1 and stops at position 2. If no row matches, the loop leaves the cursor on the
			// last row, and that row is shown.
			if (this._id != _id) {
				// move the cursor to the row with the selected id
				for (int position = 0; position < cursor.getCount(); position++) {
					cursor.moveToPosition(position);
					_id = cursor.getInt(cursor.getColumnIndex("_id"));
					if(this._id == _id) {
						break;
					}
				}
			}

			int type = cursor.getInt(cursor.getColumnIndex("type"));
			long timeStamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
			String ins = "";
			if (uri.getPath().endsWith("TBL_LOG_DATA_NFC")) {
				ins = cursor.getString(cursor.getColumnIndex("ins"));
			}
			String rawData = cursor.getString(cursor.getColumnIndex("raw_data"));

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.KOREA);

			binding.dataTextView.setText(rawData);
		} catch (Exception e) {
		}
	}

	private LoaderManager.LoaderCallbacks<Cursor> loaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
		@NonNull
		@Override
		public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
			return new CursorLoader(DetailViewerActivity.this, uri, null, null, null, null);
		}

		@Override
		public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
			// Puts the cursor on the first row so that updateUI can read a valid _id before it
			// searches for the requested one.
			data.moveToFirst();
			cursor = data;

			runOnUiThread(() -> updateUI());
		}

		@Override
		public void onLoaderReset(@NonNull Loader<Cursor> loader) {
			// Clearing the cursor makes onButtonClick ignore taps after a reset as well, until a
			// new load finishes.
			cursor = null;
		}
	};
}
