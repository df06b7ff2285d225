/*
 * Turns a raw tire-pressure reading into objects. The reading holds a unit code, a pressure byte
 * and a warning-lamp byte for each wheel, and two system-wide flag bytes. The constructor keeps
 * every raw byte and pairs each wheel's lamp and pressure into a TpmsStatus in the public FL, FR,
 * RL and RR fields. getUnit decodes the unit byte, and the two flag getters return their bytes
 * unchanged.
 */
package com.teldezo.digitalkeysdk.storage;

import java.io.Serializable;

public class TpmsInfo implements Serializable {
    /**
     * tUnit 0x00 psi, 0x01 kPa, 0x02 bar; any other value is none.
     */
    public enum Unit {
        psi, kpa, bar, none
    }

    private byte tUnit;
    private byte tPressureFL;
    private byte tPressureFR;
    private byte tPressureRL;
    private byte tPressureRR;
    private byte tWarningLampFL;
    private byte tWarningLampFR;
    private byte tWarningLampRL;
    private byte tWarningLampRR;
    private byte tWarningLamp1;
    private byte tWarningLamp2;
    
    public TpmsStatus FL;
    public TpmsStatus FR;
    public TpmsStatus RL;
    public TpmsStatus RR;


    /**
     * Pressures are kept as signed bytes with no scaling or unit conversion, so a raw 0xC8 (200)
     * reads as -56.
     */
    public TpmsInfo(byte tUnit, byte tPressureFL, byte tPressureFR, byte tPressureRL, byte tPressureRR, byte tWarningLampFL, byte tWarningLampFR, byte tWarningLampRL, byte tWarningLampRR, byte tWarningLamp1, byte tWarningLamp2) {
        this.tUnit = tUnit;
        this.tPressureFL = tPressureFL;
        this.tPressureFR = tPressureFR;
        this.tPressureRL = tPressureRL;
        this.tPressureRR = tPressureRR;
        this.tWarningLampFL = tWarningLampFL;
        this.tWarningLampFR = tWarningLampFR;
        this.tWarningLampRL = tWarningLampRL;
        this.tWarningLampRR = tWarningLampRR;
        this.tWarningLamp1 = tWarningLamp1;
        this.tWarningLamp2 = tWarningLamp2;

        // The lamp comes first, matching TpmsStatus(byte warningLamp, byte value); swapping the
        // arguments would swap warning and pressure.
        FL = new TpmsStatus(tWarningLampFL, tPressureFL);
        FR = new TpmsStatus(tWarningLampFR, tPressureFR);
        RL = new TpmsStatus(tWarningLampRL, tPressureRL);
        RR = new TpmsStatus(tWarningLampRR, tPressureRR);
    }

    public Unit getUnit() {
        switch (tUnit) {
            case 0x00:
                return Unit.psi;
            case 0x01:
                return Unit.kpa;
            case 0x02:
                return Unit.bar;
        }
        return Unit.none;
    }

    public native TpmsStatus getStatusFrontLeft();

    public native TpmsStatus getStatusFrontRight();

    public native TpmsStatus getStatusRearLeft();

    public native TpmsStatus getStatusRearRight();

    /**
     * The TPMS function flag (tWarningLamp1) as given.
     */
    public byte tpsmFunctioning() {
        return tWarningLamp1;
    }

    /**
     * The tread warning flag (tWarningLamp2) as given.
     */
    public byte treadWarning() {
        return tWarningLamp2;
    }

    @Override
    public String toString() {
        // Shows the decoded unit rather than the raw code, and each wheel through
        // TpmsStatus.toString.
        return "TpmsInfo{" +
                "unit=" + getUnit() +
                ", FL=" + FL +
                ", FR=" + FR +
                ", RL=" + RL +
                ", RR=" + RR +
                ", function=" + tWarningLamp1 +
                ", tread=" + tWarningLamp2 +
                '}';
    }
}
