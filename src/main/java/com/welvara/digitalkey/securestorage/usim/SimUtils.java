package com.welvara.digitalkey.securestorage.usim;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Telephony queries on the given Context, through its TelephonyManager.
 */
public class SimUtils {
    private static final String LOG_TAG = "SimUtils";

    /**
     * Callers should check card presence and SIM state before reading operator or subscriber
     * values.
     */
    public static boolean hasIccCard(Context context) {
        return getTelephonyManager(context).hasIccCard();
    }

    public static boolean isKtUsim(Context context) {
        return CarrierList.isKT(getSimOperator(context));
    }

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

    public static String getSimOperatorName(Context context) {
        return getTelephonyManager(context).getSimOperatorName();
    }

    /**
     * IMSI, or null when the app may not read it.
     */
    public static String getSubscriberId(Context context) {
        try {
            return getTelephonyManager(context).getSubscriberId();
        } catch (SecurityException e) {
            Log.d(LOG_TAG, "getSubscriberId: " + e);
            return null;
        }
    }

    private static String getNetworkOperator(Context context) {
        return getTelephonyManager(context).getNetworkOperator();
    }

    public static String getNetworkOperatorName(Context context) {
        return getTelephonyManager(context).getNetworkOperatorName();
    }

    /**
     * A TelephonyManager.NETWORK_TYPE_* value; NETWORK_TYPE_UNKNOWN when the app may not read it.
     */
    public static int getNetworkType(Context context) {
        try {
            return getTelephonyManager(context).getNetworkType();
        } catch (SecurityException e) {
            Log.d(LOG_TAG, "getNetworkType: " + e);
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    public static int getDataState(Context context) {
        return getTelephonyManager(context).getDataState();
    }

    /**
     * A TelephonyManager.NETWORK_TYPE_* value; NETWORK_TYPE_UNKNOWN when the app may not read it.
     */
    public static int getDataNetworkType(Context context) {
        try {
            return getTelephonyManager(context).getDataNetworkType();
        } catch (SecurityException e) {
            Log.d(LOG_TAG, "getDataNetworkType: " + e);
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    public static int getPhoneType(Context context) {
        return getTelephonyManager(context).getPhoneType();
    }

    public static int getSimState(Context context) {
        return getTelephonyManager(context).getSimState();
    }

    /**
     * ICCID, or null when the app may not read it.
     */
    public static String getSimSerialNumber(Context context) {
        try {
            return getTelephonyManager(context).getSimSerialNumber();
        } catch (SecurityException e) {
            Log.d(LOG_TAG, "getSimSerialNumber: " + e);
            return null;
        }
    }

    /**
     * IMEI, or null when the app may not read it.
     */
    public static String getImei(Context context) {
        try {
            return getTelephonyManager(context).getImei();
        } catch (SecurityException e) {
            Log.d(LOG_TAG, "getImei: " + e);
            return null;
        }
    }

    /**
     * MEID (CDMA), or null when the app may not read it.
     */
    public static String getMeid(Context context) {
        try {
            return getTelephonyManager(context).getMeid();
        } catch (SecurityException e) {
            Log.d(LOG_TAG, "getMeid: " + e);
            return null;
        }
    }

    public static String getNetworkTypeString(Context context) {
        return networkTypeToString(getNetworkType(context));
    }

    public static String getSimStateString(Context context) {
        switch (getSimState(context)) {
            case TelephonyManager.SIM_STATE_ABSENT:
                return "ABSENT";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return "PIN_REQUIRED";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return "PUK_REQUIRED";
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return "NETWORK_LOCKED";
            case TelephonyManager.SIM_STATE_READY:
                return "READY";
            case TelephonyManager.SIM_STATE_NOT_READY:
                return "NOT_READY";
            case TelephonyManager.SIM_STATE_PERM_DISABLED:
                return "PERM_DISABLED";
            case TelephonyManager.SIM_STATE_CARD_IO_ERROR:
                return "CARD_IO_ERROR";
            case TelephonyManager.SIM_STATE_CARD_RESTRICTED:
                return "CARD_RESTRICTED";
            default:
                return "UNKNOWN";
        }
    }

    public static String getPhoneTypeString(Context context) {
        switch (getPhoneType(context)) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            default:
                return "NONE";
        }
    }

    public static String getDataStateString(Context context) {
        switch (getDataState(context)) {
            case TelephonyManager.DATA_CONNECTING:
                return "CONNECTING";
            case TelephonyManager.DATA_CONNECTED:
                return "CONNECTED";
            case TelephonyManager.DATA_SUSPENDED:
                return "SUSPENDED";
            case TelephonyManager.DATA_DISCONNECTING:
                return "DISCONNECTING";
            case TelephonyManager.DATA_DISCONNECTED:
                return "DISCONNECTED";
            default:
                return "UNKNOWN";
        }
    }

    public static String getDataNetworkTypeString(Context context) {
        return networkTypeToString(getDataNetworkType(context));
    }

    public static boolean isRoaming(Context context) {
        return getTelephonyManager(context).isNetworkRoaming();
    }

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
    public static boolean checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String networkTypeToString(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO_0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO_A";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "IDEN";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO_B";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "EHRPD";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPAP";
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "GSM";
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "TD_SCDMA";
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "IWLAN";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NR";
            default:
                return "UNKNOWN";
        }
    }
}
