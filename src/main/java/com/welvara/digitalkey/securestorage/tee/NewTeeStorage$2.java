package com.welvara.digitalkey.securestorage.tee;

import android.content.Context;

import com.talnobex.components.thpagent.api.DeviceInfo;
import com.talnobex.components.thpagent.listener.GetDeviceInfoListener;

/**
 * Device-info listener that calls initQuicklySuccess and ignores both the device info and any
 * throwable.
 */
class NewTeeStorage$2 implements GetDeviceInfoListener {
    final NewTeeStorage storage;
    final Context context;

    NewTeeStorage$2(NewTeeStorage storage, Context context) {
        this.storage = storage;
        this.context = context;
    }

        @Override
    public void onGetDeviceInfoCompleted(DeviceInfo deviceInfo,
                                                Throwable throwable) {
            storage.initQuicklySuccess(context);
    }
}
