/*
 * Whenever it receives a broadcast, this receiver restores the digital key SDK for a user who is
 * already logged in and does nothing for anyone else. Login state and the stored LoginInfo come
 * from CCSP. The SDK manager is then started against the server URL from DKC, and the TaManager is
 * initialized only when that login info holds a profile.
 */
package com.cn.brarora.digitalcarkey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.network.LoginInfo;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.teldezo.digitalkeysdk.TaManager;

/**
 * 폰 부팅후 이벤트 받아서 처리.
 * 토큰 갖고 있으면, sdk initialize
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    private static final String TAG = "BootCompletedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(BootCompletedReceiver.TAG, "BootCompletedReceiver.onReceive()");

        /* 부팅시, 먼저 로그인 여부 확인처리함. */
        if (CCSP.getInstance().isLoggedIn(context)) {
            LoginInfo loginInfo = CCSP.getInstance().getLoginInfo(context);

            // This runs before the profile check, so the SDK manager is set up for every logged-in
            // user, with or without a profile.
            DigitalKeySdkManager.getInstance().initalize(context, DKC.getServerUrl(context));
            if (loginInfo.getProfile() != null) {
                TaManager.getInstance().initialization(context, new TaManager.initializationCallback() {
                    @Override
                    public void onFailure(SecureStorageException e) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }
}
