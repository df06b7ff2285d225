package com.teldezo.digitalkeysdk.storage;

import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.network.DKC;

import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

public class PhoneKeyInfo implements Serializable {
    private static final String TAG = PhoneKeyInfo.class.getSimpleName();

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
        // The dates are kept as strings here; conversion to Date happens only in the
        // *FormatDate getters.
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
        // The permission set is not read from JSON directly; parseRFU fills it from the
        // permitRFU string.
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
     * Turns the RFU string into the permissions set: its first byte, in hex, holds the
     * DigitalKeyPermission flags. An empty string gives no permissions.
     */
    private void parseRFU(String RFU) {
        permissions = permissionsOf(RFU);
    }

    /**
     * The permission flags in the first byte of a permitRFU hex string; VehicleInfo reads its own
     * permitRFU the same way.
     */
    static EnumSet<DigitalKeyPermission> permissionsOf(String RFU) {
        EnumSet<DigitalKeyPermission> permissions = EnumSet.noneOf(DigitalKeyPermission.class);
        byte[] rfu = HexStringConverter.stringToHex(RFU);
        if (rfu != null && rfu.length > 0) {
            for (DigitalKeyPermission permission : DigitalKeyPermission.values()) {
                if ((rfu[0] & permission.getFlag()) != 0) {
                    permissions.add(permission);
                }
            }
        }
        return permissions;
    }

    /**
     * Server dates are yyyyMMddHHmmss in the device's time zone; an empty or bad one gives null.
     * VehicleInfo reads its dates with it too.
     */
    static Date toDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getIndex() {
        return index;
    }

    public PhoneKeyStatus getStatus() {
        return status;
    }

    public native String getPermissionType();

    // Date data to string Data
    public String getPermitFromDate() {
        return permitFromDate;
    }

    public String getPermitToDate() {
        return permitToDate;
    }

    // Date String to Date
    public Date getPermitFromDateFormatDate() {
        return toDate(permitFromDate);
    }

    public Date getPermitToDateFormatDate() {
        return toDate(permitToDate);
    }

    /**
     * The permissions as one byte, the OR of their single-bit flags in DigitalKeyPermission.
     */
    public byte[] getPermissionToByte() {
        byte flags = 0;
        if (permissions != null) {
            for (DigitalKeyPermission permission : permissions) {
                flags |= permission.getFlag();
            }
        }
        return new byte[]{flags};
    }

    public EnumSet<DigitalKeyPermission> getPermissions() {
        return permissions;
    }

    public void removeAllPermissions() {
        if (permissions != null) {
            permissions.clear();
        }
    }

    public native void removePermission(DigitalKeyPermission type);

    public native void addPermission(DigitalKeyPermission type);

    public void addAllPermission(EnumSet<DigitalKeyPermission> types) {
        if (permissions == null) {
            permissions = EnumSet.noneOf(DigitalKeyPermission.class);
        }
        permissions.addAll(types);
    }

    public native boolean hasPermission(DigitalKeyPermission type);

    public String getNomineeUserID() {
        return nomineeUserID;
    }

    public native void setNomineeUserID(String custNo);

    public String getNomineeName() {
        return nomineeName;
    }

    public void setNomineeName(String name) {
        this.nomineeName = name;
    }

    public String getNomineeHP() {
        return nomineeHP;
    }

    public void setNomineeHP(String str) {
        this.nomineeHP = str;
    }

    public native String getNomineeProfile();

    public String getNomineeRelation() {
        return nomineeRelation;
    }

    public void setNomineeRelation(String nomineeRelation) {
        this.nomineeRelation = nomineeRelation;
    }

    public native String getNomineeEmail();

    public String getTokenID() {
        return tokenID;
    }

    public void setPermitFromDate(String date) {
        this.permitFromDate = date;
    }

    public void setPermitToDate(String date) {
        this.permitToDate = date;
    }

    @Override
    public String toString() {
        return "PhoneKeyInfo{" +
                "index='" + index + '\'' +
                ", status=" + status +
                ", permissionType='" + permissionType + '\'' +
                ", permitFromDate='" + permitFromDate + '\'' +
                ", permitToDate='" + permitToDate + '\'' +
                ", permissions=" + permissions +
                ", nomineeUserID='" + nomineeUserID + '\'' +
                ", nomineeName='" + nomineeName + '\'' +
                ", nomineeRelation='" + nomineeRelation + '\'' +
                ", tokenID='" + tokenID + '\'' +
                '}';
    }
}
