package com.welvara.digitalkey.securestorage.tee;

import android.content.Context;
import android.util.Log;

import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.talnobex.components.thpagent.event.Outcome;
import com.talnobex.components.thpagent.listener.UninstallTAListener;

/**
 * Uninstall listener used by uninstall(): it clears local state, then reports the outcome to the
 * caller's callback.
 */
class NewTeeStorage$4 implements UninstallTAListener {
    final Context context;
    final NewTeeStorage.SecureStorageCallback callback;
    final NewTeeStorage storage;

    NewTeeStorage$4(NewTeeStorage storage, Context context, NewTeeStorage.SecureStorageCallback callback) {
        this.storage=storage;
        this.context=context;
        this.callback=callback;
    }

    @Override
    public void onUninstallTACompleted(Outcome outcome) {
        // The session and the install flag are cleared even when the uninstall failed, so local
        // state always reads NOT_INSTALLED afterwards.
        KstNfc.invalidateSession();
        NewTeeStorage.access$800(storage, context, false);
        Log.d("TeeStorage", "onUninstallTACompleted() deleted!");
        NewTeeStorage.access$502(storage, NewTeeStorage.StorageStatus.NOT_INSTALLED);
        if (outcome.getException() != null) {
            callback.onFailure(new SecureStorageException(outcome
                    .getException()));
        } else {
            callback.onSuccess();
        }
    }
}
