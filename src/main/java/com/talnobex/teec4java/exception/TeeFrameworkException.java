/*
 * Groups one checked exception type per TEEC error name, and each nested class only forwards the
 * operation name and origin to TeeException. Because TeeException builds its message from the
 * runtime simple class name, the class name becomes the error text. For example, throwing
 * TEEC_ERROR_BUSY for operation TEEC_invokeCommand gives "TEE operation 'TEEC_invokeCommand'
 * returned TEEC_ERROR_BUSY". Callers can catch one specific type, or catch TeeException for all of
 * them.
 */
package com.talnobex.teec4java.exception;

/**
 * It extends nothing and is not itself throwable; only its nested types are.
 */
public class TeeFrameworkException {

    /**
     * Each nested class name matches a TeeErrors constant name except TEEC_ERROR_UNKNOWN, so
     * renaming a class changes the logged error text.
     */
    public static class TEEC_ERROR_GENERIC extends TeeException {
        public TEEC_ERROR_GENERIC(String operation, int origin) {
            // The origin value is stored unchanged and exposed through getOrigin.
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_ACCESS_DENIED extends TeeException {
        public TEEC_ERROR_ACCESS_DENIED(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_CANCEL extends TeeException {
        public TEEC_ERROR_CANCEL(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_ACCESS_CONFLICT extends TeeException {
        public TEEC_ERROR_ACCESS_CONFLICT(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_EXCESS_DATA extends TeeException {
        public TEEC_ERROR_EXCESS_DATA(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_BAD_FORMAT extends TeeException {
        public TEEC_ERROR_BAD_FORMAT(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_BAD_PARAMETERS extends TeeException {
        public TEEC_ERROR_BAD_PARAMETERS(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_BAD_STATE extends TeeException {
        public TEEC_ERROR_BAD_STATE(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_ITEM_NOT_FOUND extends TeeException {
        public TEEC_ERROR_ITEM_NOT_FOUND(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_NOT_IMPLEMENTED extends TeeException {
        public TEEC_ERROR_NOT_IMPLEMENTED(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_NOT_SUPPORTED extends TeeException {
        public TEEC_ERROR_NOT_SUPPORTED(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_NO_DATA extends TeeException {
        public TEEC_ERROR_NO_DATA(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_OUT_OF_MEMORY extends TeeException {
        public TEEC_ERROR_OUT_OF_MEMORY(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_BUSY extends TeeException {
        public TEEC_ERROR_BUSY(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_COMMUNICATION extends TeeException {
        public TEEC_ERROR_COMMUNICATION(String operation, int origin) {
            super(operation, origin);
        }
    }

    public static class TEEC_ERROR_SECURITY extends TeeException {
        public TEEC_ERROR_SECURITY(String operation, int origin) {
            super(operation, origin);
        }
    }

    /**
     * The message names only the error; this type carries no buffer sizes.
     */
    public static class TEEC_ERROR_SHORT_BUFFER extends TeeException {
        public TEEC_ERROR_SHORT_BUFFER(String operation, int origin) {
            super(operation, origin);
        }
    }

    /**
     * No TeeErrors constant has this name, so it has no numeric code in that enum.
     */
    public static class TEEC_ERROR_UNKNOWN extends TeeException {
        public TEEC_ERROR_UNKNOWN(String operation, int origin) {
            super(operation, origin);
        }
    }
}
