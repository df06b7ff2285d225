/*
 * Contract for a handler that turns a CommandApdu sent to an AID into a ResponseApdu, given the
 * Context and HostApduService; it also exposes init and clear.
 */
package com.welvara.digitalkey.securestorage.usim.cardlib;

import android.content.Context;
import android.nfc.cardemulation.HostApduService;

public interface Parseable {
    void init();

    void clear();

    ResponseApdu parse(Context context, AID aid, CommandApdu command, HostApduService service);
}
