/*
 * Fetches the server's phone key list for the vehicle uid. The TEE storage signs the interface
 * code, customer number, uid and a fresh random, then encrypts the uid, random and signature. The
 * two encryption outputs are posted as encCMD and rndNumber beside the clear custNo. Either 0000
 * or 1000 counts as success. Codes 2002 to 2004 raise baned and anything else raises unknown.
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

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class ReqDKCPhoneKeyList implements Callable {
    final Context context;
    final String uid;
    ReqDKCPhoneKeyList(Context context, String uid) {
        this.context = context;
        this.uid = uid;
    }
    @Override
    public Object call() throws Exception {
        return call_2();
    }
    public JsonObject call_2() throws Exception {
        String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsa/PBL/G/" + "reqDKCPhoneKeyList.do");

        // The 32 random bytes are generated per call and are both signed and encrypted, so no two
        // requests carry the same payload.
        byte[] random = new byte[32];
        SecureRandom rand = new SecureRandom();
        rand.nextBytes(random);

        byte[][] result = new byte[2][];

        String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();

        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        boolean isOpened = false;
        try {


			// isOpened records whether this call opened the storage. The finally block then closes
			// only a session it opened and leaves one opened elsewhere untouched.
			if (!teeStorage.isOpend()) {
				teeStorage.open(context);
				isOpened = true;
			}

			String interfaceCodeStr = "D11066";

			// The interface code and custNo are signed but left out of the encrypted bytes,
			// because custNo travels in clear. getBytes uses the platform default charset, which
			// is UTF-8 on Android.
			byte[] hshSig = teeStorage.sign(context, ByteUtils.append(interfaceCodeStr.getBytes(), custNo.getBytes(), uid.getBytes(), random));
			byte[] signedData = ByteUtils.append(uid.getBytes(), random, hshSig);
			// encrypt yields two arrays: index 0 is sent as encCMD and index 1 as rndNumber.
			result = teeStorage.encrypt(context, signedData);


        } catch (Exception e) {
            Log.e(DKC.TAG, e.toString());
            // Rethrowing means a failure in open, sign or encrypt ends the call before any network
            // traffic.
            throw e;
        } finally {
            if (isOpened) {
				try {
					teeStorage.close();
				} catch (SecureStorageException e) {
					Log.e(DKC.TAG, e.toString());
				}
            }
        }

        Map<String, Object> param = new HashMap<>();
        param.put("interfaceCode", "D11066");
        param.put("custNo", custNo);
        param.put("encCMD", HexStringConverter.hexToString(result[0]));
        param.put("rndNumber", HexStringConverter.hexToString(result[1]));

        JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(context, endPoint, param);

        // 1000 is accepted beside 0000 here, unlike most requests in this package.
        if (DKC.checkResponseCode(res, new String[]{"0000", "1000"})) {
            return res;
        } else if (DKC.checkResponseCode(res, new String[]{"2003", "2002", "2004"})) {
            throw new DKC.DkcException(DKC.ErrorType.baned, "" + DKC.getResponseMessage(res));
        } else {
            throw new DKC.DkcException(DKC.ErrorType.unknown, "" + DKC.getResponseMessage(res));
        }
    }
}
