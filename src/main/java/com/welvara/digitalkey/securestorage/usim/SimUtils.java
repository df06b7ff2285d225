package com.welvara.digitalkey.securestorage.usim;

import android.content.Context;

/**
 * Telephony queries on the given Context; every method is native, so sdklib must load before any
 * call.
 */
public class SimUtils {
    static { System.loadLibrary("sdklib"); }

    private static final String LOG_TAG = "SimUtils";

    /**
     * Callers should check card presence and SIM state before reading operator or subscriber
     * values.
     */
    public static native boolean hasIccCard(Context context);

    public static native boolean isKtUsim(Context context);

    public static native boolean isSkUsim(Context context);

    public static native boolean isSimStateReady(Context context);

    public static native String getSimOperator(Context context);

    public static native String getSimOperatorName(Context context);

    public static native String getSubscriberId(Context context);

    private static native String getNetworkOperator(Context context);

    public static native String getNetworkOperatorName(Context context);

    public static native int getNetworkType(Context context);

    public static native int getDataState(Context context);

    public static native int getDataNetworkType(Context context);

    public static native int getPhoneType(Context context);

    public static native int getSimState(Context context);

    public static native String getSimSerialNumber(Context context);

    public static native String getImei(Context context);

    public static native String getMeid(Context context);

    public static native String getNetworkTypeString(Context context);

    public static native String getSimStateString(Context context);

    public static native String getPhoneTypeString(Context context);

    public static native String getDataStateString(Context context);

    public static native String getDataNetworkTypeString(Context context);

    public static native boolean isRoaming(Context context);

    private static native String parserPhoneNumber(Context context);

    public static native String getPhoneNumber(Context context);

    /**
     * Reports whether the Context holds the named permission; identifiers such as IMSI, IMEI or
     * phone number may need one.
     */
    public static native boolean checkPermission(Context context, String permission);
}
