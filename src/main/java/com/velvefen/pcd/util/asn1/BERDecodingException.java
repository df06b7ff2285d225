/*
 * IOException for decoding errors; it can record the decoder's stream offset and appends it to the
 * message.
 */
package com.velvefen.pcd.util.asn1;

import java.io.IOException;

/**
 * Signals a decoding error.
 * 
 */
public class BERDecodingException extends IOException {
    /**
     * -1 marks an unknown offset; getMessage then returns the plain message.
     */
    private long offset = -1;

    public BERDecodingException(String message, Throwable cause) {
        super(message, cause);
    }

    public BERDecodingException(BERDecoder decoder, String msg) {
        this(decoder, msg, null);
    }

    public BERDecodingException(BERDecoder decoder, String msg, Throwable cause) {
        this(msg, cause);
        // The offset is the count of bytes consumed when the error was raised, which may lie past
        // the offending byte.
        this.offset = decoder.getCurrentOffset();
    }

    @Override
    public String getMessage() {
        if (offset == -1)
            return super.getMessage();
        else
            return super.getMessage() + " (offset " + offset + ")";
    }
}
