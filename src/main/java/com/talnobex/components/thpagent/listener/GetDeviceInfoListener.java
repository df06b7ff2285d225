package com.talnobex.components.thpagent.listener;

import com.talnobex.components.thpagent.api.DeviceInfo;

/**
 * Exactly one of the two callback arguments is expected to be non-null: the device info on
 * success, the error otherwise.
 */
@SuppressWarnings("unused")
public interface GetDeviceInfoListener {
    /**
     * If a DeviceInfo cannot be constructed then an error will be raised.
     *
     * @param deviceInfo If success described by error then null. Cannot be null if error is null.
     * @param error      Describes the problem. Can be null if the deviceInfo is not null.
     */
    void onGetDeviceInfoCompleted(DeviceInfo deviceInfo, Throwable error);
}
