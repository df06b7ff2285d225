/*
 * Sets up process-wide services at start-up and tracks whether the app is in the foreground.
 * onCreate stores the static instance and builds the bitmap LRU cache. It then registers this
 * class for activity lifecycle callbacks, adds screen-off and Bluetooth state receivers, and
 * starts logging, crash handling and the job creator. The lifecycle callbacks keep shared static
 * state: a started-activity count that drives AppStatus and drops unconnected BLE work when it
 * reaches zero, the isBackground flag set by pause, screen-off and memory trim and cleared on
 * resume, and mainRunning. Static helpers expose the cache, these flags and the click effect.
 */
package com.cn.brarora.digitalcarkey;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import androidx.collection.LruCache;
import androidx.multidex.MultiDexApplication;

import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;
import com.cn.brarora.digitalcarkey.ui.activity.serviceInfo.InfoActivity;
import com.teldezo.digitalkeysdk.ui.CustomDialog;
import com.cn.brarora.digitalcarkey.utils.CrashHandlers;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.cn.brarora.digitalcarkey.utils.job.MyJobCreator;
import com.evernote.android.job.JobManager;
import com.teldezo.digitalkeysdk.BleStatusBroadcastReceiver;
import com.teldezo.digitalkeysdk.bluetooth.BleConnectionService;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.bluetooth.BleScannerService;
import com.teldezo.digitalkeysdk.utils.BluetoothUtils;
import com.teldezo.digitalkeysdk.utils.EffectUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * <pre>
 *  application 최초 시작 클래스.
 *  화면 전환시 조건 체크를 위해 foreground 또는 background 상태 파악용. 즉, 현재 activity 가 화면에 무저건 표시되는 상태인지 백그라운드 실행시킨 상태인지 체크 용도.
 * </pre>
 */
public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MyApplication";
    /**
     * Counts the activities currently between onActivityStarted and onActivityStopped; zero means
     * no activity is visible.
     */
    private int running = 0;
    /**
     * Set in onCreate, so getMyApplication returns null before that.
     */
    private static MyApplication myApplication;
    /**
     * Built in onCreate; the static cache helpers check for null, so calls made earlier do nothing
     * or return null.
     */
    private static LruCache<String, Bitmap> mMemoryCache;
    private static boolean mainRunning = false;
    /**
     * Set true once a pause goes 500 ms without a resume, and back to false after the app stays
     * resumed for 500 ms, so screens resumed in that window can tell they came back from
     * background.
     */
    public static boolean isRefreshVehicle = false;//Home UI 새로고침여부

    /**
     * app background 상태 저장용
     */
    AppStatus mAppStatus;
    /**
     * Starts true, is cleared on every resume, and is set again by the delayed pause runnable, the
     * screen-off broadcast or TRIM_MEMORY_UI_HIDDEN.
     */
    private static boolean isBackground = true;

    /**
     * Posted on pause and cancelled by the next resume, so switching between activities within 500
     * ms never marks the app as background.
     */
    private Runnable backgroundRunnable = () -> {
        isBackground = true;
        isRefreshVehicle = true;
        Log.d(TAG, "onActivityPaused delayed 500ms: isBackground=true, GMainActivity.isChangeMainUI=" + GMainActivity.isChangeMainUI);
    };
    /**
     * Posted on resume and cancelled on pause, so isRefreshVehicle is cleared only after the app
     * has stayed resumed for 500 ms.
     */
    private Runnable refreshHandlerRunnable = () -> {
        isRefreshVehicle = false;
        Log.d(TAG, "onActivityResumed delayed 500ms: isBackground=true, GMainActivity.isChangeMainUI=" + GMainActivity.isChangeMainUI);
    };
    /**
     * Both runnables are posted through this handler, which is created with the application object
     * and so runs them on that thread's looper.
     */
    private Handler backgroundHandler = new Handler();
    private Handler isRefreshHandler = new Handler();


    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored first so anything reached from the later steps can already use
        // getMyApplication.
        MyApplication.myApplication = this;
        initLruCache();
        this.registerActivityLifecycleCallbacks(this);

        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        BroadcastReceiver mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                isBackground = true;
                Log.d(TAG, "ACTION_SCREEN_OFF: isBackground=true");
            }
        };
        // Screen-off marks the app as background at once, without the 500 ms delay used for
        // pauses.
        registerReceiver(mReceiver, screenFilter);

        BleStatusBroadcastReceiver bleStatusBroadcastReceiver = new BleStatusBroadcastReceiver();
        registerReceiver(bleStatusBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // From Android P, one WebView data directory can't be shared by several processes, so each
        // process other than the main package process gets its own suffix, which must be set
        // before any WebView is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName =
                    getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        /**
         * 로그인 된 경우에만 크래시로그 체크함.
         */
        if (CCSP.getInstance().isLoggedIn(this)) {
            // Crash reporting starts only if CCSP reports a logged-in user when the process
            // starts; a later login does not enable it until the next start.
            CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_PLACEHOLDER", true);
        }

        /*logger, disk, format setting*/
        initLog();

        // 크래시 핸들링
        CrashHandlers crashHandler = CrashHandlers.getInstance();
        crashHandler.init(this);

        // the background jobs (JobDeleteKey, JobPushReveivedReport) by their tags
        JobManager.create(this).addJobCreator(new MyJobCreator());
    }

    /**
     * log 별도 처리.
     */
    private void initLog() {
        // log lib init
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returning true logs every priority, whatever the build type.
                return true;
            }
        });

        // Log lines written to disk by the DiskLogAdapter added below are CSV rows carrying this
        // fixed tag.
        CsvFormatStrategy formatStrategy = CsvFormatStrategy.newBuilder()
                .tag("数字钥匙")
                .build();
        // 파일로 저장.
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
    }

    /**
     * Finds this process's name by matching its pid among the running app processes; returns null
     * for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * region lifecycle callback
     *
     * @param activity activity
     */

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "MainActivity onActivityCreated : " + activity);
        // Any BaseActivity sets mainRunning, while onActivityDestroyed clears it only when
        // GMainActivity is destroyed.
        if (activity instanceof BaseActivity) {
            mainRunning = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The pre-increment means the start that takes the count from 0 to 1 marks a return to
        // foreground, and any count of 2 or more means the app was already in front.
        if (++running == 1) {
            mAppStatus = AppStatus.RETURNED_TO_FOREGROUND;
        } else if (running > 1) {
            mAppStatus = AppStatus.FOREGROUND;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Cancelling the pending background runnable lets a quick switch (pause A, then resume B)
        // keep isBackground false.
        backgroundHandler.removeCallbacks(backgroundRunnable);
        backgroundHandler.postDelayed(refreshHandlerRunnable, 500); // 0.5초
        isBackground = false;
        Log.d(TAG, "onActivityResumed: isBackground=false, GMainActivity.isChangeMainUI=" + GMainActivity.isChangeMainUI);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 백그라운드 실행 안되게 약간 지연시간 부여.
        backgroundHandler.postDelayed(backgroundRunnable, 500); // 0.5초
        // A pending refresh reset is dropped so isRefreshVehicle is not cleared while the app may
        // be leaving.
        backgroundHandler.removeCallbacks(refreshHandlerRunnable);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When the last started activity stops, the app is in background and any BLE work that has
        // not reached a connected session is stopped.
        if (--running == 0) {
            mAppStatus = AppStatus.BACKGROUND;
            disconnectionBle();
        }
    }

    enum BleStatus {
        DONT_SCAN,
        SCANNING,
        CONNECTING,
        CONNECTED
    }

    /**
     * The checks run in order: Bluetooth off, then an open session, then a running connection
     * service, then a running scanner service; if none matches, the result is DONT_SCAN.
     */
    private BleStatus getBleStatus() {
        if (!BluetoothUtils.bluetoothEnabled(this)) {
            return BleStatus.DONT_SCAN;
        } else if (BleController.isSessionConnected(this)) {
            return BleStatus.CONNECTED;
        } else if (MyUtils.isServiceRunning(this, BleConnectionService.class)) {
            return BleStatus.CONNECTING;
        } else if (MyUtils.isServiceRunning(this, BleScannerService.class)) {
            return BleStatus.SCANNING;
        } else {
            return BleStatus.DONT_SCAN;
        }
    }

    private void disconnectionBle() {
        // Every state except CONNECTED disconnects and sets BleConnectionService.dontTryScan, so
        // an established session survives the move to background.
        switch (getBleStatus()) {
            case DONT_SCAN:
            case SCANNING:
            case CONNECTING:
                BleController.bleDisconnect(this);

                Log.d("MyApplication", "DON'T TRY SCAN : APP STATE CHANGED TO BACKGROUND BEFORE BLE SESSION CONNECT.");
                BleConnectionService.dontTryScan = true;
                break;
            case CONNECTED:
                break;
        }
    }

    /**
     * destroy 되므로, dialog 죽이기만 함.
     *
     * @param activity activity
     */

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(TAG, "MainActivity onActivityDestroyed : " + activity);
        // destroy 시 떠있는 dialog 강제로 닫음.
        CustomDialog.closeDialog(activity);
        // Only the destruction of GMainActivity resets mainRunning and empties
        // InfoActivity.closeInfos.
        if (activity instanceof GMainActivity) {
            mainRunning = false;
            InfoActivity.closeInfos.clear();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d(TAG, "onTrimMemory[" + level + "]");
        // Only TRIM_MEMORY_UI_HIDDEN, sent when all of the app's UI is hidden, changes state;
        // other levels are only logged.
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                isBackground = true;
                break;
        }
    }

    /**
     * endregion
     */

    //    ====================================================================
//    ================== LRU mem cache 생성 및 조작용 구간.=======================
    private static void initLruCache() {
        // The budget in kilobytes is one eighth of the VM heap limit; for example, a 256 MB limit
        // gives 262144 KB and a 32768 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;

        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in kilobytes to match the budget, so a 1080x1920 ARGB_8888
                // bitmap (8294400 bytes) counts as 8100.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * bitmap 을 lru memory 에 적재
     *
     * @param key     이미지 키
     * @param bitmap image[bitmap]
     */
    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key != null) {
            // The old entry is removed first, so a null bitmap just evicts the key, while a null
            // key leaves the cache unchanged.
            removeBitmapToMemoryCache(key);
            if (mMemoryCache != null && bitmap != null)
                mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * memory cache 에 적재된 이미지 키를 통해 로드.
     * @param key image 키
     * @return image(bitmap)
     */
    public static Bitmap getBitmapFromMemCache(String key) {
        if (key != null) {
            if (mMemoryCache != null) {
                // Returns null on a miss, for a null key, or before onCreate has built the cache.
                return mMemoryCache.get(key);
            }
        }
        return null;
    }

    /**
     * memory cache에 적재된 image를 삭제.
     * @param key image's key
     */
    public static void removeBitmapToMemoryCache(String key) {
        if (key != null) {
            if (mMemoryCache != null) {
                mMemoryCache.remove(key);
            }
        }
    }

    /**
     * cache clear all.
     */
    public static void clear() {
        // Evicts every entry but keeps the cache and its size limit.
        if (mMemoryCache != null)
            mMemoryCache.evictAll();
    }
//    ================== end memory cache========================

    public static MyApplication getMyApplication() {
        return myApplication;
    }

    /**
     * 클릭 View 색 변형하기위해 추가
     */
    public static void effect(Context context)
    {
        EffectUtil.effect(context);
    }
    public static void effect(Context context, int startColor, int endColor)
    {
        EffectUtil.effect(context,startColor,endColor);
    }

    public static boolean isIsBackground() {
        return isBackground;
    }

    public static void setIsBackground(boolean isBackground) {
        // Other code can override the flag here, but the next resume, pause timer, screen-off or
        // trim event can change it again.
        MyApplication.isBackground = isBackground;
    }

    public static boolean isMainRunning(){
        return mainRunning;
    }

    public static void setMainRunning(boolean mainRunning){
        MyApplication.mainRunning = mainRunning;
    }

    /**
     * app의 foreground/background 상태
     */
    public enum AppStatus {
        // app background
        BACKGROUND,
        // app 켬
        RETURNED_TO_FOREGROUND,
        // app foreground
        FOREGROUND
    }
}
