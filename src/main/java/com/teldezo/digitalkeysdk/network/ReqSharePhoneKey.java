/*
 * Authorises a phone key to be shared with a nominee. It signs and encrypts a packed record of the
 * vehicle uid, key index, token id, BCD permit dates, permission bytes, length-prefixed nominee
 * name and relation, encoded phone number and a fresh 32-byte random. The record is posted to the
 * dkcsc service path, not dkcsa. The request uses the stored access token when controlToken is
 * empty and the given control token otherwise. The reply is returned as is, with no rspCode check.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.teldezo.digitalkeysdk.utils.MyBCD8421;
import com.teldezo.digitalkeysdk.utils.SDKUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class ReqSharePhoneKey implements Callable {
    final Context context;
    final String uid;
    final PhoneKeyInfo key;
    final String controlToken;
    ReqSharePhoneKey(Context context, String uid, PhoneKeyInfo key, String controlToken) {
        this.context = context;
        this.uid = uid;
        this.key = key;
        this.controlToken = controlToken;
    }
    @Override
    public Object call() throws Exception {
        return call_2();
    }
    public JsonObject call_2() throws Exception {
        String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();
			String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsc/PBL/G/" + "reqPhoneKeyAuthorization.do");

			// The random is generated per call and appears in both the signed and the encrypted
			// bytes, so repeated shares differ.
			byte[] random = new byte[32];
			SecureRandom rand = new SecureRandom();
			rand.nextBytes(random);

			byte[][] result = new byte[2][];

			NewTeeStorage teeStorage = NewTeeStorage.getInstance();
			boolean isOpened = false;
			try {


				// The storage is opened only if needed, and the finally block closes it only when
				// this call opened it.
				if (!teeStorage.isOpend()) {
					teeStorage.open(context);
					isOpened = true;
				}

				String interfaceCodeStr = "D13068";

				// The name and relation are each preceded by one length byte, which is the byte
				// count cast to byte. A count above 255 wraps: 300 bytes gives 44. The encrypted
				// layout below must list the same fields in the same order, minus the interface
				// code and custNo, or the signature will not match.
				byte[] hshSig = teeStorage.sign(context,
						ByteUtils.append(interfaceCodeStr.getBytes(),
								custNo.getBytes(),
								uid.getBytes(),
								HexStringConverter.stringToHex(key.getIndex()),
								HexStringConverter.stringToHex(key.getTokenID()),
								MyBCD8421.decToBCD(key.getPermitFromDate()),
								MyBCD8421.decToBCD(key.getPermitToDate()),
								key.getPermissionToByte(),
								new byte[]{(byte)key.getNomineeName().getBytes().length}, key.getNomineeName().getBytes(),
								new byte[]{(byte)key.getNomineeRelation().getBytes().length}, key.getNomineeRelation().getBytes(),
								SDKUtils.phoneNumberEncodingForDkc(key.getNomineeHP()),
								random));
				// getNomineeName and getNomineeRelation are called again here. They must return
				// the same values as in the signed bytes.
				byte[] signedData = ByteUtils.append(uid.getBytes(), HexStringConverter.stringToHex(key.getIndex()), HexStringConverter.stringToHex(key.getTokenID()), MyBCD8421.decToBCD(key.getPermitFromDate()), MyBCD8421.decToBCD(key.getPermitToDate()), key.getPermissionToByte(),
						new byte[]{(byte)key.getNomineeName().getBytes().length}, key.getNomineeName().getBytes(),
						new byte[]{(byte)key.getNomineeRelation().getBytes().length}, key.getNomineeRelation().getBytes(),
						SDKUtils.phoneNumberEncodingForDkc(key.getNomineeHP()),
						random, hshSig);
				result = teeStorage.encrypt(context, signedData);


			} catch (Exception e) {
				Log.e(DKC.TAG, e.toString());
				throw e;
			} finally {
				if (isOpened) {
					try {
						// A failure to close is logged and swallowed, so it cannot hide the reply
						// or an earlier exception.
						teeStorage.close();
					} catch (SecureStorageException e) {
						Log.e(DKC.TAG, e.toString());
					}
				}
			}

			Map<String, Object> param = new HashMap<>();
			param.put("interfaceCode", "D13068");
			param.put("custNo", custNo);
			param.put("encKeyShare", HexStringConverter.hexToString(result[0]));
			param.put("rndNumber", HexStringConverter.hexToString(result[1]));

			/* token이 있는 api 처리 */
			JsonObject res = null;
			// An empty or null controlToken falls back to the access-token call.
			if(TextUtils.isEmpty(controlToken)) {
				res = NetworkManager.getInstance().postDataWithAccessToken(context, endPoint, param);
			} else {
				res = NetworkManager.getInstance().postDataWithToken(context, endPoint, param, controlToken);
			}

			// Every reply is returned, whatever its rspCode, so the caller must inspect rspCode
			// itself.
			return res;
		}
}
