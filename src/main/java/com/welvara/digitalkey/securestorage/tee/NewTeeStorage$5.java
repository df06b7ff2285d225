package com.welvara.digitalkey.securestorage.tee;

import android.content.Context;
import android.util.Log;

import com.welvara.digitalkey.securestorage.utils.Settable;
import com.talnobex.components.thpagent.agent.THPAgent;
import com.talnobex.components.thpagent.event.Outcome;
import com.talnobex.components.thpagent.listener.InstallTAListener;

import java.security.cert.CertificateException;

/**
 * First step of deleteTA. The install outcome tells which client is present, and that decides how
 * the trusted app is removed.
 */
class NewTeeStorage$5 implements InstallTAListener {
    final Context context;
    final NewTeeStorage storage;
    final String bundleID;
    final Settable settable;

    NewTeeStorage$5(NewTeeStorage storage, Context context, String s, Settable settable) {
        this.storage=storage;
        this.context=context;
        this.bundleID=s;
        this.settable=settable;
    }

    @Override
    public void onInstallTACompleted(Outcome outcome) {
        if (outcome.getException() == null) {
            switch (outcome.getTeeClient()) {
                case TALNOBEX_TEE: {
                    NewTeeStorage.access$402(storage, NewTeeStorage.StorageType.TEE);
                    break;
                }
                case WHITEBOX: {
                    NewTeeStorage.access$402(storage, NewTeeStorage.StorageType.WBC);
                    break;
                }
                default: {
                    NewTeeStorage.access$402(storage, NewTeeStorage.StorageType.UNKNOWN);
                    break;
                }
            }
            // This agent is separate from any other and is pointed at the configured server. It
            // wraps the raw certificate resource in PEM header and footer lines.
            THPAgent updateAgent = new THPAgent(context.getApplicationContext());
            try {
                updateAgent = updateAgent.setServerCA
                        ("-----BEGIN CERTIFICATE-----\n" +
                                context.getString(com.welvara.digitalkey.securestorage.R.string.ca_cert_raw) +
                                "\n-----END CERTIFICATE-----")
                        .setServerBaseUrl(
                                context.getString
                                        (com.welvara.digitalkey.securestorage.R.string.tam_server_url));
            } catch (CertificateException e) {
                // If the certificate cannot be parsed, the agent keeps its defaults and the flow
                // still continues.
                e.printStackTrace();
            }
            // The install flag is set to true before removal starts. The TEE path clears it again
            // only when the uninstall succeeds.
            NewTeeStorage.access$800(storage, context.getApplicationContext(), true);
            if (NewTeeStorage.access$400(storage) == NewTeeStorage.StorageType.TEE) {
                // TEE is removed through the agent, which finishes asynchronously in
                // NewTeeStorage$5$1.
                updateAgent.uninstallTA(bundleID, new NewTeeStorage$5$1(this));
            } else if (NewTeeStorage.access$400(storage) == NewTeeStorage.StorageType.WBC) {
                Log.i("NewTeeStorage", "Type : WBC");
                // White-box storage is removed locally and the result is reported at once. For
                // UNKNOWN, an error is reported instead.
                NewTeeStorage.access$1500(storage, context);
                settable.set(true);
            } else {
                settable.set(new IllegalStateException("Unknown TEE client type"));
            }

        } else {
            settable.set(outcome.getException());
        }
    }
}
