package com.talnobex.components.thpagent.listener;

import com.talnobex.components.thpagent.event.Outcome;

/**
 * Completion is reported through a single Outcome rather than separate success and failure
 * callbacks.
 */
public interface PersonalizeTAListener {

    /**
     * If the call to personalize a Trusted Application has been successful you will receive an
     * Outcome.Success with the Uuid of the trusted application that your personalized.
     *
     * If there is an error in this process an Outcome.Failure will be returned containing the
     * Exception that relates to the error.
     *
     * @param outcome
     */
    void onPersonalizeTACompleted(Outcome outcome);
}
