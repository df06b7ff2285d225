/*
 * Shows the signed-in driver's vehicles as a header card for the main vehicle plus a RecyclerView
 * list, and lets the user search, sort or hand-reorder them. Order is kept in two preference keys:
 * the order type (0 for a chosen sort, 1 for a hand-made order) and the sort id. Every ordering
 * path writes positions into each vehicle's sortOder and passes the vehicle back through
 * VehicleController.addVehicle; sorting re-reads the controller's list and then rebuilds the
 * adapter. Sync results from DigitalKeySyncDialog or ParsingCarSync end in resetList, which
 * redraws the header card and the list. The static isChangeListUI flag, checked in onRestart and
 * onResume, decides whether returning to the screen forces a sync or only a redraw.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brarora.digitalcarkey.MyApplication;
import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGVehicleListBinding;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.UserProfile;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingCarSync;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor.GVehicleListAdapter;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor.VehicleTouchHelperCallback;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor.VehicleViewHolder;
import com.cn.brarora.digitalcarkey.ui.dialog.DigitalKeySyncDialog;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GVehicleListActivity extends BaseActivity {
    private ActivityGVehicleListBinding L;
    private VehicleInfo mainVehicleInfo;
    private GVehicleListAdapter gVehicleListAdapter;
    private VehicleTouchHelperCallback vehicleTouchHelperCallback;
    /**
     * Pool of 20 named threads; the listening decorator below wraps this same pool, so the
     * shutdown in onDestroy also stops work submitted through listeningExecutorService.
     */
    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(20, new ThreadFactoryBuilder().setNameFormat("GVehicleListActivity-%d").build());
    ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    /**
     * Vehicle count up to which the header card is drawn large and the search, sort and edit menus
     * are hidden.
     */
    public static final int BigCardListCount = 3;

    /**
     * Static, so it outlives this activity; onCreate and carSynch clear it, and onRestart and
     * onResume each clear it before acting on it.
     */
    public static boolean isChangeListUI = false;

    @Override
    protected void onDestroy() {
        executorService.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is inflated when the inherited isExitApp flag is set, so no other method that
        // touches L may run in that case.
        if (isExitApp) return;

        isChangeListUI = false;

        L = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_vehicle_list, null, false);
        setContentView(L.getRoot());

        UserProfile profile = CCSP.getInstance().getLoginInfo(GVehicleListActivity.this).getProfile();

        // The label string is a format pattern that takes the profile name as its argument.
        L.tvDriverName.setText(String.format(Locale.getDefault(), getString(R.string.label_vehicle_list_desc), profile.getName()));

        // Runs before the adapter is built, so the adapter's first list already has the saved
        // order applied.
        resetCarOrder(getApplicationContext());

        List<VehicleInfo> vehicleInfoList = VehicleController.getInstance().getVehicleList();
        gVehicleListAdapter = new GVehicleListAdapter(this, vehicleInfoList, new GVehicleListAdapter.OnChangeVehicleStatus() {
            @Override
            public void onVehicleClick(VehicleInfo vehicleInfo) {
                vehicleInfoShow(vehicleInfo);
            }

            @Override
            public void onChangeMainVehicleInfo(GVehicleListAdapter adapter) {
                // A new main vehicle changes the header card, so init runs before the list is
                // rebuilt from the stored vehicle list.
                mainVehicleInfo = MyDataStorage.getInstance(GVehicleListActivity.this).mainVehicleInfo;
                GVehicleListActivity.this.init();

                adapter.resetCarlist(VehicleController.getInstance().getVehicleList());
                adapter.notifyDataSetChanged();
            }
        });

        L.container.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Drag starts disabled; setEditListMode and closeEditListMode toggle long-press dragging
        // with the edit mode.
        vehicleTouchHelperCallback = new VehicleTouchHelperCallback(gVehicleListAdapter, false, false);
        ItemTouchHelper helper = new ItemTouchHelper(vehicleTouchHelperCallback);
        helper.attachToRecyclerView(L.container);

        L.container.setAdapter(gVehicleListAdapter);

        View[] buttons = {
                L.tvVehicleSort,
                L.tvVehicleEdit,
                L.itemVehicleSearch.llBtnBack,
                L.tvEditListCancel,
                L.tvEditListSave};

        for (View v : buttons) {
            ViewPressEffectHelper.attach(v);
            v.setOnClickListener(v1 -> btnClick(v1));
        }

        L.llTitleBar.setCloseOnClickListener(GVehicleListActivity.this::finish);

        L.container.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    // Lifting a finger anywhere on the list hides the search keyboard; returning
                    // false means the touch is never taken from the list, so scrolling and item
                    // clicks still work.
                    actionKeyboard(L.itemVehicleSearch.etVehicleSearch, false);

                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

        });

        // Must be read before init, which draws the header card only when a main vehicle is
        // stored.
        mainVehicleInfo = MyDataStorage.getInstance(GVehicleListActivity.this).mainVehicleInfo;

        init();

        setEditText();

        // Not forced here, so a sync starts only if the last one is at least a minute old.
        carSynch(false);
    }

    /**
     * Forced calls always open the sync screen; otherwise it opens only when
     * DigitalKeySyncDialog.lastSyncTimestamp is 60000 ms or more in the past, e.g. a sync 30
     * seconds ago skips it and one 90 seconds ago runs it. Its result comes back under request
     * code 3727, which onActivityResult turns into resetList on RESULT_OK.
     */
    private void carSynch(boolean isOnResume) {
        if (isOnResume || DigitalKeySyncDialog.lastSyncTimestamp <= new Date().getTime() - 60000) {
            Intent i = new Intent(GVehicleListActivity.this, DigitalKeySyncDialog.class);
            i.putExtra("targets", new String[]{""});
            i.putExtra("noChangeMainUI", true);
            startActivityForResult(i, 3727);

            isChangeListUI = false;
        }
    }

    /**
     * Reapplies the saved order to the controller's vehicles; static so it can run without this
     * screen, and a null context leaves every vehicle as it is.
     */
    public static void resetCarOrder(Context context) {
        if (context == null) return;

        if (loadVehicleListOrderType(context) == 0) {
            // In sort mode (type 0) the saved sort id is re-run, so the order follows the sort
            // choice even after vehicles change.
            int id = loadVehicleListOrder(context);

            setVehicleListOrder(id);

        } else {
            // In a hand-made order, vehicles whose last state is DELETED or EXPIRED get 10000
            // added to sortOder once so they come after the others, as setVehicleListOrder does,
            // and each vehicle is written back through addVehicle.
            for (VehicleInfo vehicleInfo : VehicleController.getInstance().getVehicleList()) {
                GMainActivity.MainFragmentSet set = GMainActivity.getVehicleInfoLastSet(vehicleInfo);
                if ((set == GMainActivity.MainFragmentSet.DELETED || set == GMainActivity.MainFragmentSet.EXPIRED) && vehicleInfo.sortOder < 10000) {
                    vehicleInfo.sortOder += 10000;
                }
                VehicleController.getInstance().addVehicle(vehicleInfo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the application-wide refresh flag is set, vehicle info is re-verified off the main
        // thread; goNext switches to the UI thread before redrawing, because resetList touches
        // views.
        if (MyApplication.isRefreshVehicle) {
            listeningExecutorService.submit(() -> {
                ParsingCarSync parsing = new ParsingCarSync(GVehicleListActivity.this, listeningExecutorService, new CommonListener() {
                    @Override
                    public void goNext() {
                        runOnUiThread(() -> resetList());
                    }
                });
                // The flag is cleared inside the task, once it runs, not when the task is
                // submitted.
                MyApplication.isRefreshVehicle = false;
                return parsing.reqVerifyCarInfo();
            });
        }

        if (isChangeListUI) {
            isChangeListUI = false;
            // Only redraws; no sync is started from here.
            resetList();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // onRestart runs before onResume and clears the flag, so after a restart with the flag set
        // a forced sync opens and onResume's redraw branch is skipped; the redraw then comes from
        // the sync result.
        if (isChangeListUI) {
            isChangeListUI = false;
            carSynch(true);
        }
    }

    /**
     * Redraws the header area from the current vehicle count and mainVehicleInfo. Example: 3
     * vehicles gives big mode, with search, sort, edit and the count hidden and the large card
     * layout; 4 vehicles shows those menus and uses the small card layout.
     */
    private void init() {
        final int carCount = VehicleController.getInstance().getVehicleList().size();
        // 차량 수가 적으면 큰 카드로 표시하고 검색/정렬 메뉴는 숨김
        final boolean isBigMode = carCount <= BigCardListCount;

        L.itemVehicleSearch.layoutSearch.setVisibility(isBigMode ? View.GONE : View.VISIBLE);
        L.tvVehicleSort.setVisibility(isBigMode ? View.GONE : View.VISIBLE);
        L.tvVehicleEdit.setVisibility(isBigMode ? View.GONE : View.VISIBLE);
        L.llTotalCount.setVisibility(isBigMode ? View.GONE : View.VISIBLE);
        L.tvTotalCount.setText(String.format(Locale.getDefault(), "%d", carCount));

        L.tvEditListDesc.setVisibility(View.GONE);

        L.llVehicleListTopMenu.setVisibility(View.VISIBLE);

        // The container is emptied first because init runs again on every list reset, and each run
        // inflates a fresh card.
        L.itemGVehicle.removeAllViews();
        L.itemGVehicle.setVisibility(View.GONE);

        if (mainVehicleInfo != null) {
            ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), isBigMode ? R.layout.item_g_vehicle : R.layout.item_g_vehicle_small, null, false);
            L.itemGVehicle.addView(binding.getRoot());

            // The final true argument marks the holder as the main-vehicle card, unlike the
            // adapter's own rows.
            GVehicleListAdapter.setVehicleListItem(GVehicleListActivity.this, new VehicleViewHolder(binding), mainVehicleInfo, true);
            L.itemGVehicle.setVisibility(View.VISIBLE);

            ViewPressEffectHelper.attach(L.itemGVehicle);
            L.itemGVehicle.setOnClickListener(v -> btnClick(v));
        }
    }

    /**
     * Hides the title, search and menus, shows the edit title and hint, and turns on long-press
     * dragging so the user can reorder the adapter's rows.
     */
    private void setEditListMode() {
        L.llTitleBar.setVisibility(View.GONE);
        L.itemVehicleSearch.layoutSearch.setVisibility(View.GONE);
        L.llVehicleListTopMenu.setVisibility(View.GONE);
        L.vehicleListInfo.setVisibility(View.GONE);
        L.subEditListTitle.setVisibility(View.VISIBLE);
        L.tvEditListDesc.setVisibility(View.VISIBLE);

        gVehicleListAdapter.editListMode = true;
        vehicleTouchHelperCallback.setLongPressDragEnable(true);
        gVehicleListAdapter.notifyDataSetChanged();
        L.container.smoothScrollToPosition(0);
    }

    /**
     * Restores the normal chrome. On save the adapter's current row order becomes sortOder 1, 2, 3
     * and so on, written through addVehicle; on cancel nothing is written. Either way the adapter
     * is then rebuilt from the controller's list.
     */
    private void closeEditListMode(boolean isSave) {
        L.subEditListTitle.setVisibility(View.GONE);
        L.tvEditListDesc.setVisibility(View.GONE);
        L.llTitleBar.setVisibility(View.VISIBLE);
        L.itemVehicleSearch.layoutSearch.setVisibility(View.VISIBLE);
        L.llVehicleListTopMenu.setVisibility(View.VISIBLE);
        L.vehicleListInfo.setVisibility(View.VISIBLE);

        if (isSave) {
            int tempOrder = 1;
            for (VehicleInfo oItem : gVehicleListAdapter.getItems()) {
                oItem.sortOder = tempOrder;
                VehicleController.getInstance().addVehicle(oItem);

                tempOrder++;
            }
        }

        gVehicleListAdapter.resetCarlist(VehicleController.getInstance().getVehicleList());
        gVehicleListAdapter.editListMode = false;
        vehicleTouchHelperCallback.setLongPressDragEnable(false);
        gVehicleListAdapter.notifyDataSetChanged();
        L.container.smoothScrollToPosition(0);
    }

    /**
     * Sort ids match the dialog item order: 0 by updatedAt ascending, 1 by car name, 2 owners
     * first, 3 shared users first. Any other id leaves the order as it is but still renumbers.
     */
    private static void setVehicleListOrder(int id) {
        List<VehicleInfo> vehicleList = VehicleController.getInstance().getVehicleList();

        switch (id) {
            case 1: //차량 이름 순
                Collections.sort(vehicleList, (o1, o2) -> o1.getCarName().compareTo(o2.getCarName()));
                break;

            case 0: //등록된 날짜 순
                Collections.sort(vehicleList, (o1, o2) -> Long.compare(o1.updatedAt, o2.updatedAt));
                break;

            case 2: //소유자 우선
                // The key for owners is "1" and for others "2", so owners sort first; e.g. owner
                // against shared compares "1" to "2" and gives a negative result.
                Collections.sort(vehicleList, (o1, o2) -> ((o1.isOwnerDriver() ? "1" : "2").compareTo(!o2.isOwnerDriver() ? "2" : "1")) );
                break;

            case 3: //공유 받은 사용자 우선
                // Same keys with o1 and o2 swapped, which reverses the order so shared users come
                // before owners.
                Collections.sort(vehicleList, (o1, o2) -> ((o2.isOwnerDriver() ? "1" : "2").compareTo(!o1.isOwnerDriver() ? "2" : "1")) );
                break;
        }

        // Positions run from 1 in sorted order, and DELETED or EXPIRED vehicles get 10000 more.
        // Example: three vehicles with the second expired get 1, 10002 and 3, which moves the
        // expired one last.
        int tempOrder = 1;
        for (VehicleInfo oItem : vehicleList) {
            oItem.sortOder = tempOrder++;
            if (GMainActivity.getVehicleInfoLastSet(oItem) == GMainActivity.MainFragmentSet.DELETED
                    || GMainActivity.getVehicleInfoLastSet(oItem) == GMainActivity.MainFragmentSet.EXPIRED) {
                oItem.sortOder += 10000;
            }
            VehicleController.getInstance().addVehicle(oItem);
        }
    }

    /**
     * Sorts and writes the order, then rebuilds the adapter from the controller's list and scrolls
     * to the top.
     */
    private void resetVehicleListOrder(int id) {
        setVehicleListOrder(id);

        gVehicleListAdapter.resetCarlist(VehicleController.getInstance().getVehicleList());
        gVehicleListAdapter.notifyDataSetChanged();
        L.container.smoothScrollToPosition(0);
    }

    private void setVehicleListSort() {
        // The saved sort id preselects its item in the dialog, so it must stay within the four
        // items added below.
        final int curOrder = loadVehicleListOrder(getApplicationContext());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GVehicleListActivity.this);
        alertDialogBuilder.setTitle(getString(R.string.label_order_subject));

        List<String> sorts = new ArrayList<>();
        sorts.add(getString(R.string.label_order_date));
        sorts.add(getString(R.string.label_order_type));
        sorts.add(getString(R.string.label_order_owner_user));
        sorts.add(getString(R.string.label_order_user_owner));

        alertDialogBuilder.setSingleChoiceItems(sorts.toArray(new String[0]), curOrder, (dialog, id) -> {

            // Choosing the item that is already saved only closes the dialog, with no re-sort.
            if (curOrder != id) {
                saveVehicleListOrder(getApplicationContext(), id);

                resetVehicleListOrder(id);
            }
            dialog.dismiss();
        });

        // 다이얼로그 생성
        AlertDialog alertDialog = alertDialogBuilder.create();

        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Sets up the search box. Every text change re-filters the list, and any IME action or Enter
     * only closes the keyboard, since the filter is already applied.
     */
    private void setEditText() {
        L.llSearchResultCount.setVisibility(View.GONE);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/GenesisSansHeadCN-Light.otf");
        L.itemVehicleSearch.etVehicleSearch.setTypeface(typeface);

        MyUtils.setCheckTextType(getApplicationContext(), L.itemVehicleSearch.etVehicleSearch);

        L.itemVehicleSearch.etVehicleSearch.setOnClickListener(v -> {
            blockDoubleClick(v);

            // Search mode is entered from a click only while the field already has focus; the
            // focus listener covers the first touch.
            if (L.itemVehicleSearch.etVehicleSearch.hasFocus()) {
                changeSearchMode(true);
                actionKeyboard(L.itemVehicleSearch.etVehicleSearch, true);
            }
        });

        // 포커스
        L.itemVehicleSearch.etVehicleSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) changeSearchMode(true);
        });

        L.itemVehicleSearch.etVehicleSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_GO
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                actionKeyboard(L.itemVehicleSearch.etVehicleSearch, false);

                return true;
            }
            return false;
        });

        // EditText 이벤트 처리
        L.itemVehicleSearch.etVehicleSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchVehicleList();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Filters the controller's full vehicle list by the typed text each time, not the rows already
     * filtered, so deleting characters brings rows back.
     */
    private void searchVehicleList() {
        if (gVehicleListAdapter == null) return;

        String search = L.itemVehicleSearch.etVehicleSearch.getText().toString();
        gVehicleListAdapter.searchCarlist(VehicleController.getInstance().getVehicleList(), search);
        gVehicleListAdapter.notifyDataSetChanged();

        showSearchResultCount(search);
    }

    /**
     * The back button's visibility is the search-mode flag. The count is always set while
     * searching but shown only for non-empty text, and the no-data note appears only when that
     * count is 0.
     */
    private void showSearchResultCount(String search) {
        L.llSearchResultCount.setVisibility(View.GONE);
        L.tvNoData.setVisibility(View.GONE);

        // 검색모드가 아니면...
        if (L.itemVehicleSearch.llBtnBack.getVisibility() != View.VISIBLE) return;

        int count = gVehicleListAdapter.getItemCount();

        L.tvSearchResultCount.setText(String.format(Locale.getDefault(), "(%d)", count));

        if (!TextUtils.isEmpty(search)) {
            L.llSearchResultCount.setVisibility(View.VISIBLE);

            if (count == 0) L.tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches search mode on or off; the guards make repeated calls in the same direction do
     * nothing, so repeated focus events don't reset the list.
     */
    private void changeSearchMode(boolean isSearchMode) {
        // 이미 검색모드이면...
        if (isSearchMode && L.itemVehicleSearch.llBtnBack.getVisibility() != View.GONE) return;

        // 이미 검색모드가 아니면...
        if (!isSearchMode && L.itemVehicleSearch.llBtnBack.getVisibility() != View.VISIBLE) return;

        List<VehicleInfo> vehicleList = VehicleController.getInstance().getVehicleList();

        L.llTitleBar.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        L.llMainVehicleInfo.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        L.vehicleListInfo.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        L.itemVehicleSearch.llSearchboxTop.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        // The back button is hidden before the text is cleared below, so the text watcher's search
        // call finds search mode already off and leaves the result count hidden.
        L.itemVehicleSearch.llBtnBack.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        L.itemVehicleSearch.llSearchboxLeft.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);

        gVehicleListAdapter.searchMode = isSearchMode;
        if (isSearchMode) {
            gVehicleListAdapter.searchCarlist(vehicleList, "");
        } else {
            L.itemVehicleSearch.etVehicleSearch.setText("");
            // Replaces the filtered rows that the text clearing just produced with the full list.
            gVehicleListAdapter.resetCarlist(vehicleList);
        }
        gVehicleListAdapter.notifyDataSetChanged();
        showSearchResultCount("");
    }

    /**
     * Opens the detail screen for the vehicle uid; RESULT_OK under request code 2080 makes
     * onActivityResult redraw the list.
     */
    private void vehicleInfoShow(VehicleInfo vehicleInfo) {
        Intent intent = new Intent(GVehicleListActivity.this, GVehicleInfoActivity.class);
        intent.putExtra("vehicleUid", vehicleInfo.getUid());
        startActivityForResult(intent, 2080);
    }

    /**
     * Re-reads the stored main vehicle, redraws the header and rebuilds the adapter, then marks
     * this activity's result OK for whichever activity started it. Callers are the UI-thread paths
     * in onResume, goNext and onActivityResult.
     */
    final void resetList() {
        mainVehicleInfo = MyDataStorage.getInstance(GVehicleListActivity.this).mainVehicleInfo;

        init();

        runOnUiThread(() -> {
            gVehicleListAdapter.resetCarlist(VehicleController.getInstance().getVehicleList());
            gVehicleListAdapter.notifyDataSetChanged();
        });

        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the detail screen (2080) and the sync screen (3727) with RESULT_OK trigger a
        // redraw; other results are passed on unchanged.
        if ((requestCode == 2080
                || requestCode == 3727)
                && resultCode == RESULT_OK) {
            resetList();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 검색모드일때 이전버튼 클릭했을때..
        if (L.itemVehicleSearch.llBtnBack.getVisibility() == View.VISIBLE) {
            btnClick(L.itemVehicleSearch.llBtnBack);
            return;
        }

        if (L.subEditListTitle.getVisibility() == View.VISIBLE) {
            btnClick(L.tvEditListCancel);
            return;
        }

        super.onBackPressed();
    }

    private void btnClick(View view) {
        blockDoubleClick(view);

        // Editing saves order type 1, so resetCarOrder later keeps the hand-made positions;
        // opening the sort dialog saves type 0 even if it is dismissed without a choice.
        if (view.getId() == R.id.tv_vehicle_edit) {
            saveVehicleListOrderType(getApplicationContext(), 1);
            setEditListMode();

        } else if (view.getId() == R.id.tv_vehicle_sort) {
            saveVehicleListOrderType(getApplicationContext(), 0);
            setVehicleListSort();

        } else if (view.getId() == R.id.item_g_vehicle) {
            // 메인 차량 카드는 클릭 시 별도 동작 없음

        } else if (view.getId() == R.id.ll_btn_back) {
            actionKeyboard(L.itemVehicleSearch.etVehicleSearch, false);
            changeSearchMode(false);
        } else if (view.getId() == R.id.tv_edit_list_save) {
            closeEditListMode(true);
        } else if (view.getId() == R.id.tv_edit_list_cancel) {
            closeEditListMode(false);
        }
    }

    /**
     * Missing key reads as 0, the updatedAt sort.
     */
    private static int loadVehicleListOrder(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("vehicleListOrder", 0);
    }

    private static void saveVehicleListOrder(Context context, int id) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("vehicleListOrder", id);
        editor.apply();
    }

    /**
     * Missing key reads as 0, so sort mode is the default until the user opens edit mode.
     */
    private static int loadVehicleListOrderType(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("vehicleListOrderType", 0);
    }

    private static void saveVehicleListOrderType(Context context, int type) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("vehicleListOrderType", type);
        editor.apply();
    }
}
