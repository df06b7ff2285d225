/*
 * Holds one location fix: latitude, longitude, accuracy, update time and provider name. The
 * constructor sets them once and there are no setters, so they are only read back.
 */
package com.teldezo.digitalkeysdk.storage;

public class GpsInfo {
    private double latitude;
    private double longitude;
    private float accuracy;
    private long updateAt;
    private String provider;

    public GpsInfo(double latitude, double longitude, float accuracy, long updateAt, String provider) {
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
