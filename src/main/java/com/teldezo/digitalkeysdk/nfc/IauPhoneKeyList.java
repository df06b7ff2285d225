/*
 * Holds the phone keys to be sent one at a time through a cursor, records the answer to each key
 * sent, and converts the whole list into IAU result records. DeletePhoneKeyResult moves the cursor
 * through hasNext and getNexPhoneKey, and setResult writes to the key the cursor passed last.
 */
package com.teldezo.digitalkeysdk.nfc;

import com.welvara.digitalkey.securestorage.usim.cardlib.SW;
import com.teldezo.digitalkeysdk.network.IAU;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.ArrayList;
import java.util.List;

public class IauPhoneKeyList {

    public ArrayList<IauPhoneKey> phoneKeyList = new ArrayList<IauPhoneKey>();
    /**
     * Index of the next key to hand out; it only grows, so a list is walked once.
     */
    int index = 0;

    public void add(IauPhoneKey iauPhoneKey) {
        phoneKeyList.add(iauPhoneKey);
    }

    /**
     * The key at the cursor, which then moves on; past the end it throws.
     */
    public IauPhoneKey getNexPhoneKey() {
        return phoneKeyList.get(index++);
    }

    public boolean hasNext() {
        return index < phoneKeyList.size();
    }

    /**
     * Every key must already have a result set, because a null status word throws here.
     */
    public List<IAU> getResult() {
        List<IAU> result = new ArrayList<IAU>();

        for (IauPhoneKey phoneKey : phoneKeyList) {
            String sw = HexStringConverter.hexToString(phoneKey.getResult().getBytes());
            // For example, status 90 00 is reported as "0000"; any other status keeps its hex
            // text.
            if ("9000".equalsIgnoreCase(sw)) sw = "0000";
            // String concatenation turns the index into text, so a null index becomes "null".
            result.add(new IAU(phoneKey.getIndex() + "", HexStringConverter.hexToString(phoneKey.getResultData()), sw));
        }
        return result;
    }

    /**
     * The car's answer to the key last taken by getNexPhoneKey.
     */
    public void setResult(SW sw, byte[] resultData) {
        phoneKeyList.get(index - 1).setResult(sw, resultData);
    }

    /**
     * One key entry: its index and two encrypted parts, fixed at construction, plus the status
     * word and data that setResult fills in later.
     */
    public static class IauPhoneKey {

        String index;

        byte[] encKeyInfo;

        byte[] encIauPhoneKey;

        SW result;

        byte[] resultData;

        public String getIndex() {
            return index;
        }

        public byte[] getEncKeyInfo() {
            return encKeyInfo;
        }

        public byte[] getEncIauPhoneKey() {
            return encIauPhoneKey;
        }

        public SW getResult() {
            return result;
        }

        public byte[] getResultData() {
            return resultData;
        }

        public void setResult(SW sw, byte[] resultData) {
            this.result = sw;
            this.resultData = resultData;
        }

        @Override
        public String toString() {
            return "IauPhoneKey{index=" + index
                    + ", encKeyInfo=" + HexStringConverter.hexToString(encKeyInfo)
                    + ", encIauPhoneKey=" + HexStringConverter.hexToString(encIauPhoneKey)
                    + ", result=" + (result == null ? null : HexStringConverter.hexToString(result.getBytes()))
                    + ", resultData=" + HexStringConverter.hexToString(resultData) + "}";
        }

        public IauPhoneKey(String index, byte[] encKeyInfo, byte[] encIauPhoneKey) {
            this.index = index;
            this.encKeyInfo = encKeyInfo;
            this.encIauPhoneKey = encIauPhoneKey;
        }
    }
}
