package com.welvara.digitalkey.securestorage.usim;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Telephony queries on the given Context, through its TelephonyManager; the natives left are not
 * called.
 */
public class SimUtils {
    private static final String LOG_TAG = "SimUtils";

    /**
     * Callers should check card presence and SIM state before reading operator or subscriber
     * values.
     */
    public static native boolean hasIccCard(Context context);

    public static native boolean isKtUsim(Context context);

    public static boolean isSkUsim(Context context) {
        return CarrierList.isSKT(getSimOperator(context));
    }

    public static boolean isSimStateReady(Context context) {
        return getSimState(context) == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * MCC+MNC of the SIM, e.g. "45005"; empty when there is no SIM.
     */
    public static String getSimOperator(Context context) {
        return getTelephonyManager(context).getSimOperator();
    }

    public static native String getSimOperatorName(Context context);

    public static native String getSubscriberId(Context context);

    private static native String getNetworkOperator(Context context);

    public static native String getNetworkOperatorName(Context context);

    public static native int getNetworkType(Context context);

    public static native int getDataState(Context context);

    public static native int getDataNetworkType(Context context);

    public static native int getPhoneType(Context context);

    public static int getSimState(Context context) {
        return getTelephonyManager(context).getSimState();
    }

    public static native String getSimSerialNumber(Context context);

    public static native String getImei(Context context);

    public static native String getMeid(Context context);

    public static native String getNetworkTypeString(Context context);

    public static native String getSimStateString(Context context);

    public static native String getPhoneTypeString(Context context);

    public static native String getDataStateString(Context context);

    public static native String getDataNetworkTypeString(Context context);

    public static native boolean isRoaming(Context context);

    /**
     * The line 1 number in domestic form: a leading "+82" becomes "0", e.g. "+821012345678" gives
     * "01012345678". Null when the number is unknown or may not be read.
     */
    private static String parserPhoneNumber(Context context) {
        String number;
        try {
            number = getTelephonyManager(context).getLine1Number();
        } catch (SecurityException e) {
            Log.d(LOG_TAG, "getLine1Number: " + e);
            return null;
        }
        if (number == null) {
            return null;
        }
        if (number.startsWith("+82")) {
            number = "0" + number.substring(3);
        }
        return number;
    }

    /**
     * The phone number from parserPhoneNumber, or "" when it is unknown or may not be read.
     */
    public static String getPhoneNumber(Context context) {
        String number = parserPhoneNumber(context);
        return number != null ? number : "";
    }

    /**
     * Reports whether the Context holds the named permission; identifiers such as IMSI, IMEI or
     * phone number may need one.
     */
    public static native boolean checkPermission(Context context, String permission);

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
