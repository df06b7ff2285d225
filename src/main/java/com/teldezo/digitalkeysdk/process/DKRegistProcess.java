package com.teldezo.digitalkeysdk.process;

import android.content.Context;

import com.teldezo.digitalkeysdk.evnet.DkRegistMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * Phone digital-key registration session; its event handling and teardown are native.
 */
public class DKRegistProcess {

	private final static String TAG = DKRegistProcess.class.getSimpleName();
	
	static {
		System.loadLibrary("sdklib2");
	};

	public interface dkRegistCallback {
		public void dkRegStart();
		public void dkRegEnd();
		public void dkRegError();
		public void nfcDetached();
	}
	
	private Context context;
	private VehicleProtocolHelper helper;
	private dkRegistCallback dkRegistCallback;
	private String uid;
	private String vin;
	
	
	public DKRegistProcess( Context context, String uid, String vin, dkRegistCallback dkRegistCallback ) {
		this.context = context;
		this.helper = VehicleProtocolHelper.getInstance();
		// Puts the process-wide helper into registration mode with this uid and vin.
		// RegisterPhoneKey2 reads that mode to choose between issue and reissue handling, so it
		// must be set before any NFC exchange.
		this.helper.setRegistrationMode(true, uid, vin);
		this.dkRegistCallback = dkRegistCallback;
		
		SDKEventBus.getDefault().register(this);
	}

    @Subscribe
    public native void onMessageEvent(DkRegistMessage message);
	

	public native void processFinish();

	

}
