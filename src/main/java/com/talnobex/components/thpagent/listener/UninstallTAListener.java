/*
 * Callback that receives the Outcome of uninstalling a Trusted App.
 */
package com.talnobex.components.thpagent.listener;

import com.talnobex.components.thpagent.event.Outcome;

@SuppressWarnings("unused")
public interface UninstallTAListener {
    void onUninstallTACompleted(Outcome outcome);
}
