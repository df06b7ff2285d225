package com.welvara.digitalkey.securestorage.tee;

import android.content.Context;

import com.talnobex.components.thpagent.event.Outcome;
import com.talnobex.components.thpagent.listener.InstallTAListener;

/**
 * Install listener that hands off to initQuicklySuccess regardless of the outcome.
 */
class NewTeeStorage$1 implements InstallTAListener {
    final Context context;
    final NewTeeStorage storage;

    NewTeeStorage$1(NewTeeStorage storage, Context context) {
        this.storage=storage;
        this.context=context;
    }

        @Override
        public void onInstallTACompleted(Outcome outcome) {
            // The outcome is not inspected, so a failed install also proceeds to
            // initQuicklySuccess.
            storage.initQuicklySuccess(context);
    }
}
