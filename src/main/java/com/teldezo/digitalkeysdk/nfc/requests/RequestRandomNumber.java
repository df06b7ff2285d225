/*
 * Builds the _26 response asking the car for a random number. It is laid out as the type bytes,
 * then a digital key's index byte and token id, then the IAU encoding of the phone number, then
 * the purpose byte followed by 0 and 1.
 */
package com.teldezo.digitalkeysdk.nfc.requests;

import com.welvara.digitalkey.securestorage.tee.DigitalKeyInfo;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.SW;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.teldezo.digitalkeysdk.nfc.IauResponseType;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.teldezo.digitalkeysdk.utils.SDKUtils;

public class RequestRandomNumber extends ResponseApdu {

	private static final IauResponseType TYPE = IauResponseType._26;

	public static RequestRandomNumber create( DigitalKeyInfo digitalKeyInfo, String phoneNumber, byte purpose ){
		byte[] data = null;
		if(digitalKeyInfo != null){
			data = ByteUtils.append(TYPE.toByteArray(),
					new byte[]{ digitalKeyInfo.getIndex() },
					HexStringConverter.stringToHex( digitalKeyInfo.getTokenId() ),	// 9 bytes
					SDKUtils.phoneNumberEncodingForIau(phoneNumber),
					new byte[]{purpose,0,1});	// 3 bytes
		}else{
			// Without a key the index byte is left out, so this payload is one byte shorter than
			// the keyed one.
			data = ByteUtils.append(TYPE.toByteArray(),
					HexStringConverter.stringToHex("000000000000000000"),	// 9 bytes
					SDKUtils.phoneNumberEncodingForIau(phoneNumber),
					new byte[]{purpose,0,1});	// 3 bytes
		}
		return new RequestRandomNumber(WellKnownSW.SUCCESS.getSW(), data);
	}
	
	public RequestRandomNumber(SW sw, byte[]...datas) {
		super(sw, datas);
	}

}
