package com.welvara.digitalkey.securestorage.tee;

import com.talnobex.components.thpagent.event.Outcome;
import com.talnobex.components.thpagent.listener.UninstallTAListener;

/**
 * Second step of deleteTA. It runs after the agent has removed the TEE trusted app.
 */
class NewTeeStorage$5$1 implements UninstallTAListener {
    final NewTeeStorage$5 parent;

    NewTeeStorage$5$1(NewTeeStorage$5 outer) {
        this.parent=outer;
    }

    @Override
    public void onUninstallTACompleted(Outcome outcome) {
        KstNfc.invalidateSession();
        // Local flags and the type are reset only on success. On failure they are left as they
        // were, and the exception is passed to the settable.
        if (outcome.getException() == null) {
            NewTeeStorage.access$800(parent.storage, parent.context.getApplicationContext(), false);
            NewTeeStorage.access$502(parent.storage, NewTeeStorage.StorageStatus.NOT_INSTALLED);
            NewTeeStorage.access$602(parent.storage, false);
            NewTeeStorage.access$1202(parent.storage, false);
            NewTeeStorage.access$402(parent.storage, NewTeeStorage.StorageType.UNKNOWN);
            parent.settable.set(true);
        } else {
            // exception
            parent.settable.set(outcome.getException());
        }
    }
}
