package com.cn.brarora.digitalcarkey.storage.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.cn.brarora.digitalcarkey.storage.TpmsInfo;
import com.google.gson.Gson;

/**
 * Not listed in AppDatabase entities, so this class has no table in that database.
 */
@Entity
/*
    보유 차량에 대한 정보
    ROOM 로컬 DB에서 관리.
*/
public class LocalVehicleStatusData {
    @PrimaryKey(autoGenerate = false)
    @NonNull
    // VIN 정보
    public String vin;
    // TPMS 정보 업데이트 시간
    public long tpmsDataTime;
    //json String
    public String tpms;
    //연비 정보 업데이트 시간
    public long fuelEconomyDate;
    // 연비 정보
    public short fuelEconomy = 1023;
    // 연비 단위 정보
    public byte FCUnit = 0;
    /**
     * Room needs a no-argument constructor to build rows from a cursor.
     */
    public LocalVehicleStatusData() {
    }
    public LocalVehicleStatusData(@NonNull String vin, long tpmsDataTime, String tpms, long fuelEconomyDate, short fuelEconomy, byte FCUnit) {
        this.vin = vin;
        this.tpmsDataTime = tpmsDataTime;
        this.tpms = tpms;
        this.fuelEconomyDate = fuelEconomyDate;
        this.fuelEconomy = fuelEconomy;
        this.FCUnit = FCUnit;
    }

    /*
        json용 변환 도우미 메소드
        TPMS 데이터를 객체로 변환해서 전달.
     */
    public TpmsInfo getTpms(){
        // Returns null when no TPMS JSON is stored; malformed JSON makes Gson throw rather than
        // return null.
        Gson gson = new Gson();
        if(tpms != null)
            return gson.fromJson(tpms, TpmsInfo.class);
        return null;
    }
    @Override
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
