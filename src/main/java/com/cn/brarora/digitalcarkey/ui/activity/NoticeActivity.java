/*
 * Loads the notice list once on creation and shows it as a two-level list. getData runs the intro
 * request on a single worker thread, then its callback copies each element of noticeList into the
 * shared notices list. show then swaps the no-data text for the list and refreshes NoticeAdapter,
 * which reads that same list for every row. The executor is shut down in onDestroy. parse and
 * formatDate are static and stand apart from the screen: they turn a fourteen-digit server time
 * into a Date or into display text.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityNoticeBinding;
import com.cn.brarora.digitalcarkey.databinding.NoticeContentBinding;
import com.cn.brarora.digitalcarkey.databinding.NoticeTitleBinding;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * The service's notices: those of the server's intro reply (noticeList: noticeType, title,
 * description), each opening to its text. parse and formatDate read the server's times for the
 * message history too.
 */
public class NoticeActivity extends BaseActivity {
    /**
     * How the server writes a time (e.g. sendDatetime).
     */
    private static final String SERVER_DATETIME_FORMAT = "yyyyMMddHHmmss";

    /**
     * Stays null when onCreate returns early for isExitApp.
     */
    private ActivityNoticeBinding binding;
    /**
     * One worker thread, so requests run one at a time off the UI thread; shutdown in onDestroy
     * lets a request already running finish but accepts no new ones.
     */
    private final ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
    /**
     * Written by the callbacks of getData and read by NoticeAdapter for every row; group position
     * i is notices.get(i).
     */
    private final List<JsonObject> notices = new ArrayList<>();
    private final NoticeAdapter adapter = new NoticeAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isExitApp) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice);
        binding.llTitleBar.setTitleText(R.string.title_notice);
        binding.llTitleBar.setBackOnClickListener(this::finish);
        binding.llTitleBar.setRightButtonVisible(View.GONE);   // the layout's delete is the message history's
        // The layout's delete bar and bottom buttons have no use on this screen and are hidden.
        binding.llDelete.setVisibility(View.GONE);
        binding.llBottomButton.setVisibility(View.GONE);
        binding.tvNoData.setText(R.string.notice_no_data);
        binding.lvNotificationList.setAdapter(adapter);
        // The request runs at every creation, so a recreated activity asks the server again.
        getData();
    }

    @Override
    protected void onDestroy() {
        listeningExecutorService.shutdown();
        super.onDestroy();
    }

    private void getData() {
        // The dialog is closed again in show, which both callbacks reach.
        showProgressDialog(true);
        // DKC.reqIntro(this).call() runs on the worker thread; its reply or its exception
        // completes the future.
        ListenableFuture<JsonObject> future = listeningExecutorService.submit(() -> DKC.reqIntro(this).call());
        Futures.addCallback(future, new FutureCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Cleared first so a second reply replaces the notices rather than adding to them;
                // a noticeList of three objects gives exactly three groups.
                notices.clear();
                JsonArray list = DKC.getJsonArray(result, "noticeList");
                // With no noticeList (getJsonArray giving null) the list stays empty and show puts
                // up the no-data text.
                if (list != null) {
                    for (JsonElement notice : list) {
                        // Each element is taken as an object holding noticeType, title and
                        // description.
                        notices.add(notice.getAsJsonObject());
                    }
                }
                show();
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d(TAG, "reqIntro: " + t);
                // On a failed request the list keeps what it had (nothing on the first load), and
                // show still runs so the dialog closes.
                Toast.showToastShort(NoticeActivity.this, R.string.instability_network);
                show();
            }
        }, new UiThreadExecutor());
    }

    private void show() {
        showProgressDialog(false);
        // Exactly one of the no-data text and the list is visible; an empty list shows the text.
        binding.tvNoData.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
        binding.lvNotificationList.setVisibility(notices.isEmpty() ? View.GONE : View.VISIBLE);
        // The refresh comes after the visibility switch so the adapter recounts its groups from
        // notices.
        adapter.notifyDataSetChanged();
    }

    /**
     * The server's time as a Date; null when it cannot be read.
     */
    public static Date parse(Context context, String datetime) {
        try {
            // A new SimpleDateFormat is made on each call because the class is not thread-safe and
            // this method is static; fourteen digits from year to second become that instant in
            // the phone's time zone.
            return new SimpleDateFormat(SERVER_DATETIME_FORMAT, Locale.getDefault()).parse(datetime);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The server's time as the app shows it (datetime_full_format); the text itself when it cannot
     * be read.
     */
    public static String formatDate(Context context, String datetime) {
        Date date = parse(context, datetime);
        if (date == null) {
            // Unreadable text, null included, comes back unchanged.
            return datetime;
        }
        return new SimpleDateFormat(context.getString(R.string.datetime_full_format), Locale.getDefault()).format(date);
    }

    /**
     * A notice is a group with its title; its one child is the text.
     */
    private class NoticeAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            // One group per entry of notices.
            return notices.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every notice has exactly one child, which shows its description.
            return 1;
        }

        @Override
        public JsonObject getGroup(int groupPosition) {
            return notices.get(groupPosition);
        }

        @Override
        public JsonObject getChild(int groupPosition, int childPosition) {
            // The child is the same object as its group; only its description is read for the
            // child view.
            return notices.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions and hasStableIds is false, so the list does not rely on ids
            // surviving a reload.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled view was inflated here with data binding, so getBinding returns its
            // binding; otherwise notice_title is inflated without being attached to the parent.
            NoticeTitleBinding item = convertView == null
                    ? DataBindingUtil.inflate(getLayoutInflater(), R.layout.notice_title, parent, false)
                    : DataBindingUtil.getBinding(convertView);
            JsonObject notice = getGroup(groupPosition);
            item.tvCategory.setText(DKC.getJson(notice, "noticeType"));
            item.tvTitle.setText(DKC.getJson(notice, "title"));
            // The arrow icon follows isExpanded on each bind.
            item.iconListDrop.setImageResource(isExpanded ? R.drawable.g_list_icon_close : R.drawable.g_list_icon_open);
            // The date, new-message mark and check boxes of notice_title are hidden on every bind,
            // recycled views included.
            item.tvRegisterDate.setVisibility(View.GONE);
            item.llNewMessage.setVisibility(View.GONE);
            item.cbGap.setVisibility(View.GONE);
            item.cbTitle.setVisibility(View.GONE);
            return item.getRoot();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            NoticeContentBinding item = convertView == null
                    ? DataBindingUtil.inflate(getLayoutInflater(), R.layout.notice_content, parent, false)
                    : DataBindingUtil.getBinding(convertView);
            // DKC.getJson reads the description field of the notice.
            item.tvNotiContent.setText(DKC.getJson(getChild(groupPosition, childPosition), "description"));
            return item.getRoot();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable; a tap on a group only expands or collapses it.
            return false;
        }
    }
}
