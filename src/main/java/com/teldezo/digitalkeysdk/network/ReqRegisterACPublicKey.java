/*
 * Registers a public key for a vehicle with the server. The TEE storage signs interface code
 * K1106q, the customer number, the key bytes prr, a one-byte algorithm version and the caller's
 * random. It then encrypts the key, version and random followed by the signature. The two outputs
 * are posted as encCMD and rndNumber beside the clear custNo and vin. Only 0000 returns the reply,
 * 2002 to 2004 raise baned and the rest raise unknown.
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

final class ReqRegisterACPublicKey implements Callable {
    final Context context;
    final byte[] prr;
    final byte algorithmVersion;
    final byte[] iauRandom;
    final String vin;
    ReqRegisterACPublicKey(Context context, byte[] prr, byte algorithmVersion, byte[] iauRandom, String vin) {
        this.context = context;
        this.prr = prr;
        this.algorithmVersion = algorithmVersion;
        this.iauRandom = iauRandom;
        this.vin = vin;
    }
    @Override
    public Object call() throws Exception {
        return call_2();
    }
    public JsonObject call_2() throws Exception {
        final String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsa/ISS/G/" + "reqRegisterACPublicKey.do");

        String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();
        byte[][] encReqInfo = new byte[2][];

        /*
         * #################################################################################################
         * Sign ##############################################################################################
         * #################################################################################################
         */
		NewTeeStorage teeStorage = NewTeeStorage.getInstance();
		boolean isOpened = false;
		try {


			// isOpened ensures the finally block closes the storage only when this call was the
			// one that opened it.
			if (!teeStorage.isOpend()) {
				teeStorage.open(context);
				isOpened = true;
			}

			String interfaceCodeStr = "K1106q";

			// The algorithm version is wrapped into a one-byte array so that it occupies exactly
			// one byte between the key and the random in both the signed and encrypted layouts.
			byte[] hshSig = teeStorage.sign(context, ByteUtils.append(interfaceCodeStr.getBytes(), custNo.getBytes(), this.prr, new byte[]{algorithmVersion}, this.iauRandom));
			byte[] signedData = ByteUtils.append(this.prr, new byte[]{algorithmVersion}, this.iauRandom, hshSig);
			// Index 0 of the returned pair becomes encCMD and index 1 becomes rndNumber.
			encReqInfo = teeStorage.encrypt(context, signedData);

		} catch (Exception e) {
			Log.e(DKC.TAG, e.toString());
			throw e;
		} finally {
			if (isOpened) {
				// No catch surrounds this close. A storage exception here leaves call_2 and, if
				// the try block already threw, takes that exception's place.
				teeStorage.close();
			}
		}

        Map<String, Object> param = new HashMap<>();
        param.put("interfaceCode", "K1106q");
        param.put("custNo", custNo);
        // vin is the only vehicle identifier in clear, because the encrypted bytes carry no vin.
        param.put("vin", this.vin);
        param.put("encCMD", HexStringConverter.hexToString(encReqInfo[0]));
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
