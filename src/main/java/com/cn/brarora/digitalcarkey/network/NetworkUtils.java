package com.cn.brarora.digitalcarkey.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkUtils {

    // 비행기 모드(Airplane) 중인지 여부 확인
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    // 인터넷 연결 가능 상태인지 여부 확인
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    // 모바일 데이터 사용 on/off 여부에 대한 확인
    public static boolean mobileDataEnabled(Context context) {

        boolean ret =false;
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // 3G와 4G(LTE)에 대해서는 아래의 코드로 데이터 사용 on/off 를 감지할 수 있다
        if (simState == TelephonyManager.SIM_STATE_READY){
            // Reads the hidden "mobile_data" secure setting, defaulting to 1 (enabled) when the
            // key is missing.
            ret =  (Settings.Secure.getInt(context.getContentResolver(), "mobile_data",  1) ==  1);
        }
        Log.e("LTE", "mobileDataEnabled 1:(" + simState + ")" + ret);
        // 3G와 4G(LTE) 에서 위의 코드만으로 감지를 못할경우 아래의 로직으로 대응
        if( simState != TelephonyManager.SIM_STATE_ABSENT    // 심 없음
            && simState != TelephonyManager.SIM_STATE_UNKNOWN // 알 수 없음
            && ret == false ){
            // From API 26 TelephonyManager.isDataEnabled() is used; older releases infer it from
            // the live data state instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ret = telephonyManager.isDataEnabled();    // Oreo 이상부터 지원
            }else{
                // Any state other than DATA_DISCONNECTED, including connecting or suspended,
                // counts as enabled.
                if ((telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) && (telephonyManager.getDataState() != TelephonyManager.DATA_DISCONNECTED)) {
                    ret = true;
                }else ret = false;
            }
        }
        Log.e("LTE", "mobileDataEnabled 2:(" + simState + ")" + ret);
        return ret;
    }
}
