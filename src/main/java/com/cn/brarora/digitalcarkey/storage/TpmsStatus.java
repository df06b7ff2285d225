/*
 * Holds one wheel's warning-lamp byte and pressure byte, with checks for a lit lamp and for the
 * invalid-pressure marker.
 */
package com.cn.brarora.digitalcarkey.storage;

import java.io.Serializable;

public class TpmsStatus implements Serializable {
    private byte warningLamp = -1;  //0 means turned off
    public byte value = -1;         //255 is invalid

    public TpmsStatus(byte warningLamp,byte value){
        this.warningLamp = warningLamp;
        this.value = value;
    }

    public TpmsStatus(boolean warning,byte value){
        this.warningLamp = -1;
        this.value = value;
    }

    public boolean isWarning(){
        return warningLamp != 0;
    }
    public byte getWarningType(){
        return warningLamp;
    }
    public byte getValue(){
        return value;
    }
    /**
     * (byte)0xff is -1 in Java's signed byte, so an unsigned 255 and the field's -1 default both
     * count as invalid.
     */
    public boolean isValid(){
        return value != (byte)0xff;
    }

    @Override
    public String toString() {
        return "TpmsStatus{" +
                "warningLamp=" + warningLamp +
                ", value=" + value +
                '}';
    }
}
