/*
 * Carries details of a USIM secure storage (operator, IMSI, ICCID, IMEI, storage status and user
 * id) as public fields. Its getters and toString are native methods, served by the sdklib library
 * that is loaded when the class is initialized.
 */
package com.welvara.digitalkey.securestorage.usim;

import com.welvara.digitalkey.securestorage.SecureStorage;
import com.welvara.digitalkey.securestorage.SecureStorageInfo;

public class UsimStorageInfo extends SecureStorageInfo {

    static { System.loadLibrary("sdklib"); }

    public String operator;

    public String imsi;

    public String iccid;

    public String imei;

    public SecureStorage.StorageStatus status;

    public String userId;

    public native String getOperator();

    public native String getImsi();

    public native String getIccid();

    public native String getImei();

    public native SecureStorage.StorageStatus getStatus();

    public native String getUserId();

    public native String toString();
}
