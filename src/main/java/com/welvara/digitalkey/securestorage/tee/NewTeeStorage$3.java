package com.welvara.digitalkey.securestorage.tee;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.talnobex.components.thpagent.api.DeviceInfo;
import com.talnobex.components.thpagent.exception.NotPermittedException;
import com.talnobex.components.thpagent.exception.SDKException;
import com.talnobex.components.thpagent.exception.TEEUnavailableException;
import com.talnobex.components.thpagent.listener.GetDeviceInfoListener;

import java.util.Map;

/**
 * Handles device info during initialization. It records TEE capability, falls back to SWP storage
 * when the TEE is unavailable, and then either reports success or checks for an update.
 */
class NewTeeStorage$3 implements GetDeviceInfoListener {
    final NewTeeStorage storage;
    final Context context;
    final boolean checkUpdate;

    NewTeeStorage$3(NewTeeStorage storage, Context context, boolean checkUpdate) {
        this.storage=storage;
        this.context=context;
        this.checkUpdate=checkUpdate;
    }

    public void onGetDeviceInfoCompleted(DeviceInfo deviceInfo,
                                                Throwable throwable) {
            Log.d("TEST", "device info : " + deviceInfo + " throwable : " + throwable);
            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
            // Logs only the key names of the default preferences, never their values.
            Map<String, ?> allEntries = sharedPreferences.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                Log.e("map values", entry.getKey());
            }

            storage.getTeeChoice(context);
            if (throwable == null) {
                // A successful query marks the device as TEE capable and passes the device info
                // on.
                NewTeeStorage.access$002(storage, true);
                NewTeeStorage.access$100(storage, context, deviceInfo);
            } else {
                Log.d("TEST", "set throwable");
                NewTeeStorage.access$002(storage, false);
                if (throwable instanceof TEEUnavailableException) {
                    // When the SWP support status is 2, there is no fallback, so the failure is
                    // reported.
                    if (storage.getSwpSupportStatus(context) == 2) {
                        NewTeeStorage.access$200(storage).onFailure(new
                                SecureStorageException("TEEUnavailableException", throwable));
                        return;
                    }
                    // The user id key is "iSUID_SWP_" followed by the taPerso_uuid resource. It
                    // defaults to an empty string when the key is not set.
                    String userId = PreferenceManager.getDefaultSharedPreferences
                            (context).getString("iSUID_SWP_" + context.getString
                            (com.welvara.digitalkey.securestorage.R.string.taPerso_uuid), "");
                    String androidId = DigitalKeyInfo.getAndroidId(context);
                    // After this fallback, execution continues to the update check below instead
                    // of returning.
                    NewTeeStorage.access$300(storage, context, userId, androidId);
                } else if (throwable instanceof SDKException) {
                    NewTeeStorage.access$200(storage).onFailure(new
                            SecureStorageException("SDKException", throwable));
                    return;
                } else if (throwable instanceof NotPermittedException) {
                    NewTeeStorage.access$200(storage).onFailure(new
                            SecureStorageException("NotPermittedException",
                            throwable));
                    return;
                } else {
                    NewTeeStorage.access$200(storage).onFailure(new
                            SecureStorageException("unknown", throwable));
                    return;
                }
            }
            if (checkUpdate) {
                // When nothing is installed, type and status are reset and the flow succeeds
                // without any install.
                if (!storage.isInstalled(context)) {
                    NewTeeStorage.access$402(storage, NewTeeStorage.StorageType.UNKNOWN);
                    NewTeeStorage.access$502(storage, NewTeeStorage.StorageStatus.NOT_INSTALLED);
                    NewTeeStorage.access$602(storage, true);
                    NewTeeStorage.access$200(storage).onSuccess();
                } else {
                    // An installed app goes on to the update path, which handles the callback
                    // itself.
                    NewTeeStorage.access$700(storage, context);
                }
            } else {
                NewTeeStorage.access$200(storage).onSuccess();
            }
        }
}
