/*
 * Pairs one wheel's warning-lamp byte with its pressure byte. Both start at -1, and the boolean
 * constructor ignores its flag and leaves the lamp at -1.
 */
package com.teldezo.digitalkeysdk.storage;

import java.io.Serializable;

public class TpmsStatus implements Serializable {
    private byte warningLamp = -1;
    public byte value = -1;

    public TpmsStatus(boolean valid, byte value) {
        warningLamp = -1;
        this.value = value;
    }

    public TpmsStatus(byte warningLamp, byte value) {
        this.warningLamp = warningLamp;
        this.value = value;
    }

    public native boolean isValid();

    public native boolean isWarning();

    public byte getValue() {
        return value;
    }

    public byte getWarningType() {
        return warningLamp;
    }

    @Override
    public String toString() {
        return "TpmsStatus{" +
                "warningLamp=" + warningLamp +
                ", value=" + value +
                '}';
    }
}
