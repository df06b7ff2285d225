package com.teldezo.digitalkeysdk.process;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;

// Handler callback built by getBleHandler
class BleProcess$1 implements Handler.Callback {
	final BleProcess this$0;
	final Context val$context;
	
	BleProcess$1(BleProcess bleProcess, Context context ) {
		this.this$0 = bleProcess;
		this.val$context = context;
	}

	/**
	 * WHAT_RKE_HOLD_COMMAND (arg1: the sub-function command) posts RKE_HOLD_CMD every
	 * RQST_SUB_FUNCTION_CMD_MS until a hold timeout message ends it.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		BleProcess.bleProcessCallback callback = BleProcess.access$100(this$0);
		Log.d(BleProcess.access$000(), "handleMessage : " + msg.what);
		switch (msg.what) {
			case BleProcess.WHAT_ENABLE_RKE_BUTTONS:
			case BleProcess.WHAT_ENABLE_RKE_HOLD_BUTTON:
			case BleProcess.WHAT_RKE_COMMAND_END:
				callback.enableRkeButton();
				return true;
			case BleProcess.WHAT_DISABLE_RKE_BUTTONS:
				callback.disableRkeButton();
				return true;
			case BleProcess.WHAT_REQUEST_BLE_RESCAN:
				BleController.bleAutoConnect(val$context);
				return true;
			case BleProcess.WHAT_RKE_HOLD_COMMAND:
				SDKEventBus.getDefault().post(new BleMessage(val$context, BleMessage.Event.RKE_HOLD_CMD, Byte.valueOf((byte) msg.arg1)));
				this$0.bleHandler.sendMessageDelayed(this$0.bleHandler.obtainMessage(BleProcess.WHAT_RKE_HOLD_COMMAND, msg.arg1, 0),
						BleProcess.RQST_SUB_FUNCTION_CMD_MS);
				return true;
			case BleProcess.WHAT_RKE_HOLD_NO_FEEDBACK:
			case BleProcess.WHAT_RKE_HOLD_TIMEOUT:
				this$0.bleHandler.removeMessages(BleProcess.WHAT_RKE_HOLD_COMMAND);
				return true;
		}
		return false;
	}
}
