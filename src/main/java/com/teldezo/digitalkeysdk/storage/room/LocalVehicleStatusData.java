/*
 * Room entity holding one row of locally cached vehicle status per VIN: tire pressure data kept as
 * a JSON string with its timestamp, plus a fuel economy value with its unit code and timestamp.
 * getTpms turns the stored JSON back into a TpmsInfo object each time it is called.
 */
package com.teldezo.digitalkeysdk.storage.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.teldezo.digitalkeysdk.storage.TpmsInfo;

@Entity
public class LocalVehicleStatusData {
    @PrimaryKey
    @NonNull
    public String vin; // Vehicle identification number
    public long tpmsDataTime; // timestamp
    public String tpms; // tpms info, json
    public long fuelEconomyDate; // timestamp
    public short fuelEconomy;
    public byte FCUnit; // fuel economy unit

    /**
     * Empty-row defaults: vin is set to an empty string so the non-null primary key holds, and
     * fuelEconomy starts at 1023 rather than 0.
     */
    public LocalVehicleStatusData(){
        vin = "";
        fuelEconomy = 1023;
        FCUnit = 0;
    }

    public LocalVehicleStatusData(String vin, long tpmsDataTime, String tpms, long fuelEconomyDate, short fuelEconomy, byte FCUnit) {
        this.vin = vin;
        this.tpmsDataTime = tpmsDataTime;
        this.tpms = tpms;
        this.fuelEconomyDate = fuelEconomyDate;
        this.fuelEconomy = fuelEconomy;
        this.FCUnit = FCUnit;
    }

    /****
     * getTpms
     * @return TpmsInfo parsed from the stored json, or null if none is stored
     */
    public TpmsInfo getTpms(){
        TpmsInfo tpmsInfo = null;
        Gson gson = new Gson();
        // A null column means no tire data is stored, so null is returned; malformed JSON makes
        // Gson throw instead.
        if(tpms != null) {
            tpmsInfo = gson.fromJson(tpms,TpmsInfo.class);
        }
        return tpmsInfo;
    }

    @Override
    @NonNull
    public String toString() {
        return "LocalVehicleStatusData{" +
                "vin='" + vin + '\'' +
                ", tpmsDataTime=" + tpmsDataTime +
                ", tpms='" + tpms + '\'' +
                ", fuelEconomyDate=" + fuelEconomyDate +
                ", fuelEconomy=" + fuelEconomy +
                ", FCUnit=" + FCUnit +
                '}';
    }
}
