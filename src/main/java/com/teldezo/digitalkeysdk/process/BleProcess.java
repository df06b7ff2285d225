package com.teldezo.digitalkeysdk.process;

import android.content.Context;
import android.os.Handler;

import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.ui.ToastPopup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Event-bus driven BLE session whose message handling, start and finish are implemented in the
 * native library sdklib2.
 */
public class BleProcess {

	private final static String TAG = BleProcess.class.getSimpleName();

	static {
		// The library must be loaded before any native method here is called; each class does this
		// again in its own static block.
		System.loadLibrary("sdklib2");
	};

	protected Handler bleHandler;
	private Context context;

	private bleProcessCallback bleProcessCallback;

	/**
	 * Handler message codes; the values are not sequential, so they must be matched by constant
	 * and never by range.
	 */
	public static final int WHAT_ENABLE_RKE_BUTTONS = 111;
	public static final int WHAT_ENABLE_RKE_HOLD_BUTTON = 1235;
	public static final int WHAT_DISABLE_RKE_BUTTONS = 444;
	public static final int WHAT_RKE_COMMAND_END = 333;
	public static final int WHAT_REQUEST_BLE_RESCAN = 1231;
	public static final int WHAT_RKE_HOLD_COMMAND = 1232;
	public static final int WHAT_RKE_HOLD_NO_FEEDBACK = 1233;
	public static final int WHAT_RKE_HOLD_TIMEOUT = 1234;

	protected ToastPopup mToastPopup;

	private boolean checkDupRkeLimited = false;
	private boolean isManualSync = false;

	public native void processStart();
	public native Handler getBleHandler(Context context);

	// accessors registered by the native library under these names
	static native String access$000();
	static native bleProcessCallback access$100(BleProcess bleProcess);

	public static final int RQST_SUB_FUNCTION_CMD_MS = 500;


	public BleProcess(Context context, bleProcessCallback bleProcessCallback) {
		this.context = context;
		this.bleProcessCallback = bleProcessCallback;

		// Registering in the constructor means a sticky BleMessage is delivered at once on the
		// main thread.
		SDKEventBus.getDefault().register(this);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public native void onMessageEvent(BleMessage bleMessage);

	/**
	 * Teardown is native; it is expected to unregister from the event bus.
	 */
	public native void processFinish();

	public static interface bleProcessCallback {
		public void changeBleConnectSatus(BleConnectStatus bleConnectStatus);
		public void enableRkeButton();
		public void disableRkeButton();
		public void anotherUserControl();
		public void bleScanFail();
		public void updateVehicleInfo();
	}
}
