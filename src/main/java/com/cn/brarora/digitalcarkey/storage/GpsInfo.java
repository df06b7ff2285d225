/*
 * Carries one location fix (coordinates, accuracy, update time and provider) set once in the
 * constructor. Because there are no setters, the values cannot change after construction, and they
 * are only read back through the getters.
 */
package com.cn.brarora.digitalcarkey.storage;

public class GpsInfo {
    private double latitude;    //위도
    private double longitude;   //경도
    private float accuracy;   //accuracy
    private long updateAt;  //update time
    private String provider;  //제공자

    public GpsInfo(double latitude, double longitude, float accuracy, long updateAt, String provider){
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.updateAt = updateAt;
        this.provider = provider;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public String getProvider() {
        return provider;
    }
}
