package com.teldezo.digitalkeysdk.storage;

import java.io.Serializable;

public class TpmsStatus implements Serializable {
    /**
     * -1 is the default for both fields, used when no lamp state or value is given.
     */
    private byte warningLamp = -1;
    public byte value = -1;

    /**
     * The valid flag is ignored; warningLamp is always set to -1 here.
     */
    public TpmsStatus(boolean valid, byte value) {
        warningLamp = -1;
        this.value = value;
    }

    public TpmsStatus(byte warningLamp, byte value) {
        this.warningLamp = warningLamp;
        this.value = value;
    }

    /**
     * 0xFF is the invalid pressure value.
     */
    public boolean isValid() {
        return value != (byte) 0xFF;
    }

    /**
     * Only a lamp of 0 means no warning, so the default -1 counts as a warning.
     */
    public boolean isWarning() {
        return warningLamp != 0;
    }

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
