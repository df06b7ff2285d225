/*
 * Extends the SDK's NFC host APDU service only to log its creation and then start network
 * connectivity monitoring from this service.
 */
package com.cn.brarora.digitalcarkey;

import android.util.Log;

import com.cn.brarora.digitalcarkey.utils.MyConnectivityManager;
import com.teldezo.digitalkeysdk.nfc.NFCHostApduService;

/**
 * NFC apdu 서비스. 생성 시 네트워크 연결 모니터링 시작.
 */
public class HostApduService extends NFCHostApduService {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(HostApduService.class.getSimpleName(),"onCreate");
        MyConnectivityManager.getInstance().startNetworkConnectivityMonitor(this);
    }
}
