package com.talnobex.components.thpagent.agent;

/**
 * Utility enum for identifying the online use cases
 */
enum OnlineUseCases {

    /**
     * Identifies which online flow an OnlineParameters instance is built for.
     */
    ENROLLMENT,
    ENROLLMENT_AND_DECRYPTION_KEY,
    PERSONALIZATION,
    DECRYPTION_KEY,
    RECORD_ACTIVATION,
    GET_AUTHTOKEN
}
