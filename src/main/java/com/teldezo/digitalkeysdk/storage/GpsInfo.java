package com.teldezo.digitalkeysdk.storage;

public class GpsInfo {
    private double latitude;
    private double longitude;
    private float accuracy;
    private long updateAt;
    private String provider;

    static {
        // The getters are native, so the library must be loaded before any of them is called; a
        // failed load fails class initialisation.
        System.loadLibrary("sdklib2");
    }

    /**
     * Values are stored as given, with no range check on latitude, longitude or accuracy.
     */
    public GpsInfo(double latitude, double longitude, float accuracy, long updateAt, String provider) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.updateAt = updateAt;
        this.provider = provider;
    }

    public native double getLatitude();

    public native double getLongitude();

    public native float getAccuracy();

    public native long getUpdateAt();

    public native String getProvider();
}
