/*
 * Synchronises the car's phone key list with the server. The TEE storage signs interface code
 * Y1607l, the customer number, the vehicle uid, the raw key list bytes and the caller's random. It
 * then encrypts the uid, list and random followed by the signature. The outputs are posted as
 * encCMD and rndNumber with the clear custNo. Only 0000 returns the reply, 2002 to 2004 raise
 * baned and anything else raises unknown.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class ReqSyncPhoneKeyList implements Callable {
    final Context context;
    final String uid;
    final byte[] phoneKeyList;
    final byte[] iauRandom;
    ReqSyncPhoneKeyList(Context context, String uid, byte[] phoneKeyList, byte[] iauRandom) {
        this.context = context;
        this.uid = uid;
        this.phoneKeyList = phoneKeyList;
        this.iauRandom = iauRandom;
    }
    @Override
    public Object call() throws Exception {
        return call_2();
    }
    public JsonObject call_2() throws Exception {
        final String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsa/SYC/G/" + "reqSyncPhoneKeyList.do");

        String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();
        byte[][] encReqInfo = new byte[2][];


		NewTeeStorage teeStorage = NewTeeStorage.getInstance();
		boolean isOpened = false;
		try {


			// isOpened makes the finally block close the storage only when this call opened it.
			if (!teeStorage.isOpend()) {
				teeStorage.open(context);
				isOpened = true;
			}

			String interfaceCodeStr = "Y1607l";

			// The list bytes are appended as given, with no length prefix, so the receiver must
			// know where they end from their content.
			byte[] hshSig = teeStorage.sign(context, ByteUtils.append(interfaceCodeStr.getBytes(), custNo.getBytes(), uid.getBytes(), phoneKeyList, iauRandom));
			byte[] signedData = ByteUtils.append(uid.getBytes(), phoneKeyList, iauRandom, hshSig);
			encReqInfo = teeStorage.encrypt(context, signedData);

		} catch (Exception e) {
			Log.e(DKC.TAG, e.toString());
			throw e;
		} finally {
			if (isOpened) {
				try {
					// A close failure is logged rather than thrown, so it cannot replace the reply
					// or an exception from the try block.
					teeStorage.close();
				} catch (SecureStorageException e) {
					Log.e(DKC.TAG, e.toString());
				}
			}
		}

        Map<String, Object> param = new HashMap<>();
        param.put("interfaceCode", "Y1607l");
        param.put("custNo", custNo);
        param.put("encCMD", HexStringConverter.hexToString(encReqInfo[0]));
        param.put("rndNumber", HexStringConverter.hexToString(encReqInfo[1]));

        JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(context, endPoint, param);

        if (DKC.checkResponseCode(res, new String[]{"0000"})) {
            return res;
        } else if (DKC.checkResponseCode(res, new String[]{"2003", "2002", "2004"})) {
            // The message is passed without the "" prefix that the sibling requests add. For a
            // present rspMessage the result is the same.
            throw new DKC.DkcException(DKC.ErrorType.baned, DKC.getResponseMessage(res));
        } else {
            throw new DKC.DkcException(DKC.ErrorType.unknown, DKC.getResponseMessage(res));
        }
    }
}
