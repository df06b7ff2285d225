/*
 * Asks the server to issue a phone key for a vehicle. The TEE storage signs interface code K1206r,
 * customer number, vin, the literal "O", the device id bytes and the caller's random. It then
 * encrypts the same fields minus the code and custNo, followed by the signature. The outputs are
 * posted as encReqInfo and rndNumber. Only 0000 is success, 2002 to 2004 raise baned and the rest
 * raise unknown.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class ReqIssuePhoneKey implements Callable {
    final Context context;
    final String vin;
    final byte[] iauRandom;
    ReqIssuePhoneKey(Context context, String vin, byte[] iauRandom) {
        this.context = context;
        this.vin = vin;
        this.iauRandom = iauRandom;
    }
    @Override
    public Object call() throws Exception {
        return call_2();
    }
    public JsonObject call_2() throws Exception {
        // The bridge turns the relative API path into the full endpoint URL.
        final String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsa/ISS/G/reqIssuePhoneKey.do");

        String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();
        byte[][] encReqInfo = new byte[2][];

        // Logs the calling thread's name under the "TEST" tag.
        Log.d("TEST", "Thread : " + Thread.currentThread().getName());
        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        boolean isOpened = false;
        try {

            // The storage is opened only when it is closed, and isOpened limits the close in
            // finally to a session this call opened.
            if (!teeStorage.isOpend()) {
                teeStorage.open(context);
                isOpened = true;
            }

            String interfaceCodeStr = "K1206r";

            // DKC.getAndroidId is called again for the encrypted bytes. Both calls must yield the
            // same bytes for the signature to match.
            byte[] hshSig = teeStorage.sign(context, ByteUtils.append(interfaceCodeStr.getBytes(), custNo.getBytes(), vin.getBytes(), "O".getBytes(), DKC.getAndroidId(context), iauRandom));
            byte[] signedData = ByteUtils.append(vin.getBytes(), "O".getBytes(), DKC.getAndroidId(context), iauRandom, hshSig);
            encReqInfo = teeStorage.encrypt(context, signedData);


        } catch (Exception e) {
            Log.e(DKC.TAG, e.toString());
            throw e;
        } finally {
            if (isOpened) {
                // Unlike several sibling requests, an exception from close is not caught here. It
                // propagates out of call_2 and, if the try block already threw, replaces that
                // exception.
                teeStorage.close();
            }
        }

        Map<String, Object> param = new HashMap<>();
        param.put("interfaceCode", "K1206r");
        param.put("custNo", custNo);
        // The ciphertext goes under the key encReqInfo here, where most signed requests use
        // encCMD.
        param.put("encReqInfo", HexStringConverter.hexToString(encReqInfo[0]));
        param.put("rndNumber", HexStringConverter.hexToString(encReqInfo[1]));

        JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(context, endPoint, param);

        if (DKC.checkResponseCode(res, new String[]{"0000"})) {
            return res;
        } else if (DKC.checkResponseCode(res, new String[]{"2003", "2002", "2004"})) {
            throw new DKC.DkcException(DKC.ErrorType.baned, "" + DKC.getResponseMessage(res));
        } else {
            throw new DKC.DkcException(DKC.ErrorType.unknown, "" + DKC.getResponseMessage(res));
        }
    }
}
