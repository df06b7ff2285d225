package com.welvara.digitalkey.securestorage.usim;

import com.welvara.digitalkey.securestorage.SecureStorage;
import com.welvara.digitalkey.securestorage.SecureStorageInfo;

/**
 * Snapshot of USIM identity and storage status; fields are public and may be set directly, so
 * getters reflect whatever was last assigned.
 */
public class UsimStorageInfo extends SecureStorageInfo {

    public String operator;

    public String imsi;

    public String iccid;

    public String imei;

    public SecureStorage.StorageStatus status;

    public String userId;

    public String getOperator() {
        return operator;
    }

    public String getImsi() {
        return imsi;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public SecureStorage.StorageStatus getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String toString() {
        return "UsimStorageInfo{operator=" + operator + ", imsi=" + imsi + ", iccid=" + iccid
                + ", imei=" + imei + ", status=" + status + ", userId=" + userId + "}";
    }
}
