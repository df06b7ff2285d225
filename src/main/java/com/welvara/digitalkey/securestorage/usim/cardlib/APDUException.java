/*
 * Checked exception that carries the status word SW describing why an APDU was rejected.
 */
package com.welvara.digitalkey.securestorage.usim.cardlib;

public class APDUException extends Exception {
    public SW sw;

    public APDUException(SW sw) {
        this.sw = sw;
    }
}
