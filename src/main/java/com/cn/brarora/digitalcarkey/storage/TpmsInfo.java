/*
 * Decodes a tyre-pressure report given as raw bytes: a unit code, four pressure bytes, four
 * per-wheel warning-lamp bytes and two general lamp bytes. The constructor pairs each wheel's lamp
 * byte with its pressure byte in a TpmsStatus. The getters and the public fields both expose those
 * same objects.
 */
package com.cn.brarora.digitalcarkey.storage;

import java.io.Serializable;

public class TpmsInfo implements Serializable {

    public enum Unit{psi, kpa, bar, none} //[psi/kPa/bar/ - :없음]

    private byte tUnit; //0x00:PSI, 0x01:kPa, 0x02:bar, other:none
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

    public TpmsInfo(byte tUnit,byte tPressureFL,byte tPressureFR,byte tPressureRL,byte tPressureRR, byte tWarningLampFL, byte tWarningLampFR, byte tWarningLampRL, byte tWarningLampRR, byte tWarningLamp1, byte tWarningLamp2){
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

        // The wheel is fixed by argument position: FL takes tWarningLampFL with tPressureFL, and
        // so on, so swapping constructor arguments silently mislabels wheels.
        FL = new TpmsStatus(tWarningLampFL,tPressureFL);
        FR = new TpmsStatus(tWarningLampFR,tPressureFR);
        RL = new TpmsStatus(tWarningLampRL,tPressureRL);
        RR = new TpmsStatus(tWarningLampRR,tPressureRR);
    }

    public Unit getUnit(){
        // Codes 0x00 to 0x02 select psi, kPa and bar, so 0x01 gives kpa. 0x03 and every other
        // byte, including negative ones such as (byte)0xFF, end at none.
        switch (tUnit){
            case 0x00:
                return Unit.psi;
            case 0x01:
                return Unit.kpa;
            case 0x02:
                return Unit.bar;
            case 0x03:
                return Unit.none;
        }
        return Unit.none;
    }

    /**
     * Returns the raw tWarningLamp1 byte with no decoding.
     */
    public byte tpsmFunctioning(){
        return tWarningLamp1;
    }

    public byte treadWarning(){
        return tWarningLamp2;
    }

    public TpmsStatus getStatusFrontLeft(){
        return FL;
    }

    public TpmsStatus getStatusFrontRight(){
        return FR;
    }

    public TpmsStatus getStatusRearLeft(){
        return RL;
    }

    public TpmsStatus getStatusRearRight(){
        return RR;
    }

    @Override
    public String toString() {
        return "TpmsInfo{" +
                "FL=" + FL +
                ", FR=" + FR +
                ", RL=" + RL +
                ", RR=" + RR +
                '}';
    }
}
