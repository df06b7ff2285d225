/*
 * Checked exception for storage failures. It can carry an error code and message, plus the code
 * and message of the last step that succeeded. Constructors that take a message fill the code
 * fields they are not given with empty strings. The no-argument and Throwable-based constructors
 * leave all four fields null.
 */
package com.welvara.digitalkey.securestorage;

public class SecureStorageException extends Exception {
    private String errorCode;
    private String errorMessage;
    private String lastSuccessedCode;
    private String lastSuccessedMessage;

    public SecureStorageException() {
    }

    public SecureStorageException(String message) {
        this("", message, "", "");
    }

    public SecureStorageException(Throwable cause) {
        super(cause);
    }

    public SecureStorageException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
    }

    public SecureStorageException(String errorCode, String errorMessage) {
        this(errorCode, errorMessage, "", "");
    }

    /**
     * errorMessage is also passed to super, so getMessage() and getErrorMessage() return the same
     * text.
     */
    public SecureStorageException(String errorCode, String errorMessage, String lastSuccessedCode, String lastSuccessedMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.lastSuccessedCode = lastSuccessedCode;
        this.lastSuccessedMessage = lastSuccessedMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLastSuccessedCode() {
        return lastSuccessedCode;
    }

    public String getLastSuccessedMessage() {
        return lastSuccessedMessage;
    }
}
