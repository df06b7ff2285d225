package com.teldezo.digitalkeysdk.process;

import android.content.Context;

import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.CardKeyRegisteMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Card-key registration flow; the event handling and BLE steps are native.
 */
public class CardKeyProcess  {
	
	private final static String TAG = CardKeyProcess.class.getSimpleName();

	static {
		System.loadLibrary("sdklib2");
	};

	public interface cardKeyRegisteCallback {
		public void connectFail();	
		public void connectReady();	
		public void scanStart();	
		public void commandStart();	
		public void commandEnd();	
		public void cardKeyReuslt(boolean isFail);
		public void nfcCardKeyRegister(boolean start);
		public void noConnectionVehicle();
	}
	
	private Context context;
	private cardKeyRegisteCallback cardKeyRegisteCallback;
	private boolean isNfcMode;
	private VehicleProtocolHelper helper;
	
	public CardKeyProcess(Context context, boolean isNfcMode, cardKeyRegisteCallback cardKeyRegisteCallback) {
		super();
		this.context = context;
		this.cardKeyRegisteCallback = cardKeyRegisteCallback;
		this.isNfcMode = isNfcMode;
		
		// The object must be registered before the flow starts, so that events posted by
		// startRegisterCardKey can reach it.
		SDKEventBus.getDefault().register(this);
		
		// NFC mode only switches the shared helper into card registration mode and waits for the
		// tag. BLE mode starts right away, and only if a connection already exists; otherwise
		// nothing starts here.
		if(isNfcMode){
			helper = VehicleProtocolHelper.getInstance();
			helper.setCardRegistrationMode(true);
		}else{
			if(checkBleConnected()){
				startRegisterCardKey();
			}
		}
			
	}
	
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public native void onMessageEvent(BleMessage bleMessage);

	public native void processFinish();

	private native boolean checkBleConnected();
	public native void startRegisterCardKey();

	/**
	 * This subscription uses the default thread mode, unlike the main-thread sticky BLE handler
	 * above.
	 */
	@Subscribe
	public native void receive(CardKeyRegisteMessage cardKeyRegisterMessage);

}
