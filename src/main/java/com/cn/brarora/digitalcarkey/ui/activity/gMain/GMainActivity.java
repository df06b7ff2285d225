/*
 * Runs the main screen of the digital key app. It picks a main vehicle, maps that vehicle's state
 * to one MainFragmentSet value with getVehicleInfoLastSet, and init builds the matching fragments
 * into a ViewPager with tabs. Focus gain, restart and several activity results lead to
 * updateMainUI, which either opens a sync dialog or calls init and reconnects Bluetooth.
 * onActivityResult rebuilds the screen whenever the stored main vehicle's set differs from
 * vehicleInfoLastSet. Share mode and the intro-dialog flag live in default SharedPreferences, and
 * the last remote command with its time is kept to decide remote-start notices.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.cn.brarora.digitalcarkey.Event;
import com.cn.brarora.digitalcarkey.EventMessage;
import com.cn.brarora.digitalcarkey.MyApplication;
import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGMainBinding;
import com.cn.brarora.digitalcarkey.databinding.DialogIntroduceDigitalkeyBinding;
import com.cn.brarora.digitalcarkey.databinding.DialogTwoButtonTwoBodyBinding;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonChecker;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingCarSync;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor.GMainAdapter;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.AuthFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.BleFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.DeletedFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ExpiredFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.IssueFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.NoneFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ReserveFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.RspaFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ShareFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ShareInfoFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.SuperFragment;
import com.cn.brarora.digitalcarkey.ui.activity.serviceInfo.InfoActivity;
import com.teldezo.digitalkeysdk.ui.CustomDialog;
import com.cn.brarora.digitalcarkey.ui.dialog.DigitalKeySyncDialog;
import com.cn.brarora.digitalcarkey.ui.dialog.NotSupportDeviceDialog;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.teldezo.digitalkeysdk.OfflineMananger;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.DigitalKeyPermission;
import com.teldezo.digitalkeysdk.storage.VehicleDataState;
import com.teldezo.digitalkeysdk.storage.VehicleFeature;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.utils.BluetoothUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;

/**
 * 메인 클래스, 화면이 활성화될 때와 비활성화될 때에 대한 메소드들이 있다.
 */
public class GMainActivity extends BaseActivity {
    /**
     * Static flag that updateMainUI reads and clears. When it is false and the call is not forced,
     * focus gain and restart leave the screen unchanged. Because it is static, every instance of
     * this activity shares it.
     */
    public static boolean isChangeMainUI;
    /**
     * View binding inflated in onCreate, and every view access in this class goes through it. It
     * stays unset when onCreate returns early on isExitApp.
     */
    private ActivityGMainBinding L;

    boolean isPause = false;
    /**
     * Pool of 20 threads named GMainActivity-0, GMainActivity-1 and so on. onResume submits the
     * car sync request through the listening decorator below.
     */
    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(20, new ThreadFactoryBuilder().setNameFormat("GMainActivity-%d").build());
    ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);

    private VehicleInfo vehicleInfo = null;
    private GMainAdapter gMainAdapter = null;
    /**
     * When true, setCarInfoUI shows the car name at once. When false, it first shows the greeting
     * text for three seconds, then restores the name and sets this back to true.
     */
    private boolean isShowGreetingMessage = true;
    /**
     * Time of the last back press that showed the exit toast. A second press within 2000 ms of it
     * closes the screen.
     */
    private long backKeyPressedTime = 0;
    private Toast toast;
    /**
     * Set that the last init was built for. onActivityResult compares it with the current set to
     * decide whether the pages must be rebuilt.
     */
    private MainFragmentSet vehicleInfoLastSet = MainFragmentSet.NONE;
    /**
     * Leaf TextViews of the tab layout, refilled on each init. changeTabTaypface does nothing
     * while this list is empty.
     */
    private List<TextView> tabTextViews = new ArrayList<>();
    private Typeface typeface_selected = null;
    private Typeface typeface = null;
    /**
     * Loaded from the "main_share" preference on each init. It decides whether the share page
     * comes before or after the BLE page.
     */
    private boolean isShareMode = false;
    /**
     * Reseeded with the current time on each getGreetingMessage call.
     */
    private SecureRandom rnd = new SecureRandom();
    /**
     * Latch that lets sendFobControllingCmd post its event only once. goShareFragment resets it.
     */
    private boolean checkSendFobControllingCmd = false;
    /**
     * Kept so the next init can remove the listener it registered before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = null;

    /**
     * Each value selects one page layout in init. REG_OK and SHARE_OK share the tabbed layout, and
     * the other values show a single page.
     */
    public enum MainFragmentSet {
        NONE,
        NO_AUTH,
        NO_REG,
        REG_OK,
        SHARE_OK,
        RESERVE,
        DELETED,
        EXPIRED,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app is exiting, all setup is skipped, so no binding or listeners are created.
        if (isExitApp) {
            return;
        }
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        L = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_main, null, false);
        setContentView(L.getRoot());

        // init
        init();

        // NFC/블루투스 확인 중 예외 발생 시 미지원 기기 다이얼로그 표시
        try {
            // The Bluetooth check runs only when the NFC check returns true. It uses request code
            // 1070, and onActivityResult answers a RESULT_OK for that code by connecting BLE.
            if (CommonChecker.checkNfcEnabled(this)) {
                CommonChecker.checkBluetoothEnabled(this, 1070);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception from either check shows the unsupported-device dialog, whose callback
            // finishes the activity and removes its task.
            NotSupportDeviceDialog dialog = new NotSupportDeviceDialog(this, () -> finishAndRemoveTaskCompat());
            dialog.show();
        }

        L.btnMenu.setOnClickListener(this::onClick);
        L.itemMainVehicleInfo.btnVehicleList.setOnClickListener(this::onClick); // (0개) 또는 (1개)
        // (2개) 이상
        L.itemMainVehicleInfo.btnVehicleList2.setOnClickListener(() -> onClick(L.itemMainVehicleInfo.btnVehicleList));
        // goMessageHistory
        if (getIntent() != null && getIntent().hasExtra("goMessageHistory")) {
            // A true "goMessageHistory" extra opens the message history screen after a 100 ms
            // delay. onNewIntent repeats this for intents delivered to an existing instance.
            if (getIntent().getBooleanExtra("goMessageHistory", false)) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    Intent intent = new Intent(GMainActivity.this, GMessageHistoryActivity.class);
                    startActivity(intent);
                }, 100);
            }
        }

        // offline mode info notice.
        noticeOfflineMode();
    }

    private void noticeOfflineMode() {
        if (OfflineMananger.getInstance().isOfflineMode(GMainActivity.this)) {
            Toast.makeText(this, getString(R.string.alert_offline_over_info), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("goMessageHistory")) {
            if (intent.getBooleanExtra("goMessageHistory", false)) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    Intent intent1 = new Intent(GMainActivity.this, GMessageHistoryActivity.class);
                    startActivity(intent1);
                }, 100);
            }
        }
    }

    /**
     * 백버튼 누를 때 이벤트(앱 종료 물어보는 토스트 메시지 출력)
     */
    @Override
    public void onBackPressed() {
        // Two-press exit. Example: a press at t=10000 records the time and shows the toast, and a
        // press at t=11500 (not past 12000) cancels the toast and exits. A later press at t=12500
        // would instead start a new 2000 ms window.
        if(System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            toast = Toast.makeText(this, getString(R.string.info_app_end_check), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            if (toast != null) toast.cancel();
            super.onBackPressed();
        }
    }

    /**
     * 액티비티 종료 시 필요한 동작 수행(블루투스 연결 해제, 이벤트버스 해제, 어댑터 항목 해제)
     */
    @Override
    protected void onDestroy() {
        // Disconnects BLE, unregisters from EventBus and clears the adapter's fragments before the
        // base teardown runs.
        BleController.bleDisconnect(this);
        EventBus.getDefault().unregister(this);

        if (gMainAdapter != null)
            gMainAdapter.clearItems();

        super.onDestroy();
    }

    /**
     * 윈도우 포커스 변경 이벤트. 포커스를 얻으면 메인 UI 갱신, 잃으면 트렁크 홀드 터치 해제 처리
     * @param hasFocus 포커스 여부
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Log.d(TAG, "MyApplication onWindowFocusChanged:" + hasFocus + ", isBackground=" + MyApplication.isIsBackground()
                + ", isChangeMainUI=" + isChangeMainUI);
        // Gaining focus refreshes only when isChangeMainUI is set. Losing focus sends a touch-up
        // to the trunk hold button if the visible page is a BleFragment.
        if (hasFocus) {
            runOnUiThread(() -> {
                updateMainUI(false);
            });
        } else {
            programmaticallyTouchUpEventTrunkHold(getActiveFragment());
        }
    }

    /**
     * 현재 보이는 프래그먼트가 BleFragment 이면 트렁크 홀드 버튼에 터치 업 이벤트를 전달
     * @param fragment 현재 활성화된 프래그먼트
     */
    private void programmaticallyTouchUpEventTrunkHold(SuperFragment fragment) {
        if (fragment instanceof BleFragment) {
            BleFragment bleFragment = (BleFragment) fragment;
            bleFragment.programmaticallyTouchUpEventTrunkHold();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets the info mode before the conditional refresh.
        InfoActivity.resetInfoMode(getApplicationContext());

        Log.d(TAG, "MyApplication onRestart: isBackground=" + MyApplication.isIsBackground() + ", isChangeMainUI=" + isChangeMainUI);
        runOnUiThread(() -> updateMainUI(false));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh
        if (MyApplication.isRefreshVehicle) {
            listeningExecutorService.submit(() -> {
                ParsingCarSync parsingCarSync = new ParsingCarSync(this, listeningExecutorService, new CommonListener() {
                    @Override
                    public void goNext() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                init();
                            }
                        });
                    }
                });
                MyApplication.isRefreshVehicle = false;
                return parsingCarSync.reqVerifyCarInfo();
            });
        }
    }

    /** 메인 차량 바뀔 시 ui 업데이트를 하기 위해 */
    private void updateMainUI(boolean isForce) {
        // The flag is cleared before any work, so repeated focus or restart events do not repeat
        // the refresh until something sets it again.
        if (isChangeMainUI || isForce) {
            isChangeMainUI = false;

            Log.d(TAG, "MyApplication updateMainUI: isForce=" + isForce);
            vehicleInfo = MyDataStorage.getInstance(this).mainVehicleInfo;

            // 마지막 동기화 후 10초가 지났으면 동기화 다이얼로그 실행
            if (!isForce && DigitalKeySyncDialog.lastSyncTimestamp <= new Date().getTime() - 10000) {
                Intent intent = new Intent(this, DigitalKeySyncDialog.class);
                intent.putExtra("targets", new String[] { "" });
                intent.putExtra("noChangeMainUI", true);
                startActivityForResult(intent, 3727);
                return;
            }

            init();
            // 블루투스 재연결
            Log.e(TAG, "updateMainUI : call bleReconnect!!");
            // Reconnects after init has rebuilt the pages for the current vehicle.
            BleController.bleReconnect(this);
        }
    }

    /**
     * 사용차량 상태 업데이트
     * @param vehicleInfo 대표 차량객체
     * @return 차량 상태에 맞는 메인 프래그먼트 구성
     */
    public static MainFragmentSet getVehicleInfoLastSet(VehicleInfo vehicleInfo) {
        // Null gives NONE, and an unauthorized vehicle gives NO_AUTH before ownership is looked
        // at, so both owners and shared users reach the branches below only when authorized.
        if (vehicleInfo == null) {
            return MainFragmentSet.NONE;
        }
        // 인증되지 않은 차량
        if (!vehicleInfo.isAuthorized()) {
            return MainFragmentSet.NO_AUTH;
        }


        // 1. 오너드라이버
        if (vehicleInfo.isOwnerDriver()) {
            if (!vehicleInfo.isAuthorized()) {
                return MainFragmentSet.NO_AUTH;
            }
            if (!vehicleInfo.isIssued()) {
                return MainFragmentSet.NO_REG;
            }

            return MainFragmentSet.REG_OK;
        } else {
            // 2. 공유디바이스: 예약, 삭제, 만료 상태 구분
            final VehicleDataState dataState = vehicleInfo.getDataState();
            // For a shared user, RESERVE, DELETED and EXPIRED map to their own sets, and any other
            // data state gives SHARE_OK.
            switch (dataState) {
                case RESERVE:
                    return MainFragmentSet.RESERVE;
                case DELETED:
                    return MainFragmentSet.DELETED;
                case EXPIRED:
                    return MainFragmentSet.EXPIRED;
                default:
                    return MainFragmentSet.SHARE_OK;
            }
        }
    }

    /**
     * 메인 화면 데이터 및 프래그먼트 구성
     */
    public void init() {
        // Reads share mode and the stored main vehicle, then builds pages from them. It is called
        // from onCreate, updateMainUI, the sync callback and onActivityResult.
        isShareMode = loadMainMode(getApplicationContext());
        vehicleInfo = MyDataStorage.getInstance(this).mainVehicleInfo;
        Log.e(TAG, "사용차량:" + (vehicleInfo != null ? vehicleInfo.toString() : "NULL"));

        // 대표 차량이 없다면
        if (vehicleInfo == null) {
            // 오너 차량 설정
            for (VehicleInfo vehicle : VehicleController.getInstance().getVehicleList()) {
                if (vehicle.isOwnerDriver()) {
                    vehicleInfo = vehicle;
                    break;
                }
            }
        }

        // onActivityResult 에서 상태 변경 여부 비교용
        vehicleInfoLastSet = getVehicleInfoLastSet(vehicleInfo);

        // A null vehicle counts as owner. This only affects the labels chosen in setCarInfoUI.
        boolean isOwner = vehicleInfo != null ? vehicleInfo.isOwnerDriver() : true;
        // info list UI에 대한 값 설정
        setCarInfoUI(isOwner);

        // 화면 대응
        L.title.setVisibility(View.VISIBLE);
        L.title.setText("");
        L.tabs.setVisibility(View.GONE);
        L.tabs.setupWithViewPager(null);
        L.itemMainVehicleInfo.getRoot().setVisibility(View.VISIBLE);
        SuperFragment[] superFragmentArray = null;
        // Every enum value has a case. NONE additionally hides the vehicle info card.
        switch (vehicleInfoLastSet) {
            case NONE:
                superFragmentArray = new SuperFragment[] {
                        new NoneFragment(),
                };
                L.itemMainVehicleInfo.getRoot().setVisibility(View.GONE);
                break;
            case NO_AUTH:
                superFragmentArray = new SuperFragment[] {
                        new AuthFragment(),
                };
                break;
            case NO_REG:
                superFragmentArray = new SuperFragment[] {
                        new IssueFragment(),
                };
                break;
            case RESERVE:
                superFragmentArray = new SuperFragment[] {
                        new ReserveFragment(),
                };
                break;
            case DELETED:
                superFragmentArray = new SuperFragment[] {
                        new DeletedFragment(),
                };
                break;
            case EXPIRED:
                superFragmentArray = new SuperFragment[] {
                        new ExpiredFragment(),
                };
                break;
            case REG_OK:
            case SHARE_OK:
                // The RSPA page appears when an owner's vehicle has either RSPA feature type, or
                // when a shared user holds the RSPA permission. Example: a shared user with that
                // permission in share mode gets [ShareInfoFragment, BleFragment, RspaFragment].
                boolean hasRspa = (isOwner
                        ? vehicleInfo.hasFeature(VehicleFeature.RSPA_TYPE1) || vehicleInfo.hasFeature(VehicleFeature.RSPA_TYPE2)
                        : vehicleInfo.hasPermission(DigitalKeyPermission.RSPA));
                superFragmentArray = new SuperFragment[hasRspa ? 3 : 2];
                // In share mode the share page is index 0 and BLE is index 1. Otherwise BLE comes
                // first, and only this order starts a BLE connection here.
                if (isShareMode) {
                    superFragmentArray[0] = isOwner ? new ShareFragment() : new ShareInfoFragment();
                    superFragmentArray[0].setMenuInfo(L.container, vehicleInfo);
                    superFragmentArray[1] = new BleFragment();
                    superFragmentArray[1].setMenuInfo(L.container, vehicleInfo);
                } else {
                    superFragmentArray[0] = new BleFragment();
                    superFragmentArray[0].setMenuInfo(L.container, vehicleInfo);
                    superFragmentArray[1] = isOwner ? new ShareFragment() : new ShareInfoFragment();
                    superFragmentArray[1].setMenuInfo(L.container, vehicleInfo);

                    SuperFragment superFragment = superFragmentArray[0];
                    // If Bluetooth is off when the connection is started, the first page's
                    // indicator is set to BT_OFF. Any exception from that call is ignored.
                    runOnUiThread(() -> {
                        BleController.bleConnect(this);

                        if (!BluetoothUtils.bluetoothEnabled(GMainActivity.this)) {
                            // BleFragment에도 연결끊김으로 처리
                            try {
                                superFragment.setBleIndicator(BleConnectStatus.BT_OFF);
                            } catch (Exception ignore) {}
                        }
                    });
                }
                if (hasRspa) {
                    superFragmentArray[2] = new RspaFragment();
                    superFragmentArray[2].setMenuInfo(L.container, vehicleInfo);
                }

                // Tabbed layout: hides the title and binds the tabs to the pager so one tab
                // appears per page.
                L.title.setVisibility(View.GONE);
                L.tabs.setupWithViewPager(L.container);
                L.tabs.setVisibility(View.VISIBLE);
                break;
        }

        // Guards against a set value that no case handles.
        if (superFragmentArray == null) {
            Log.d(TAG, "init: fragments null!!");
            return;
        }

        // Single-page layouts set their menu info here, because the tabbed cases already did it
        // above. They also use the page's title resource as the screen title.
        if (superFragmentArray.length == 1) {
            superFragmentArray[0].setMenuInfo(L.container, vehicleInfo);
            L.title.setText(superFragmentArray[0].getTitleResId());
        }

        // make adapter to display each fragment
        gMainAdapter = new GMainAdapter(this, getSupportFragmentManager(), superFragmentArray);
        L.container.setAdapter(gMainAdapter);
        L.container.setOffscreenPageLimit(superFragmentArray.length);

        // Each init replaces the listener added by the previous init on the same ViewPager.
        // Every rebuild therefore keeps one callback per page change.
        if (pageChangeListener != null) {
            L.container.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("INFO", "스크롤 중..onPageScrolled position:" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("INFO", "스크롤 중..onPageSelected position" + position);
                // On each selection the matching tab's font becomes the selected face, and the
                // info screen is checked for BLE and RSPA pages.
                changeTabTaypface(gMainAdapter.getPageTitle(position));
                checkInfo(gMainAdapter, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("INFO", "스크롤 중..onPageScrollStateChanged state:" + state + "   currentItem:" + L.container.getCurrentItem());
            }
        };
        L.container.addOnPageChangeListener(pageChangeListener);

        // Cleared before rescanning, because the tab views may have been rebuilt by
        // setupWithViewPager.
        tabTextViews.clear();

        // Selected and unselected typefaces are loaded from the assets again on each init.
        typeface_selected = Typeface.createFromAsset(getAssets(), "fonts/GenesisSansHeadCN-Regular.otf");

        typeface = Typeface.createFromAsset(getAssets(), "fonts/GenesisSansHeadCN-Light.otf");

        // The tab scan runs only for the tabbed layout. For single-page layouts the list stays
        // empty, so typeface changes are skipped.
        if (L.tabs.getVisibility() == View.VISIBLE) {
            findTabLayoutInTextView(L.tabs);
        }

        // Applies the page-0 styling and info check directly for the first page shown after the
        // rebuild.
        changeTabTaypface(gMainAdapter.getPageTitle(0));

        checkInfo(gMainAdapter, 0);
    }

    /**
     * onPageSelected 시 이벤트로 탭의 선택된 텍스트뷰 타입페이스 변경을 위해
     *
     * @param title tab title
     */
    private void changeTabTaypface(CharSequence title) {
        // Tabs are matched by text. Every TextView whose text equals the title gets the selected
        // face, and all others get the light face.
        if (tabTextViews.size() != 0) {
            if ((typeface != null && typeface_selected != null)
                    && L.tabs.getVisibility() == View.VISIBLE) {
                runOnUiThread(() -> {
                    for (TextView tabTextView : tabTextViews) {
                        tabTextView.setTypeface(
                                title.equals(tabTextView.getText()) ? typeface_selected : typeface, Typeface.NORMAL);
                    }
                });
            }
        }
    }

    /**
     * 재귀 호출로 tabs 하위 뷰 textview 리스트에 모두 등록
     *
     * @param viewGroup root
     */
    private void findTabLayoutInTextView(ViewGroup viewGroup) {
        // Depth-first walk: nested ViewGroups are searched recursively, and leaf TextViews are
        // appended in layout order.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                findTabLayoutInTextView((ViewGroup) childView);
            } else {
                if (childView instanceof TextView) {
                    tabTextViews.add((TextView) childView);
                }
            }
        }
    }

    private void onClick(View v) {
        // blockDoubleClick runs first for every click routed here.
        blockDoubleClick(v);
        if (v.equals(L.btnMenu)) {
            Intent intent = new Intent(this, GMenuListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 5950 returns as a BLE connect on RESULT_OK. The vehicle list's code
            // 5959 returns as a forced UI update.
            startActivityForResult(intent, 5950);
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.not_move_activity);
        } else if (v.equals(L.itemMainVehicleInfo.btnVehicleList)) {
            Intent intent = new Intent(this, GVehicleListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 5959);
        }
    }

    private void goShareFragment() {
        // Resets the FOB latch, then selects the share page using the same index order init built:
        // 0 in share mode, else 1.
        checkSendFobControllingCmd = false;
        runOnUiThread(() -> {
            L.container.setCurrentItem(isShareMode ? 0 : 1);
        });
    }

    /**
     * 보유중인 차량 등록 유무에 따라 등록여부 UI 활성화하거나 비활성화 처리
     *
     * @param isOwnerDriver 오너드라이버인지 여부(owner 메시지와 공유 유효기간 메시지 표시위해)
     */
    private void setCarInfoUI(boolean isOwnerDriver) {
        List<VehicleInfo> vehicleInfoList = VehicleController.getInstance().getVehicleList();

        // 차량 목록 버튼 화살표 처리
        L.itemMainVehicleInfo.btnVehicleList2.setVisibility(vehicleInfoList.size() > 1 ? View.VISIBLE : View.GONE);

        // NEW 차량 등록일자 처리 판별 대응
        L.itemMainVehicleInfo.llNewVehicleList.setVisibility(View.GONE);
        if (L.itemMainVehicleInfo.btnVehicleList2.getVisibility() == View.VISIBLE) {
            for (VehicleInfo carInfo : vehicleInfoList) {
                if (isNewVehicle(carInfo)) {
                    L.itemMainVehicleInfo.llNewVehicleList.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // owner message 와 공유 기한 유효 message 체크
        L.itemMainVehicleInfo.llDriverType.setVisibility(View.GONE);
        L.itemMainVehicleInfo.tvVehicleNumber.setVisibility(View.GONE);

        // 공유자 또는 오너의미 표시와 차량번호 표시를 위해
        if (vehicleInfo == null) {
            L.itemMainVehicleInfo.tvVehicleModel.setText(R.string.info_vehicle_no_data);
            return;
        }
        // 차량 목록이 비어있을 때 대응
        if (vehicleInfoList.size() == 0) {
            L.itemMainVehicleInfo.tvVehicleModel.setText(R.string.info_vehicle_no_data);
            return;
        }


        L.itemMainVehicleInfo.llDriverType.setVisibility(View.VISIBLE);
        L.itemMainVehicleInfo.tvDriverType.setText(isOwnerDriver ? R.string.label_owner : R.string.label_user);
        L.itemMainVehicleInfo.tvShareEndDate.setText("");
        L.itemMainVehicleInfo.llDriverShare.setVisibility(View.VISIBLE);
        // Builds the validity text. Example: a shared company car gives the corporate label
        // followed by the permit text in parentheses. A shared personal car gives just the permit
        // text. A personal owner car gives an empty string, which hides the share row.
        String value = "";
        if (vehicleInfo.isCompanyYn()) {
            value = getString(R.string.corporate);
        }
        if (!isOwnerDriver) {
            boolean hasDataPrefix = !TextUtils.isEmpty(value);
            value += (hasDataPrefix? "(" : "")
                    + ShareInfoFragment.getPermitTo(getApplicationContext(), vehicleInfo.getPermitToDate_())
                    + (hasDataPrefix? ")" : "");
        }

        //  법인 및 공유자의 유효기간 노출
        if (!TextUtils.isEmpty(value)) {
            L.itemMainVehicleInfo.tvShareEndDate.setText(value);
        } else {
            L.itemMainVehicleInfo.llDriverShare.setVisibility(View.GONE);
        }

        L.itemMainVehicleInfo.llNewVehicle.setVisibility(View.GONE);
        // The car name is shown at 24dip and the greeting at 22dip. After 3000 ms the greeting is
        // replaced by the name and the NEW mark is rechecked.
        if (isShowGreetingMessage) {
            L.itemMainVehicleInfo.tvVehicleModel.setText(vehicleInfo.getCarName());
            L.itemMainVehicleInfo.tvVehicleModel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            L.itemMainVehicleInfo.llNewVehicle.setVisibility(isNewVehicle(vehicleInfo) ? View.VISIBLE : View.GONE);
        } else {
            // 인사 메시지 노출
            L.itemMainVehicleInfo.tvVehicleModel.setText(getGreetingMessage());
            L.itemMainVehicleInfo.tvVehicleModel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            // 3초 후에 다시 인사 메시지 대신 차량 이름 노출
            new Handler().postDelayed(() -> {
                L.itemMainVehicleInfo.tvVehicleModel.setText(vehicleInfo.getCarName());
                L.itemMainVehicleInfo.tvVehicleModel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                L.itemMainVehicleInfo.llNewVehicle.setVisibility(isNewVehicle(vehicleInfo) ? View.VISIBLE : View.GONE);
            }, 3000);
            isShowGreetingMessage = true;
        }

        // The plate number is shown only for authorized vehicles. For others the view stays
        // visible with an empty text.
        L.itemMainVehicleInfo.tvVehicleNumber.setText(vehicleInfo.isAuthorized() ? vehicleInfo.getVrn() : "");
        L.itemMainVehicleInfo.tvVehicleNumber.setVisibility(View.VISIBLE);
    }

    /**
     * 디지털 키 등록 후 24시간 이내인 경우 New 카드 표시하기 위해
     * @param carInfo 차량 객체
     * @return 조건에 맞으면 true or false
     */
    public static boolean isNewVehicle(VehicleInfo carInfo) {
        if (carInfo == null) return false;
        // should has issue date.
        if (!carInfo.isIssued()) return false;
        // Uses createAt, or updatedAt when sortOder is 0. The vehicle is new if that time falls
        // within the last 86,400,000 ms (24 hours). Example: now 200,000,000 gives a cut of
        // 113,600,000, so a time of 150,000,000 counts as new.
        long createAt = carInfo.createAt;
        // sortOder 가 0 이면 updatedAt 기준
        if (carInfo.sortOder == 0) {
            createAt = carInfo.updatedAt;
        }

        return (createAt > (System.currentTimeMillis() - 86400000L));
    }

    /**
     * 시간대(06~12 / 12~18 / 그 외)에 맞는 인사 메시지 목록에서 문구 인덱스를 계산한다.
     * 반환값은 항상 null.
     *
     * @return String
     */
    private String getGreetingMessage() {
        // Calendar instance of time zone of device
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        // Hours 6–11 use the morning array, 12–17 the noon array, and 18–5 the evening array.
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        String[] greetings;
        if (hour >= 6 && hour < 12) {
            greetings = this.getResources().getStringArray(R.array.morning);
        } else if (hour >= 12 && hour < 18) {
            greetings = this.getResources().getStringArray(R.array.noon);
        } else {
            greetings = this.getResources().getStringArray(R.array.evening);
        }

        long time = cal.getTimeInMillis();
        rnd.setSeed(time);
        // nextInt with a positive bound is already non-negative, and the modulo keeps the index
        // within the array. An empty array would make the modulo throw ArithmeticException.
        int index = Math.abs(rnd.nextInt(Integer.MAX_VALUE)) % greetings.length;
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // fragment 상태가 초기화 되어야한다면 처리
        MainFragmentSet vehicleInfoCurrentSet = getVehicleInfoLastSet(MyDataStorage.getInstance(this).mainVehicleInfo);
        if (!vehicleInfoLastSet.equals(vehicleInfoCurrentSet)) {
            gMainAdapter.clearItems();
            runOnUiThread(this::init);
            return;
        }

        Log.e(TAG, "MyApplication onActivityResult:" + requestCode + ", " + resultCode);
        // Only RESULT_OK is handled. Codes 1070, 1080 and 5950 reconnect BLE, and codes 5959, 2000
        // and 3727 force a UI update.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1070:
                case 1080:
                case 5950:
                    BleController.bleConnect(this);
                    break;
                case 5959:
                case 2000:
                case 3727:
                    // 차량 변경 시 UI 갱신
                    updateMainUI(true);
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the info screen only for BLE or RSPA pages. It returns early for a null or empty
     * adapter, or a null page.
     */
    private void checkInfo(GMainAdapter gMainAdapter, int position) {
        if (gMainAdapter == null) return;
        if (gMainAdapter.getCount() == 0) return;
        SuperFragment rootView = gMainAdapter.getItem(position);
        if (rootView == null) return;
        if (!(rootView instanceof BleFragment || rootView instanceof RspaFragment)) {
            return;
        }
        InfoActivity.showInfo(this, null);
    }

    /**
     * 디지털 키 인트로 다이얼로그 처리
     */
    private void showDialogIntroDigitalKey() {
        try {
            // The preference defaults to true. Checking "no again" stores false through
            // saveNewMessage, which hides the dialog on later calls. Exceptions at both levels are
            // swallowed.
            if (!loadDialogIntroVisibility(this)) return;

            runOnUiThread(() -> {
                try {
                    CustomDialog customDialog = new CustomDialog(this, view -> {
                        DialogIntroduceDigitalkeyBinding L2 = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_introduce_digitalkey, null, false);
                        view.setContentView(L2.getRoot());
                        ViewPressEffectHelper.attach(L2.dialogMessage2);
                        // The second message opens the intro video link through openMovie.
                        L2.dialogMessage2.setOnClickListener(item -> openMovie("https://www.youtube.com/watch?v=E1uy_4vIEcA"));
                        L2.llBottomButton.setOkOnClickListener(() -> {
                            view.dismiss();
                            saveNewMessage(GMainActivity.this, !L2.cbNoAgain.isChecked());
                        });
                    });
                    customDialog.show();
                } catch (Exception ignore) {}
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * 인트로 다이얼로그 영상 열어주기 위해
     *
     * @param url 영상 주소
     */
    private void openMovie(String url) {
        // Starts whatever app handles the URI. startActivity throws ActivityNotFoundException when
        // no app can view it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Uri u = Uri.parse(url);
        intent.setData(u);
        startActivity(intent);
    }

    /**
     * 인트로 팝업 보여주기 설정 Preference 호출
     *
     * @param context context
     * @return 인트로 팝업을 보여줘야 하면 true
     */
    private boolean loadDialogIntroVisibility(@NonNull Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // default 는 보이게
        return pref.getBoolean("dialog_intro_visibility", true);
    }

    private void saveNewMessage(@NonNull Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("dialog_intro_visibility", value);
        editor.apply();
    }

    /**
     * Pairs a remote command with the time it was requested.
     */
    private class RkeCmdInfo {
        RkeCmd rkeCmd;
        long reqTime;
    }

    // 마지막으로 요청한 RKE 명령과 요청 시각
    private RkeCmdInfo lastRkeCmdInfo;

    /**
     * Each call replaces the previous record, so only the latest command and its time are kept.
     */
    public void setRkeCommand(RkeCmd rkeCmd) {
        Log.d("setRkeCommand", "setRkeCommand [" + rkeCmd + "]");
        RkeCmdInfo rkeCmdInfo = new RkeCmdInfo();
        rkeCmdInfo.rkeCmd = rkeCmd;
        rkeCmdInfo.reqTime = System.currentTimeMillis();
        lastRkeCmdInfo = rkeCmdInfo;
    }

    /** REMOTE_START 명령이면서 직전 DOOR_LOCK 명령 후 4초 이내가 아닐 때 true */
    public boolean isNotiRemoteStart(RkeCmd rkeCmd) {
        // Example: DOOR_LOCK recorded at t=1000. A REMOTE_START check at 4500 gives 3500 < 4000
        // and returns false, while a check at 5000 gives 4000 >= 4000 and returns true. Any other
        // command returns false.
        if (rkeCmd == RkeCmd.REMOTE_START
                && (lastRkeCmdInfo == null || lastRkeCmdInfo.rkeCmd != RkeCmd.DOOR_LOCK
                || System.currentTimeMillis() - lastRkeCmdInfo.reqTime >= 4000)) {
            return true;
        }
        return false;
    }

    private SuperFragment getActiveFragment() {
        // Returns the first page whose user-visible hint is set, or null when no adapter is
        // attached or no page is marked visible.
        if (L.container.getAdapter() != null) {
            GMainAdapter gMainAdapter = ((GMainAdapter) L.container.getAdapter());
            for (int i = 0; i < gMainAdapter.getCount(); i++) {
                SuperFragment superFragment = gMainAdapter.getItem(i);
                boolean visible = superFragment != null ? superFragment.getUserVisibleHint() : false;
                if (visible) {
                    return superFragment;
                }
            }
        }
        return null;
    }

    /** FOB 제어 명령을 RSPA_COMMAND 이벤트로 한 번만 전송 */
    private void sendFobControllingCmd() {
        // Later calls do nothing until goShareFragment clears the latch.
        if (checkSendFobControllingCmd) return;
        checkSendFobControllingCmd = true;
        EventBus.getDefault().post(new EventMessage(Event.RSPA_COMMAND, Byte.valueOf((byte) 8)));
    }

    /**
     * Ble Scan Fail 시 안내 팝업 표시
     **/
    public void showScanFailPop() {
        // Inside the lambda, L names the dialog's binding, not the activity's. Only the OK button
        // is visible, and it dismisses the dialog.
        CustomDialog customDialog = new CustomDialog(this, view -> {
            DialogTwoButtonTwoBodyBinding L = DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.dialog_two_button_two_body, null, false);
            view.setContentView(L.getRoot());
            L.dialogTitle.setText(R.string.alert_ble_fail);
            L.dialogMessage.setText(R.string.alert_ble_fail_desc);
            L.dialogMessageHint.setText(R.string.alert_ble_fail_info);
            // 왼쪽 정렬
            L.dialogMessageHint.setGravity(Gravity.LEFT);
            L.viewSplitLine.setVisibility(View.INVISIBLE);
            L.llBottomButton.setOkBtnText(R.string.button_caption_ok);
            L.llBottomButton.setOkOnClickListener(view::dismiss);
            L.llBottomButton.setButtonVisible(false, true);
        });
        customDialog.show();
    }

    /**
     * Preference 로 메인 차량 선택 모드가 공유 모드로 되어있는지 불러오는 함수
     *
     * @param context context
     * @return 메인 차량 선택 모드가 공유 모드로 되어있으면 true, 아니면 false
     */
    public static boolean loadMainMode(@NonNull Context context) {
        // With no saved value, the screen defaults to share mode.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("main_share", true);
    }

    /**
     * Preference 로 메인 차량 선택 모드 값 저장
     *
     * @param context context
     * @param isShare 공유 모드 여부
     */
    public static void saveMainMode(@NonNull Context context, boolean isShare) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("main_share", isShare);
        editor.apply();
    }

    /**
     * 탭 클릭과 페이지 스와이프를 활성화/비활성화 설정
     * @param enabled true 활성화, false 비활성화
     */
    public void setEnableTabs(boolean enabled) {
        // Expects the tab layout's first child to be a LinearLayout of tab views. The same flag
        // controls each tab's clickability and the pager's swiping.
        LinearLayout tabStrip = ((LinearLayout)L.tabs.getChildAt(0));
        tabStrip.setEnabled(enabled);
        for(int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(enabled);
        }
        L.container.setPagingEnabled(enabled);
    }

    /**
     * ViewPager 페이징 가능 여부. 예외 발생 시 true 반환
     */
    public boolean getPagingEnabled() {
        // Any exception from the pager is treated as paging enabled.
        try {
            return L.container.getPagingEnabled();
        } catch (Exception ignore) { }

        return true;
    }
}
