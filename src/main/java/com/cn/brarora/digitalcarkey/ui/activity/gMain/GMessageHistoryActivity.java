/*
 * Shows the user's message history, fetched from the server, as an expandable list, and lets the
 * user delete selected messages. getData runs DKC.reqPushList on a background pool. Its listener
 * then refills arrMessageInfo, dropping incomplete entries, and creates or refreshes the
 * MessageAdapter. deleteClick toggles the adapter's delete mode, and the row and select-all
 * checkboxes set MessageInfo.isChecked. setCheckCount keeps the counter, the select-all box and
 * the OK button in step with those flags. After confirmation, deleteData sends the checked
 * numbers, leaves delete mode and calls getData again. The static helpers keep a "new_message"
 * flag in default preferences, and opening this screen clears it.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityNoticeBinding;
import com.cn.brarora.digitalcarkey.databinding.ListviewFooterBinding;
import com.cn.brarora.digitalcarkey.databinding.NoticeTitleBinding;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.NoticeActivity;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GMessageHistoryActivity extends BaseActivity {
    /**
     * Binding for the activity_notice layout, set in onCreate and used by every UI step, including
     * the listeners dispatched through uiThreadExecutor.
     */
    ActivityNoticeBinding L;
    /**
     * Pool for the list and delete requests; onDestroy shuts it down, so no new request can be
     * submitted after that.
     */
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder().setNameFormat("GMessageHistoryActivity-%d").build());
    private ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    private UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();
    private Typeface font;

    /**
     * Backing data shared by the adapter, select-all, setCheckCount and deleteData; each entry is
     * one group row, and its contents are replaced on each non-null load result.
     */
    private List<MessageInfo> arrMessageInfo = new ArrayList<>();
    /**
     * Stays null until the first non-null load result, which is why deleteClick and onBackPressed
     * check it before use.
     */
    private MessageAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_notice, null, false);
        setContentView(L.getRoot());

        font = Typeface.createFromAsset(getAssets(), "fonts/GenesisSansHeadCN-Regular.otf");

        L.llTitleBar.setTitleText(R.string.title_message_history);
        L.llTitleBar.setBackOnClickListener(this::finish);
        L.llTitleBar.setRightButtonVisible(View.VISIBLE);
        L.llTitleBar.setRightButtonText(R.string.button_caption_delete);
        L.llTitleBar.setRightButtonOnClickListener(this::deleteClick);

        MyUtils.setCheckTextType(getApplicationContext(), L.cbAllCommand);
        L.cbAllCommand.setTypeface(font);
        // Copies the select-all state to every message, then setCheckCount recounts and re-syncs
        // the box from the actual flags.
        L.cbAllCommand.setOnClickListener(v -> {
            for (MessageInfo info : arrMessageInfo) {
                info.isChecked = L.cbAllCommand.isChecked();
            }
            setCheckCount();
            adapter.notifyDataSetChanged();
        });

        // The selection bar and bottom buttons stay hidden until deleteClick enters delete mode.
        L.llDelete.setVisibility(View.GONE);
        L.llBottomButton.setVisibility(View.GONE);
        // deleteData is passed to the confirmation dialog as its action rather than being called
        // directly.
        L.llBottomButton.setOkOnClickListener(() -> MyUtils.twoButtonDialog(this, R.string.title_message_history, R.string.confirm_select_delete, this::deleteData, null));

        L.tvNoData.setText(R.string.into_message_no_data);

        // The footer is added before any adapter is set on the list.
        ListviewFooterBinding fL = DataBindingUtil.inflate(getLayoutInflater(), R.layout.listview_footer, null, false);
        L.lvNotificationList.addFooterView(fL.getRoot());

        getData();

        L.lvNotificationList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer is removed on every scroll callback; once it is gone, the later calls
                // have nothing left to remove.
                L.lvNotificationList.removeFooterView(fL.getRoot());

                // The floating button appears only once the top row has scrolled out of view.
                if (firstVisibleItem > 0)
                    L.btnFloating.show();
                else
                    L.btnFloating.hide();
            }
        });
        // Collapses every group before scrolling back to position 0 over 200 ms.
        L.btnFloating.setOnClickListener(v -> {
            for (int i = 0; i < adapter.getGroupCount(); i++)
                L.lvNotificationList.collapseGroup(i);

            adapter.notifyDataSetChanged();
            L.lvNotificationList.smoothScrollToPositionFromTop(0, 0, 200);
        });

        // Opening this screen resets the stored new-message flag to false.
        saveNewMessage(getApplicationContext(), false);
    }


    @Override
    protected void onDestroy() {
        // shutdown stops new submissions only; a request already running still completes and its
        // listener is still dispatched.
        executorService.shutdown();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // While in delete mode, Back leaves delete mode instead of closing the screen.
        if (adapter != null && adapter.isDeleteMode) {
            deleteClick();
            return;
        }

        super.onBackPressed();
    }


    /**
     * Toggles delete mode and does nothing before a load has produced messages. Entering clears
     * every check; leaving hides the bars again. Both directions collapse all groups, because
     * getGroupView hides the expand icon in delete mode. The select-all box and counter are reset
     * either way.
     */
    private void deleteClick() {
        if (adapter == null || arrMessageInfo.isEmpty())
            return;

        if (adapter.isDeleteMode) {
            L.llTitleBar.setRightButtonText(R.string.button_caption_delete);
            L.llDelete.setVisibility(View.GONE);
            L.llBottomButton.setVisibility(View.GONE);
        } else {
            L.llTitleBar.setRightButtonText(R.string.button_caption_cancel);
            for (MessageInfo info : arrMessageInfo)
                info.isChecked = false;
            L.llDelete.setVisibility(View.VISIBLE);
            L.llBottomButton.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < adapter.getGroupCount(); i++)
            L.lvNotificationList.collapseGroup(i);

        // The flag flips after the UI changes so that the notifyDataSetChanged below redraws rows
        // with the new mode.
        adapter.isDeleteMode = !adapter.isDeleteMode;
        L.cbAllCommand.setChecked(false);
        setCheckCount();
        adapter.notifyDataSetChanged();
    }


    /**
     * Loads the list. The request runs on the pool, and any caught failure is logged or toasted
     * and becomes a null result. The listener then updates the views through uiThreadExecutor.
     */
    private void getData() {
        try {
            ListenableFuture<JsonObject> future = listeningExecutorService.submit(() -> {
                JsonObject result = null;
                try {
                    // call() performs the request synchronously on the pool thread.
                    result = DKC.reqPushList(GMessageHistoryActivity.this).call();
                } catch (DKC.DkcException e) {
                    Log.d(TAG, "" + e.getMessage());
                } catch (HttpRequest.HttpRequestException he) {
                    Toast.showToastShort(GMessageHistoryActivity.this, R.string.instability_network);
                } catch (Exception e) {
                    Log.d(TAG, "" + e.getMessage());
                }
                return result;
            });

            future.addListener(() -> {
                try {
                    JsonObject result = future.get();
                    // A null result leaves the previous list and adapter untouched; only the empty
                    // check below decides whether the no-data view shows.
                    if (result != null) {
                        Log.d(TAG, "result : " + result);
                        L.tvNoData.setVisibility(View.GONE);
                        L.lvNotificationList.setVisibility(View.VISIBLE);

                        // The list is cleared only once a response arrives; if msgList is missing
                        // or is not an array, the list stays empty and the no-data view is shown
                        // below.
                        arrMessageInfo.clear();
                        if (result.has("msgList") && result.get("msgList").isJsonArray()) {
                            for (JsonElement element : result.get("msgList").getAsJsonArray()) {
                                MessageInfo info = new MessageInfo(element.getAsJsonObject());
                                // An entry is kept only if number, title, content and send time
                                // are all non-empty; for example, an entry with an empty title is
                                // dropped, while msgType is not checked.
                                if (!TextUtils.isEmpty(info.msgListNo) && !TextUtils.isEmpty(info.msgTitle) && !TextUtils.isEmpty(info.msgContent) && !TextUtils.isEmpty(info.sendDatetime))
                                    arrMessageInfo.add(info);
                            }
                        }

                        // The first successful load creates and attaches the adapter; later
                        // reloads only notify it.
                        if (adapter == null) {
                            adapter = new MessageAdapter();
                            L.lvNotificationList.setAdapter(adapter);
                        } else
                            adapter.notifyDataSetChanged();

                        // Keep only one group expanded at a time
                        L.lvNotificationList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                            // Each load installs a new listener, so the remembered group starts
                            // again at -1.
                            private int previousGroup = -1;

                            @Override
                            public void onGroupExpand(int groupPosition) {
                                // Expanding a different group collapses the one expanded before,
                                // keeping at most one open.
                                if (groupPosition != previousGroup)
                                    L.lvNotificationList.collapseGroup(previousGroup);

                                previousGroup = groupPosition;
                            }
                        });
                    }

                    // The delete button is hidden again when the list is empty, so deleteClick
                    // cannot be triggered with no messages.
                    L.llTitleBar.setRightButtonVisible(View.VISIBLE);
                    if (arrMessageInfo.isEmpty()) {
                        L.tvNoData.setVisibility(View.VISIBLE);
                        L.lvNotificationList.setVisibility(View.GONE);
                        L.llTitleBar.setRightButtonVisible(View.GONE);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt status that future.get cleared when it threw.
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    Log.d(TAG, "" + e.getMessage());
                }
            }, uiThreadExecutor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the checked message numbers, comma-joined; for example, checked "7" and "9" build
     * ",7,9", which becomes "7,9". If nothing is checked, it returns before any request is made.
     * The result is ignored, and the listener always leaves delete mode and reloads.
     */
    private void deleteData() {
        try {
            ListenableFuture<JsonObject> future = listeningExecutorService.submit(() -> {
                JsonObject result = null;
                try {
                    StringBuilder builder = new StringBuilder();
                    int count = 0;
                    // This loop runs on a pool thread, reading the flags set from the UI.
                    for (MessageInfo info : arrMessageInfo)
                        if (info.isChecked) {
                            count++;
                            builder.append(",").append(info.msgListNo);
                        }

                    // null when every message is checked
                    String msgListNos = null;
                    if (count != arrMessageInfo.size()) {
                        msgListNos = builder.toString();
                        if (TextUtils.isEmpty(msgListNos))
                            return null;

                        // Drops the leading comma that each append adds.
                        msgListNos = msgListNos.substring(1);
                    }

                    result = DKC.reqPushDelete(GMessageHistoryActivity.this, msgListNos).call();
                } catch (DKC.DkcException e) {
                    Log.d(TAG, "" + e.getMessage());
                } catch (HttpRequest.HttpRequestException he) {
                    he.printStackTrace();
                    Toast.showToastShort(GMessageHistoryActivity.this, R.string.instability_network);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            });

            future.addListener(() -> {
                // Runs whether or not the request succeeded, so the view always leaves delete mode
                // and shows fresh server data.
                if (adapter != null && adapter.isDeleteMode)
                    deleteClick();
                getData();
            }, uiThreadExecutor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recounts the checked messages. The select-all box is checked only when every message is
     * checked, and the OK button is enabled only when at least one is.
     */
    private void setCheckCount() {
        int count = 0;
        for (MessageInfo info : arrMessageInfo)
            if (info.isChecked)
                count++;
        L.tvTotalCount.setText(getString(R.string.label_select_count, count));
        L.cbAllCommand.setChecked(count == arrMessageInfo.size());
        L.llBottomButton.setOkBtnEnable(count > 0);
    }


    /**
     * True only when the send time parses and falls within the last 24 hours (86,400,000 ms, which
     * fits in an int). For example, a message sent 3 hours ago shows the badge and one sent 25
     * hours ago does not.
     */
    private boolean check24H(String sendDatetime) {
        if (TextUtils.isEmpty(sendDatetime))
            return false;

        Date reqDate = NoticeActivity.parse(getApplicationContext(), sendDatetime);
        return reqDate != null && reqDate.getTime() > (System.currentTimeMillis() - (24 * 60 * 60 * 1000));
    }


    /**
     * Each message is one group with a single hidden child, so expanding a group only switches its
     * content line from one line to several; in delete mode, rows show checkboxes instead.
     */
    class MessageAdapter extends BaseExpandableListAdapter {
        boolean isDeleteMode = false;

        @Override
        public int getGroupCount() {
            return arrMessageInfo.size();
        }

        @Override
        public MessageInfo getGroup(int groupPosition) {
            return arrMessageInfo.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, which stay stable only until the list is reloaded.
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            // Colour, checkbox style and font are applied only when a row is first inflated;
            // recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                NoticeTitleBinding itemBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.notice_title, null, false);
                holder = new GroupViewHolder(itemBinding);

                holder.tvCategory.setTextColor(getColor(R.color.genesis_theme));

                CheckBox[] checks = {holder.cbGap, holder.cbTitle};
                for (CheckBox check : checks) {
                    MyUtils.setCheckTextType(getApplicationContext(), check);
                    check.setTypeface(font);
                }

                convertView = itemBinding.getRoot();
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            MessageInfo info = getGroup(groupPosition);
            holder.tvCategory.setText(info.msgTitle);
            holder.tvTitle.setText(info.msgContent);
            holder.tvRegisterDate.setText(NoticeActivity.formatDate(getApplicationContext(), info.sendDatetime));

            // Full multi-line content appears only when the group is expanded and delete mode is
            // off.
            if (isExpanded && !isDeleteMode) {
                holder.icListDrop.setImageResource(R.drawable.g_list_icon_close);
                holder.tvTitle.setSingleLine(false);
            } else {
                holder.icListDrop.setImageResource(R.drawable.g_list_icon_open);
                holder.tvTitle.setSingleLine(true);
            }

            // In delete mode cbGap is INVISIBLE, keeping its space, rather than GONE.
            holder.cbGap.setVisibility(isDeleteMode ? View.INVISIBLE : View.GONE);
            holder.cbTitle.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
            holder.icListDrop.setVisibility(isDeleteMode ? View.GONE : View.VISIBLE);

            if (isDeleteMode) {
                holder.cbTitle.setChecked(info.isChecked);
                // The listener is re-bound on every bind so it updates this row's MessageInfo, not
                // the one the recycled view last showed.
                holder.cbTitle.setOnClickListener(v -> {
                    info.isChecked = holder.cbTitle.isChecked();
                    setCheckCount();
                });
            }

            holder.llNewMessage.setVisibility(check24H(info.sendDatetime) ? View.VISIBLE : View.GONE);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Exactly one child per group makes every group expandable.
            return 1;
        }

        @Override
        public MessageInfo getChild(int groupPosition, int childPosition) {
            return arrMessageInfo.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The child is a hidden empty view, so expanding a group adds no visible row.
                convertView = new View(getApplicationContext());
                convertView.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        class GroupViewHolder {
            TextView tvCategory, tvTitle, tvRegisterDate;
            ImageView icListDrop;
            LinearLayout llNewMessage;
            RelativeLayout layoutTitle;
            CheckBox cbGap, cbTitle;

            GroupViewHolder(NoticeTitleBinding itemBinding) {
                layoutTitle = itemBinding.layoutTitle;
                tvCategory = itemBinding.tvCategory;
                tvTitle = itemBinding.tvTitle;
                tvRegisterDate = itemBinding.tvRegisterDate;
                icListDrop = itemBinding.iconListDrop;
                llNewMessage = itemBinding.llNewMessage;
                cbGap = itemBinding.cbGap;
                cbTitle = itemBinding.cbTitle;
            }
        }

    }


    /**
     * Fields are read through DKC.getJson; isChecked is selection state kept only on the screen
     * and starts false on every load.
     */
    private class MessageInfo {
        String msgListNo, msgTitle, msgContent, msgType, sendDatetime;
        boolean isChecked;

        MessageInfo(JsonObject json) {
            this.msgListNo = DKC.getJson(json, "msgListNo");
            this.msgTitle = DKC.getJson(json, "msgTitle");
            this.msgContent = DKC.getJson(json, "msgContent");
            this.msgType = DKC.getJson(json, "msgType");
            this.sendDatetime = DKC.getJson(json, "sendDatetime");
            this.isChecked = false;
        }
    }


    public static boolean loadNewMessage(Context context) {
        // Reads the new-message flag, which is false when it has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("new_message", false);
    }


    public static void saveNewMessage(Context context, boolean save) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("new_message", save);
        // apply writes the preference asynchronously, without waiting for it to reach storage.
        edit.apply();
    }
}
