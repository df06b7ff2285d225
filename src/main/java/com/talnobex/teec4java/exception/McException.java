/*
 * Wraps a driver return code, keeping the raw int and the matching MobicoreRetCodes constant,
 * which is null when no constant has that code, e.g. 99.
 */
package com.talnobex.teec4java.exception;

import com.talnobex.teec4java.values.MobicoreRetCodes;

public class McException extends Exception {

    private MobicoreRetCodes error;

    private int code;


    public McException(String aMessage, int mcError) {
        super(aMessage);
        this.error = MobicoreRetCodes.fromReturnCode(mcError);
        this.code = mcError;
    }

    public int getCode() {
        return code;
    }

    public MobicoreRetCodes getError() {
        return error;
    }

}
