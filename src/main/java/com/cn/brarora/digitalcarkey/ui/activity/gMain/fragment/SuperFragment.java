/*
 * Base fragment for pages of the main view pager. A page is set up through setMenuInfo, builds its
 * data-binding layout in onCreateView, and then runs the overridable init hook each time it
 * becomes visible or resumes. Subclasses read the public isLoaded and isBehind flags to track view
 * creation and whether the page is in the background. Pages with useBLE set also start a BLE
 * connection when shown, and they report a Bluetooth-off status through a static field on
 * BleConnectionService. Each instance owns a three-thread pool with listening and UI-thread
 * executors, which clear shuts down and sets to null when the fragment is destroyed.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.teldezo.digitalkeysdk.bluetooth.BleConnectionService;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.utils.BluetoothUtils;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SuperFragment extends Fragment {
    public ViewDataBinding binding;
    protected CustomViewPager gMainViewPager;
    private int layout = 0;
    private int titleResId = 0;
    public boolean isLoaded = false;
    public boolean isBehind = false;
    public boolean useBLE = false;
    /**
     * Threads are named from the format, e.g. VehicleKey-0, VehicleKey-1 and VehicleKey-2, and the
     * pool keeps three core threads.
     */
    public ScheduledExecutorService executorService = Executors.newScheduledThreadPool(3, new ThreadFactoryBuilder().setNameFormat("VehicleKey-%d").build());
    /**
     * Wraps the same pool, so shutting this down in clear also shuts down executorService.
     */
    public ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    public UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();
    private VehicleInfo vehicleInfo;
    /**
     * Stays null unless a subclass assigns it, which is why onPause and clear check for null
     * before removing messages.
     */
    protected Handler bleHandler;
    public boolean isRkeCommandEnd = false;
    public static final int WHAT_RKE_COMMAND_END = 333;
    public static final int WHAT_REQUEST_BLE_SCAN = 222;
    public static final int WHAT_REQUEST_BLE_RESCAN = 1231;
    public static final int WHAT_DISABLE_RKE_BUTTONS = 444;
    public static final int WHAT_ENABLE_RKE_BUTTONS = 111;
    public static final int WHAT_RKE_HOLD_COMMAND = 1232;
    public static final int WHAT_RKE_HOLD_NO_FEEDBACK = 1233;
    public static final int WHAT_RKE_HOLD_TIMEOUT = 1234;
    public static final int WHAT_ENABLE_RKE_HOLD_BUTTON = 1235;
    public static final int RQST_SUB_FUNCTION_CMD_MS = 500;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Returns no view when the inflater, the parent container or the host activity is missing.
        if (Objects.equals(null, inflater) || Objects.equals(null, container) || Objects.equals(null, getActivity())) {
            return null;
        }

        // Only the four-argument setMenuInfo sets layout, so it must run before this method.
        // Inflation uses the fragment's own inflater with no parent, so the root gets no layout
        // params from the container. With layout 0, the container passed in is returned as it is.
        if (layout != 0) {
            binding = DataBindingUtil.inflate(getLayoutInflater(), layout, null, false);
            container = (ViewGroup) binding.getRoot();
        }
        // Marks the view as created even when no layout was inflated, which lets init run from
        // setUserVisibleHint and onResume.
        isLoaded = true;
        return container;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes before onCreateView has run are ignored, and init is left to
        // onResume. Because both paths call init, overrides must tolerate being called several
        // times.
        if (isVisibleToUser && isLoaded) {
            init();
            // RspaFragment pages are excluded from this connect.
            if (useBLE && !(this instanceof RspaFragment)) {
                BleController.bleConnect(getActivity());
                if (!BluetoothUtils.bluetoothEnabled(getActivity())) {
                    setBleIndicator(BleConnectStatus.BT_OFF);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isBehind = false;
        if (isLoaded) {
            init();
        }
    }

    @Override
    public void onPause() {
        // Marks the page as in the background and drops queued messages with what 333, the same
        // value as WHAT_RKE_COMMAND_END.
        isBehind = true;
        if (getBleHandler() != null) {
            getBleHandler().removeMessages(333);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        clear();
        super.onDestroy();
    }

    /**
     * After this runs, listeningExecutorService, executorService and uiThreadExecutor are null, so
     * subclasses must not submit work to them afterwards. shutdown lets tasks already queued
     * finish but refuses new ones.
     */
    public void clear() {
        isBehind = true;
        if (getBleHandler() != null) {
            getBleHandler().removeMessages(333);
        }
        if (listeningExecutorService != null) {
            listeningExecutorService.shutdown();
        }
        listeningExecutorService = null;
        executorService = null;
        uiThreadExecutor = null;
    }

    public void setBleIndicator(BleConnectStatus bleConnectStatus) {
        // Writes a static field, so every fragment and any other reader of BleConnectionService
        // sees the same status.
        BleConnectionService.bleConnectStatus = bleConnectStatus;
    }

    public Handler getBleHandler() {
        return bleHandler;
    }

    /**
     * Hook for subclasses, empty here.
     */
    public void init() {

    }

    @SuppressWarnings("unused")
    public void setMenuInfo(CustomViewPager gMainViewPager, VehicleInfo vehicleInfo) {
        this.gMainViewPager = gMainViewPager;
        this.vehicleInfo = vehicleInfo;
    }

    /**
     * Both overloads replace the pager and the vehicle. Only this one sets the layout id used by
     * onCreateView and the title returned by getTitleResId, both of which are 0 otherwise.
     */
    public void setMenuInfo(CustomViewPager gMainViewPager, VehicleInfo vehicleInfo, int layout, int titleResId) {
        this.gMainViewPager = gMainViewPager;
        this.vehicleInfo = vehicleInfo;
        this.layout = layout;
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public VehicleInfo getVehicleInfo() {
        return this.vehicleInfo;
    }
    public void setVehicleInfo(VehicleInfo vehicleInfo){
        this.vehicleInfo = vehicleInfo;
    }

    public void notifyDataSetChanged() {
        // Does nothing until a pager with an adapter has been supplied.
        if (gMainViewPager != null && gMainViewPager.getAdapter() != null) {
            gMainViewPager.getAdapter().notifyDataSetChanged();
        }
    }
}
