package com.talnobex.components.thpagent.listener;

import com.talnobex.components.thpagent.event.Outcome;

/**
 * The outcome carries either the installed TA's uuid or the throwable that stopped the install.
 */
@SuppressWarnings("unused")
public interface InstallTAListener {
    /**
     * If there was a success in installing the Trusted Apps the outcome success is the uuid
     * for the app. Otherwise it will be the Throwable describing the problem.
     *
     * @param outcome The Outcome Success which is the Uuid of the TA or Failure containing an Exception.
     */
    void onInstallTACompleted(Outcome outcome);
}
