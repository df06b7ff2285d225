package com.cn.brarora.digitalcarkey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingAppSync;

/**
 * <pre>
 *     keydrop uuid 를 어플리케이션에서 관리하기 위해서 broadcast 받아서 적용
 * </pre>
 */
public class UUIDBrodcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only broadcasts carrying authUuid change the value, and the last one received wins.
        if(intent.hasExtra("authUuid"))
        {
            ParsingAppSync.lastAuthUuid = intent.getStringExtra("authUuid");
        }
    }
}
