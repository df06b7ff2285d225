/*
 * Holds one process-wide record, created on the first getInstance, of whether a phone-key or
 * card-key registration is under way and the uid and vin it concerns; the two flags are set apart
 * from each other.
 */
package com.teldezo.digitalkeysdk.utils;

/**
 * What the car exchange in progress is: a phone-key or card-key registration, and for which
 * vehicle.
 */
public class VehicleProtocolHelper {

    private static VehicleProtocolHelper singletonInstance;

    private boolean registrationMode;
    private boolean cardRegistrationMode;
    private String uid;
    private String vin;

    public static synchronized VehicleProtocolHelper getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new VehicleProtocolHelper();
        }
        return singletonInstance;
    }

    public boolean isRegistrationMode() {
        return registrationMode;
    }

    /**
     * Replaces uid and vin on every call, also when the mode is turned off.
     */
    public void setRegistrationMode(boolean registrationMode, String uid, String vin) {
        this.registrationMode = registrationMode;
        this.uid = uid;
        this.vin = vin;
    }

    public boolean isCardRegistrationMode() {
        return cardRegistrationMode;
    }

    public void setCardRegistrationMode(boolean cardRegistrationMode) {
        this.cardRegistrationMode = cardRegistrationMode;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Changes only uid; vin is set only through setRegistrationMode.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVin() {
        return vin;
    }
}
