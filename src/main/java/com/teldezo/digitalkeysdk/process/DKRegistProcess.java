/*
 * Puts the shared VehicleProtocolHelper into registration mode with the given uid and vin on
 * construction, and takes it out in processFinish. NFC commands handled in between, such as
 * RegisterPhoneKey2, take their registration-mode branches during that time. The subscription uses
 * EventBus's default thread mode, so callbacks run on whichever thread posted the event, not
 * necessarily the main thread.
 */
package com.teldezo.digitalkeysdk.process;

import android.content.Context;
import android.util.Log;

import com.teldezo.digitalkeysdk.evnet.DkRegistMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * Phone digital-key registration session: the registration events of the NFC exchange go to
 * dkRegistCallback until processFinish.
 */
public class DKRegistProcess {

	private final static String TAG = DKRegistProcess.class.getSimpleName();
	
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
		// The mode lives in a singleton, so two instances at once would share it, and finishing
		// either one turns it off for both.
		this.helper.setRegistrationMode(true, uid, vin);
		this.dkRegistCallback = dkRegistCallback;
		
		SDKEventBus.getDefault().register(this);
	}

    /**
     * Each registration event goes to its callback; DK_REG_ING has none.
     */
    @Subscribe
    public void onMessageEvent(DkRegistMessage message) {
        Log.d(TAG, "onMessageEvent : " + message);
        switch (message.getWhat()) {
            case DK_REG_START:
                dkRegistCallback.dkRegStart();
                break;
            case DK_REG_END:
                dkRegistCallback.dkRegEnd();
                break;
            case DK_REG_ERROR:
                dkRegistCallback.dkRegError();
                break;
            case NFC_DETACHED:
                dkRegistCallback.nfcDetached();
                break;
            default:
                break;
        }
    }
	

	/**
	 * Ends the session: no more events, and the helper leaves registration mode.
	 */
	public void processFinish() {
		Log.d(TAG, "processFinish()");
		SDKEventBus.getDefault().unregister(this);
		// Leaving registration mode also clears the stored uid and vin by passing null.
		helper.setRegistrationMode(false, null, null);
	}

	

}
