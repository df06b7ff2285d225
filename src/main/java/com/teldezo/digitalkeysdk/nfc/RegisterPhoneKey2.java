/*
 * Turns the result of this IAU command into the phone's response APDU, working through the phone
 * key list held in the shared IauTempData singleton. While the list has keys left, each call sends
 * the next one as a _23 response. When the list is done, or the command failed, the collected
 * per-key results go to the server in the background and the exchange closes with _28 or _2f. The
 * registration mode of VehicleProtocolHelper decides both the user id sent with each key and how
 * the exchange closes.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.Context;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.teldezo.digitalkeysdk.evnet.DkRegistMessage;
import com.teldezo.digitalkeysdk.evnet.NFCMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.teldezo.digitalkeysdk.storage.SDKDataStorage;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public class RegisterPhoneKey2 extends IauCommand {

	public RegisterPhoneKey2(Context context, NewTeeStorage storage,
			ListeningExecutorService listeningExecutorService, ScheduledExecutorService executorService,
			byte[] cmdObj) {
		super(context, storage, listeningExecutorService, executorService, cmdObj);
	}

	@Override
	public ResponseApdu process() {
		ResponseApdu rapdu = null;

		if (getResult() == IauResult.SUCC) {
			IauTempData tempData = IauTempData.getInstance();
			// Stores the success status word and the raw command bytes against the current phone
			// key, so the report sent later carries each key's outcome.
			if(tempData.iauPhoneKeyList != null)	tempData.iauPhoneKeyList.setResult(WellKnownSW.SUCCESS.getSW(), getRaw());

			//더 보낼게 있는지 검사
			tempData = IauTempData.getInstance();
			SDKDataStorage.getInstance(context);
			
			// In registration mode the user id is the short Android id; otherwise it is the owner
			// id of the stored main digital key. It precedes the key's encrypted key info and
			// encrypted phone key in the response.
			if(tempData.iauPhoneKeyList.hasNext()){
				byte[] userId = VehicleProtocolHelper.getInstance().isRegistrationMode() ? DKC.getAndroidIdShortVersion(context) : storage.getMainDigitalKey().getOwnerId();
				IauPhoneKeyList.IauPhoneKey iauPhoneKey = tempData.iauPhoneKeyList.getNexPhoneKey();
				rapdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._23.toByteArray(), userId, iauPhoneKey.getEncKeyInfo(), iauPhoneKey.getEncIauPhoneKey() );
			}else{

				// The report runs on listeningExecutorService; the response below is built at
				// once, without waiting for the server.
				sendReport();

				if(VehicleProtocolHelper.getInstance().isRegistrationMode()){
					// Sets the shared next-command marker to 0x02, then answers _28 with the user
					// token id converted from hex text to bytes.
					tempData.nextCommnad = 0x02;
					rapdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._28.toByteArray(), HexStringConverter.stringToHex(tempData.userTokenId));
				}else{
					// Outside registration mode this is a re-issue: a SYNC_DK_RESPONSE event
					// carries this command's result and message, and the close is _2f with the
					// short value 0x00.
					SDKEventBus.getDefault().post(new NFCMessage(context, NFCMessage.Event.SYNC_DK_RESPONSE, getResult(), getMsg() ));
					rapdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short)0x00));
				}
			}

		} else {
			IauTempData tempData = IauTempData.getInstance();
			// The failed key is marked ERROR_NO_PRECISE_DIAGNOSIS, but the response's own status
			// word stays SUCCESS; the car learns of the failure from the 0x02 after _2f.
			if(tempData.iauPhoneKeyList != null)	tempData.iauPhoneKeyList.setResult(WellKnownSW.ERROR_NO_PRECISE_DIAGNOSIS.getSW(), getRaw());

			sendReport();

			//phone key 등록 실패
			SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));

			rapdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short)0x02));
		}

		return rapdu;
	}

	/**
	 * In registration mode this reports the issue result keyed by the helper's uid; otherwise it
	 * reports the re-issue result keyed by the main digital key's uid. Each task returns true only
	 * when the server call yields a JSON object. Any exception inside the try is logged and
	 * becomes false, so onFailure sees only errors raised outside it, and onSuccess ignores the
	 * value.
	 */
	private void sendReport(){

		ListenableFuture<Boolean> leproc = null;

		if(VehicleProtocolHelper.getInstance().isRegistrationMode()){
			leproc = listeningExecutorService.submit(new Callable<Boolean>(){
				@Override
				public Boolean call() throws Exception {
					VehicleProtocolHelper helper = VehicleProtocolHelper.getInstance();
					IauTempData tempData = IauTempData.getInstance();

					JsonObject rsObj = null;
					try {
						//phone key report
						rsObj = DKC.reqIssuePhoneKeyResult(context, helper.getUid(), tempData.iauPhoneKeyList).call();
					} catch (DKC.DkcException e) {
						Log.e("NFC",e.toString());
					} catch (HttpRequest.HttpRequestException e) {
						Log.e("NFC",e.toString());
					} catch (Exception e) {
						Log.e("NFC",e.toString());
					}

					if(rsObj!=null){
						return true;
					}
					return false;
				}});
		}else{
			leproc = listeningExecutorService.submit(new Callable<Boolean>(){
				@Override
				public Boolean call() throws Exception {


					VehicleProtocolHelper.getInstance();
					IauTempData tempData = IauTempData.getInstance();

					JsonObject rsObj = null;
					try {
						//phone key report
						rsObj = DKC.reqReIssuePhoneKeyResult(context, storage.getMainDigitalKey().getUid(), tempData.iauPhoneKeyList).call();
					} catch (DKC.DkcException e) {
						Log.e("NFC",e.toString());
					} catch (HttpRequest.HttpRequestException e) {
						Log.e("NFC",e.toString());
					} catch (Exception e) {
						Log.e("NFC",e.toString());
					}

					if(rsObj!=null){
						return true;
					}
					return false;
				}});
		}

		Futures.addCallback(leproc, new FutureCallback<Boolean>() {
			public void onSuccess(Boolean res) {
			}
			public void onFailure(Throwable thrown) {
				thrown.printStackTrace();
			}
		},executorService);
	}
}
