package com.teldezo.digitalkeysdk.nfc;

import com.welvara.digitalkey.securestorage.usim.cardlib.SW;
import com.teldezo.digitalkeysdk.network.IAU;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.ArrayList;
import java.util.List;

public class IauPhoneKeyList {

    static {
        System.loadLibrary("sdklib2");
    }

    public ArrayList<IauPhoneKey> phoneKeyList = new ArrayList<IauPhoneKey>();
    int index = 0;

    public native void add(IauPhoneKey iauPhoneKey);

    public native IauPhoneKey getNexPhoneKey();

    public native boolean hasNext();

    /**
     * A 9000 success status word is reported as 0000 for each phone key.
     */
    public List<IAU> getResult() {
        List<IAU> result = new ArrayList<IAU>();

        for (IauPhoneKey phoneKey : phoneKeyList) {
            String sw = HexStringConverter.hexToString(phoneKey.getResult().getBytes());
            if ("9000".equalsIgnoreCase(sw)) sw = "0000";
            // The index is kept as a string; the result data is sent as hex text.
            result.add(new IAU(phoneKey.getIndex() + "", HexStringConverter.hexToString(phoneKey.getResultData()), sw));
        }
        return result;
    }

    public native void setResult(SW sw, byte[] resultData);

    public static class IauPhoneKey {

        static {
            System.loadLibrary("sdklib2");
        }

        String index;

        byte[] encKeyInfo;

        byte[] encIauPhoneKey;

        SW result;

        byte[] resultData;

        public native String getIndex();

        public native byte[] getEncKeyInfo();

        public native byte[] getEncIauPhoneKey();

        public native SW getResult();

        public native byte[] getResultData();

        public native void setResult(SW sw, byte[] resultData);

        @Override
        public native String toString();

        public IauPhoneKey(String index, byte[] encKeyInfo, byte[] encIauPhoneKey) {
            this.index = index;
            this.encKeyInfo = encKeyInfo;
            this.encIauPhoneKey = encIauPhoneKey;
        }
    }
}
