/*
 * Process-wide singleton that carries state between the commands of one exchange: the random
 * number, the phone key list, the next step, and the pending flag with its deferred response.
 */
package com.teldezo.digitalkeysdk.nfc;

import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;

import java.io.Serializable;
import java.util.ArrayList;

public class IauTempData implements Serializable {
    private static IauTempData singletonInstance = null;

    /**
     * Synchronized so that concurrent callers, such as an executor callback and the command
     * thread, get the same instance.
     */
    public static synchronized IauTempData getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new IauTempData();
        }
        return singletonInstance;
    }

    public String userTokenId;
    public String traceNumber;

    public byte[] iauRandom = null;
    @Deprecated
    public byte[] avnMac = null;

    public IauPhoneKeyList iauPhoneKeyList = null;
    /**
     * True while a background task is still producing pendData; it is set false only after
     * pendData is assigned.
     */
    public boolean pending = false;
    public ResponseApdu pendData = null;

    public byte nextCommnad = -1;

    public ArrayList<byte[]> responseData = null;
    public int responseDataIndex = -1;

    private IauTempData() {
    }
}
