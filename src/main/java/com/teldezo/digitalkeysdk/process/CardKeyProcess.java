package com.teldezo.digitalkeysdk.process;

import android.content.Context;
import android.util.Log;

import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.CardKeyRegisteMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.nfc.IauResult;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Card-key registration flow, over NFC (the phone answers the car's reader in card registration
 * mode) or over BLE (a command to the connected car).
 */
public class CardKeyProcess  {
	
	private final static String TAG = CardKeyProcess.class.getSimpleName();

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
	
	/**
	 * The BLE link as BleScannerService and BleConnectionService tell it (the scan's start, the
	 * session opened: SESSION_END with SUCC), and the car's answer to the card registration
	 * command (NFC_CARDKEY_REGISTER_RSPS, data[0] true when the car's reader waits for the card).
	 * In NFC mode the process waits for the tag only: a link to the car coming or going meanwhile
	 * is not its own.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BleMessage bleMessage) {
		Log.d(TAG, "onMessageEvent : " + bleMessage);
		if (isNfcMode) {
			return;
		}
		switch (bleMessage.getWhat()) {
			case SCANNER_START:
				cardKeyRegisteCallback.scanStart();
				break;
			case SESSION_END:
				if (bleMessage.getDataAt(0) == IauResult.SUCC) {
					cardKeyRegisteCallback.connectReady();
				}
				break;
			case BLE_DISCONNECTED:
			case BLE_LINK_LOSS:
				cardKeyRegisteCallback.connectFail();
				break;
			case NFC_CARDKEY_REGISTER_RSPS:
				cardKeyRegisteCallback.commandEnd();
				cardKeyRegisteCallback.nfcCardKeyRegister(Boolean.TRUE.equals(bleMessage.getDataAt(0)));
				break;
			default:
				break;
		}
	}

	public void processFinish() {
		Log.d(TAG, "processFinish()");
		SDKEventBus.getDefault().unregister(this);
		if (isNfcMode) {
			helper.setCardRegistrationMode(false);
		}
	}

	/**
	 * Connected while a session with the vehicle is open; otherwise the callback hears that no
	 * vehicle is connected.
	 */
	private boolean checkBleConnected() {
		boolean connected = BleController.isSessionConnected(context);
		if (!connected) {
			cardKeyRegisteCallback.noConnectionVehicle();
		}
		return connected;
	}

	/**
	 * Sends the card registration command to the car over BLE.
	 */
	public void startRegisterCardKey() {
		cardKeyRegisteCallback.commandStart();
		SDKEventBus.getDefault().post(new BleMessage(context, BleMessage.Event.RKE_CMD_CARDKEY_REG));
	}

	/**
	 * This subscription uses the default thread mode, unlike the main-thread sticky BLE handler
	 * above. data[0] of CARDKEY_REGISTER_RSPS is true on success; the callback takes isFail.
	 */
	@Subscribe
	public void receive(CardKeyRegisteMessage cardKeyRegisterMessage) {
		Log.d(TAG, "receive : " + cardKeyRegisterMessage);
		if (cardKeyRegisterMessage.getWhat() == CardKeyRegisteMessage.Event.CARDKEY_REGISTER_RSPS) {
			cardKeyRegisteCallback.cardKeyReuslt(!Boolean.TRUE.equals(cardKeyRegisterMessage.getDataAt(0)));
		}
	}

}
