/*
 * Holder for a native call's status and origin; status starts at -1.
 */
package com.talnobex.teec4java;

public class NativeReturn {
    public int status = -1;
    public int origin = 0;

    public int getStatus() {
        return status;
    }

    public int getOrigin() {
        return origin;
    }
}
