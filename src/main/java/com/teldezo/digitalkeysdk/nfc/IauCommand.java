/*
 * Base class for incoming commands. The constructor splits the raw frame into a two-byte type, a
 * one-byte result, a data body and a trailing two-byte error message. Subclasses implement process
 * to build the response from these parts and from the shared storage and executors.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.concurrent.ScheduledExecutorService;

public abstract class IauCommand {
    NewTeeStorage storage;
    Context context;
    ScheduledExecutorService executorService;
    ListeningExecutorService listeningExecutorService;

    private IauCommandType type;
    private IauResult result;
    private IauErrorMessage msg;
    private byte[] data;

    private byte[] raw;

    public IauCommand(Context context, NewTeeStorage storage, ListeningExecutorService listeningExecutorService,
                      ScheduledExecutorService executorService, byte[] raw) {
        // Two bytes are the minimum needed to read the type; shorter or null input throws.
        if (raw == null || raw.length < 2) throw new RuntimeException("");
        this.context = context;
        this.storage = storage;
        this.listeningExecutorService = listeningExecutorService;
        this.executorService = executorService;
        this.raw = raw;

        type = IauCommandType.find(ByteUtils.toShort(ByteUtils.copyByteArray(raw, 0, 2)));

        // An af frame keeps only its type, so result, msg and data stay null for it.
        if (IauCommandType.af != type) {
            // Five bytes cover the type, result and message with an empty body.
            if (raw.length < 5) throw new RuntimeException("");
            result = IauResult.find(raw[2]);
            msg = IauErrorMessage.find(ByteUtils.toShort(ByteUtils.copyOfRange(raw, raw.length - 2, raw.length)));
            // The body is everything between the result byte and the message; for a 45-byte frame
            // that is bytes 3 to 42, which is 40 bytes.
            data = ByteUtils.copyOfRange(raw, 3, raw.length - 2);
        }
    }

    public byte[] getRaw() {
        return raw;
    }

    public IauResult getResult() {
        return result;
    }

    public IauCommandType getType() {
        return type;
    }

    public IauErrorMessage getMsg() {
        return msg;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "IauCommand{type=" + type + ", result=" + result + ", msg=" + msg
                + ", data=" + HexStringConverter.hexToString(data) + "}";
    }

    /**
     * Returns the response APDU to send back; DeletePhoneKeyResult, for one, can return null.
     */
    public abstract ResponseApdu process();
}
