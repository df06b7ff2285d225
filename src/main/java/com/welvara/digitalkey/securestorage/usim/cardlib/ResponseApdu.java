/*
 * Represents a response APDU as optional data plus a status word. One constructor joins data
 * chunks for sending, the other splits a received buffer, and toAPDU writes the data followed by
 * SW1 SW2. Each constructor logs its result.
 */
package com.welvara.digitalkey.securestorage.usim.cardlib;

import android.util.Log;

import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ResponseApdu {

    private static final String TAG = "ResponseApdu";

    private byte[] responseData;
    private SW sw;

    /**
     * The chunks are joined in order; for example, {01 02} and {03} give 01 02 03. An explicit
     * null leaves the data null, calling with no chunks gives an empty array, and a null chunk
     * throws NullPointerException.
     */
    public ResponseApdu(SW sw, byte[]... data) {
        if(data != null) {
            int totalLength = 0;
            for(byte[] array : data) {
                totalLength += array.length;
            }

            responseData = new byte[totalLength];
            ByteBuffer bb = ByteBuffer.wrap(responseData);

            for(byte[] array : data) {
                bb.put(array);
            }
        } else {
            responseData = null;
        }

        this.sw = sw;

        Log.d(TAG, toString());
    }


    /**
     * The last two bytes become SW1 and SW2; for example, 01 02 90 00 gives data 01 02 and SW
     * 9000. A bare two-byte response leaves the data null.
     */
    public ResponseApdu(byte[] response) {
        if(response.length == 2) {
            sw = new SW(response[0], response[1]);
        } else {
            responseData = Arrays.copyOf(response, response.length - 2);
            sw = new SW(response[response.length - 2], response[response.length - 1]);
        }

        Log.d(TAG, toString());
    }

    public SW getSw() {
        return sw;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    /**
     * The bytes to send: response data (none when null) followed by SW1 SW2.
     */
    public byte[] toAPDU() {
        byte[] body = responseData != null ? responseData : new byte[0];
        byte[] apdu = new byte[body.length + 2];
        ByteBuffer bb = ByteBuffer.wrap(apdu);
        bb.put(body);
        bb.put(sw.getBytes());
        return apdu;
    }

    public String toString() {
        return "ResponseApdu[data=" + HexStringConverter.hexToString(responseData) + ", " + sw + "]";
    }
}
