/*
 * Response holder whose getRaw and getType are native methods from the sdklib2 library, loaded
 * once when the class initialises.
 */
package com.teldezo.digitalkeysdk.nfc;

public class IauResponse {
    private byte[][] data;
    private IauResponseType type;
    private byte[] raw;

    public IauResponse(IauResponseType type, byte[]... data) {
    }

    public native byte[] getRaw();

    public native IauResponseType getType();

    static {
        System.loadLibrary("sdklib2");
    }
}
