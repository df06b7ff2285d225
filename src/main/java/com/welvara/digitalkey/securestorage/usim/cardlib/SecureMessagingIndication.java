/*
 * Lists four secure messaging indications; it is the type returned by
 * CMD.getSecureMessagingIndication.
 */
package com.welvara.digitalkey.securestorage.usim.cardlib;

public enum SecureMessagingIndication {
    NoSimOrNoIndication,
    PropritarySmFormat,
    NotProcessedAccordingTo,
    AuthenticatedAccordingTo
}
