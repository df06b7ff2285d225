package com.teldezo.digitalkeysdk.storage;

import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.network.DKC;

import java.io.Serializable;
import java.util.Date;
import java.util.EnumSet;

public class PhoneKeyInfo implements Serializable {
    private static final String TAG = PhoneKeyInfo.class.getSimpleName();

    static {
        System.loadLibrary("sdklib2");
    }

    private String index;
    private PhoneKeyStatus status;
    private String permissionType;
    private String permitFromDate;
    private String permitToDate;
    private EnumSet<DigitalKeyPermission> permissions;

    private String nomineeUserID;
    private String nomineeName;
    private String nomineeHP;
    private String nomineeProfile;
    private String nomineeRelation;
    private String nomineeEmail;

    private String tokenID;

    public PhoneKeyInfo() {

    }

    /**
     * Builds a key from a server JSON object; each field is read by name through DKC.getJson,
     * and a missing field is passed on as whatever that returns.
     */
    public PhoneKeyInfo(JsonObject json) {
        String sUid_Key_Index = DKC.getJson(json, "uidKeyIndex");
        String sKeyStatus = DKC.getJson(json, "keyStatus");
        String sPermission = DKC.getJson(json, "permission");
        String sPermission_From_Date = DKC.getJson(json, "permitFromDate");
        // The dates are kept as strings here; conversion to Date happens only in the native
        // getters.
        String dPermission_From_Date = sPermission_From_Date;
        String sPermission_To_Date = DKC.getJson(json, "permitToDate");
        String dPermission_To_Date = sPermission_To_Date;
        String sPermission_RFU = DKC.getJson(json, "permitRFU");
        String sNomineeCustNo = DKC.getJson(json, "nomineeCustNo");
        String sNomineeName = DKC.getJson(json, "nomineeName");
        String sNomineeHP = DKC.getJson(json, "nomineeHP");
        String sNomineeProfile = DKC.getJson(json, "nomineeProfile");
        String sNomineeRelationName = DKC.getJson(json, "nomineeRelationName");
        String sNomineeEmail = DKC.getJson(json, "nomineeEmail");
        String sTokenID = DKC.getJson(json, "tokenID");

        index = sUid_Key_Index;
        // An unknown or null status code leaves status null rather than throwing.
        status = PhoneKeyStatus.find(sKeyStatus);
        permissionType = sPermission;
        permitFromDate = dPermission_From_Date;
        permitToDate = dPermission_To_Date;
        // The permission set is not read from JSON directly; it is filled natively from the
        // permitRFU string, so permissions stays null until parseRFU sets it.
        parseRFU(sPermission_RFU);

        // The server field nomineeCustNo is stored as nomineeUserID.
        nomineeUserID = sNomineeCustNo;
        nomineeName = sNomineeName;
        nomineeHP = sNomineeHP;
        nomineeProfile = sNomineeProfile;
        nomineeRelation = sNomineeRelationName;
        nomineeEmail = sNomineeEmail;

        tokenID = sTokenID;
    }

    /**
     * Native parser that turns the RFU string into the permissions set.
     */
    private native void parseRFU(String RFU);

    public native String getIndex();

    public native PhoneKeyStatus getStatus();

    public native String getPermissionType();

    // Date data to string Data
    public native String getPermitFromDate();

    public native String getPermitToDate();

    // Date String to Date
    public native Date getPermitFromDateFormatDate();

    public native Date getPermitToDateFormatDate();

    /**
     * Native view of the permissions as bytes, matching the single-bit flags in
     * DigitalKeyPermission.
     */
    public native byte[] getPermissionToByte();

    public native EnumSet<DigitalKeyPermission> getPermissions();

    public native void removeAllPermissions();

    public native void removePermission(DigitalKeyPermission type);

    public native void addPermission(DigitalKeyPermission type);

    public native void addAllPermission(EnumSet<DigitalKeyPermission> types);

    public native boolean hasPermission(DigitalKeyPermission type);

    public native String getNomineeUserID();

    public native void setNomineeUserID(String custNo);

    public native String getNomineeName();

    public native void setNomineeName(String name);

    public native String getNomineeHP();

    public native void setNomineeHP(String str);

    public native String getNomineeProfile();

    public native String getNomineeRelation();

    public native void setNomineeRelation(String nomineeRelation);

    public native String getNomineeEmail();

    public native String getTokenID();

    public native void setPermitFromDate(String date);

    public native void setPermitToDate(String date);

    @Override
    public native String toString();
}
