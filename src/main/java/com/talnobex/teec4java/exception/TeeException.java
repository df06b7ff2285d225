/*
 * Base checked exception for a failed TEE operation, keeping the error origin and a message built
 * once from the operation and the runtime subclass's simple name.
 */
package com.talnobex.teec4java.exception;

public class TeeException extends Exception {

    protected final String ERR_MESS = this.getClass().getSimpleName();

    private int origin;

    private String message;

    public TeeException(String operation, int origin) {
        super();
        this.message = "TEE operation '" + operation + "' returned " + ERR_MESS;
        this.origin = origin;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public int getOrigin(){
        return origin;
    }

}
