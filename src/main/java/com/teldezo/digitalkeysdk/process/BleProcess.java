/*
 * Subscribes to BleMessage events on the main thread from construction until processFinish, and
 * maps each event to a connection status or a button change on the callback. Button changes go
 * through a main-looper Handler as WHAT_* messages; that handler also repeats the hold command and
 * asks for a new scan. Two flags carry state between events: one shows the limited-control notice
 * once per run, the other marks a sync the user asked for. getBleHandler creates the handler
 * lazily, so events arriving before processStart still reach it.
 */
package com.teldezo.digitalkeysdk.process;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.teldezo.digitalkeysdk.bluetooth.BleConnectionService;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.nfc.IauResult;
import com.teldezo.digitalkeysdk.ui.ToastPopup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The BLE page's view of the car link: it turns the link's events into BleConnectStatus changes
 * and button states for the app's callback.
 */
public class BleProcess {

	private final static String TAG = BleProcess.class.getSimpleName();

	protected Handler bleHandler;
	private Context context;

	private bleProcessCallback bleProcessCallback;

	public static final int WHAT_ENABLE_RKE_BUTTONS = 111;
	public static final int WHAT_ENABLE_RKE_HOLD_BUTTON = 1235;
	public static final int WHAT_DISABLE_RKE_BUTTONS = 444;
	public static final int WHAT_RKE_COMMAND_END = 333;
	public static final int WHAT_REQUEST_BLE_RESCAN = 1231;
	public static final int WHAT_RKE_HOLD_COMMAND = 1232;
	public static final int WHAT_RKE_HOLD_NO_FEEDBACK = 1233;
	public static final int WHAT_RKE_HOLD_TIMEOUT = 1234;

	protected ToastPopup mToastPopup;

	/**
	 * Set when the limited-control notice is shown; only RKE_COMMAND_UNLIMITED clears it, allowing
	 * the next notice.
	 */
	private boolean checkDupRkeLimited = false;
	/**
	 * Set by REQ_BLE_SYNC and cleared by the next DK_SYNC_END, so that only that sync refreshes
	 * vehicle info.
	 */
	private boolean isManualSync = false;

	public void processStart() {
		Log.d(TAG, "processStart()");
		bleHandler = getBleHandler(context);
	}

	/**
	 * The handler of the WHAT_* messages (BleHandlerCallback), on the main thread.
	 */
	public Handler getBleHandler(Context context) {
		// Only the context of the first call reaches BleHandlerCallback; contexts passed later are
		// ignored.
		if (bleHandler == null) {
			bleHandler = new Handler(Looper.getMainLooper(), new BleHandlerCallback(this, context));
		}
		return bleHandler;
	}

	/**
	 * Delay between repeated RKE_HOLD_CMD posts while a hold lasts.
	 */
	public static final int RQST_SUB_FUNCTION_CMD_MS = 500;


	public BleProcess(Context context, bleProcessCallback bleProcessCallback) {
		this.context = context;
		this.bleProcessCallback = bleProcessCallback;

		// Because the subscription is sticky, registering here delivers the last sticky BleMessage
		// straight away, so the callback must be ready before construction ends.
		SDKEventBus.getDefault().register(this);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BleMessage bleMessage) {
		switch (bleMessage.getWhat()) {
			case SCANNER_START:
				bleProcessCallback.changeBleConnectSatus(BleConnectStatus.BLE_SCANNING);
				break;
			case BLE_SCAN_FAILD:
				bleProcessCallback.changeBleConnectSatus(BleConnectStatus.NO_VEHICLE);
				bleProcessCallback.bleScanFail();
				break;
			case CONNTOR_CONNECTED:
				bleProcessCallback.changeBleConnectSatus(BleConnectStatus.BLE_CONNECTED);
				break;
			case SESSION_START:
				bleProcessCallback.changeBleConnectSatus(BleConnectStatus.SESSION_CONNECTING);
				break;
			case SESSION_END:
				// a failed session ends the link, which CONNTOR_STOP reports
				if (bleMessage.getDataAt(0) == IauResult.SUCC) {
					bleProcessCallback.changeBleConnectSatus(BleConnectStatus.SESSION_CONNECTED);
					getBleHandler(context).sendEmptyMessage(WHAT_ENABLE_RKE_BUTTONS);
				}
				break;
			case CONNTOR_STOP:
				// CONNECT_OFF is shown only when the connection service's shared status already
				// says the link was switched off; any other stop is shown as CONNECT_FAIL.
				bleProcessCallback.changeBleConnectSatus(BleConnectionService.bleConnectStatus == BleConnectStatus.CONNECT_OFF
						? BleConnectStatus.CONNECT_OFF : BleConnectStatus.CONNECT_FAIL);
				getBleHandler(context).sendEmptyMessage(WHAT_DISABLE_RKE_BUTTONS);
				break;
			case BLE_RESCAN:
				getBleHandler(context).sendEmptyMessage(WHAT_REQUEST_BLE_RESCAN);
				break;
			case RKE_COMMAND_START:
				// Buttons stay disabled while a command runs, until RKE_COMMAND_END re-enables
				// them through the handler.
				getBleHandler(context).sendEmptyMessage(WHAT_DISABLE_RKE_BUTTONS);
				break;
			case RKE_COMMAND_END:
				getBleHandler(context).sendEmptyMessage(WHAT_RKE_COMMAND_END);
				break;
			case UPDATE_VEHICLE_INFO:
				bleProcessCallback.updateVehicleInfo();
				break;
			case RKE_COMMAND_LIMITED:
				// one notice for a run of refusals
				if (!checkDupRkeLimited) {
					checkDupRkeLimited = true;
					bleProcessCallback.anotherUserControl();
				}
				break;
			case RKE_COMMAND_UNLIMITED:
				checkDupRkeLimited = false;
				break;
			case REQ_BLE_SYNC:
				isManualSync = true;
				break;
			// A sync that REQ_BLE_SYNC did not start ends without refreshing vehicle info.
			case DK_SYNC_END:
				if (isManualSync) {
					isManualSync = false;
					bleProcessCallback.updateVehicleInfo();
				}
				break;
			default:
				break;
		}
	}

	public void processFinish() {
		Log.d(TAG, "processFinish()");
		SDKEventBus.getDefault().unregister(this);
		if (bleHandler != null) {
			// Clearing every pending message also stops a running hold repetition, so nothing
			// reaches the callback after finish.
			bleHandler.removeCallbacksAndMessages(null);
		}
	}

	public static interface bleProcessCallback {
		public void changeBleConnectSatus(BleConnectStatus bleConnectStatus);
		public void enableRkeButton();
		public void disableRkeButton();
		public void anotherUserControl();
		public void bleScanFail();
		public void updateVehicleInfo();
	}

	// Handler callback built by getBleHandler
	private static class BleHandlerCallback implements Handler.Callback {
		final BleProcess process;
		final Context context;

		BleHandlerCallback(BleProcess bleProcess, Context context ) {
			this.process = bleProcess;
			this.context = context;
		}

		/**
		 * WHAT_RKE_HOLD_COMMAND (arg1: the sub-function command) posts RKE_HOLD_CMD every
		 * RQST_SUB_FUNCTION_CMD_MS until a hold timeout message ends it.
		 */
		@Override
		public boolean handleMessage(Message msg) {
			BleProcess.bleProcessCallback callback = process.bleProcessCallback;
			Log.d(BleProcess.TAG, "handleMessage : " + msg.what);
			switch (msg.what) {
				case BleProcess.WHAT_ENABLE_RKE_BUTTONS:
				// The hold button and the end of a command share the enable path with the session
				// opening.
				case BleProcess.WHAT_ENABLE_RKE_HOLD_BUTTON:
				case BleProcess.WHAT_RKE_COMMAND_END:
					callback.enableRkeButton();
					return true;
				case BleProcess.WHAT_DISABLE_RKE_BUTTONS:
					callback.disableRkeButton();
					return true;
				case BleProcess.WHAT_REQUEST_BLE_RESCAN:
					BleController.bleAutoConnect(context);
					return true;
				case BleProcess.WHAT_RKE_HOLD_COMMAND:
					SDKEventBus.getDefault().post(new BleMessage(context, BleMessage.Event.RKE_HOLD_CMD, Byte.valueOf((byte) msg.arg1)));
					// Each run queues itself again with the same arg1. WHAT_RKE_HOLD_NO_FEEDBACK
					// ends the loop just as the timeout does.
					process.bleHandler.sendMessageDelayed(process.bleHandler.obtainMessage(BleProcess.WHAT_RKE_HOLD_COMMAND, msg.arg1, 0),
							BleProcess.RQST_SUB_FUNCTION_CMD_MS);
					return true;
				case BleProcess.WHAT_RKE_HOLD_NO_FEEDBACK:
				case BleProcess.WHAT_RKE_HOLD_TIMEOUT:
					process.bleHandler.removeMessages(BleProcess.WHAT_RKE_HOLD_COMMAND);
					return true;
			}
			// Unhandled codes return false, so Handler falls back to its own handleMessage.
			return false;
		}
	}
}
