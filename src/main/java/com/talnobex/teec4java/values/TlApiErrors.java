package com.talnobex.teec4java.values;

/**
 * Trusted application API error codes. Some constants share a value, so the lookup result depends
 * on declaration order.
 */
public enum TlApiErrors {

    /**
     * Return code, everything fine.
     */
    TLAPI_OK                    (0x0),
    /**
     * Has value 1, as does E_SDTA_AUTHTOKEN_MISSING at the end. fromErrorCode(1) returns the
     * latter because the last match wins.
     */
    TLAPI_PENDING               (0x1),
    /**
     * The API function is not available
     */
    E_TLAPI_NOT_IMPLEMENTED     (0x101),
    /**
     * The error cause is not known
     */
    E_TLAPI_UNKNOWN             (0x102),
    /**
     * The function does not exist
     */
    E_TLAPI_UNKNOWN_FUNCTION    (0x104),
    /**
     * The parameters passed to the function are not valid
     */
    E_TLAPI_INVALID_INPUT       (0x105),
    /**
     * A numerical parameter passed to the function is out of its valid range
     */
    E_TLAPI_INVALID_RANGE       (0x106),
    /**
     * A buffer in the caller specific result buffer struct provided to the function is too small
     */
    E_TLAPI_BUFFER_TOO_SMALL    (0x107),
    /**
     * A timeout parameteris invalid
     */
    E_TLAPI_INVALID_TIMEOUT     (0x108),
    /**
     * The timeout occurred
     */
    E_TLAPI_TIMEOUT             (0x109),
    /**
     * A parameter is NULL where it needs to be non-NULL
     */
    E_TLAPI_NULL_POINTER        (0x10a),
    /**
     * A parameter is invalid
     */
    E_TLAPI_INVALID_PARAMETER   (0x10b),
    /**
     * A buffer passed to the function is not marked as mapped
     */
    E_TLAPI_UNMAPPED_BUFFER     (0x10c),
    /**
     * A pointer is not properly aligned
     */
    E_TLAPI_UNALIGNED_POINTER   (0x10d),
    /**
     * The calling thread within the function had to wait for another entity
     */
    E_TLAPI_COM_WAIT            (0x10e),
    /**
     * A communication problem in the Trustlet Connector or middleware occurred
     */
    E_TLAPI_COM_ERROR           (0x10f),
    /**
     * A buffer was submitted, which is not mapped
     */
    E_TLAPI_BUFFER_INCORRECT_TYPE(0x110),
    /**
     * No more memory is available
     */
    E_TLAPI_OUT_OF_MEMORY       (0x111),
    /**
     * The calculated signature for the data is invalid
     */
    E_TLAPI_INVALID_SIGNATURE   (0x112),
    /**
     * The validation of the MAC calculated for the data is invalid
     */
    E_TLAPI_INVALID_MAC         (0x113),

    /**
     * The error cause is not known
     */
    E_TLAPI_DRV_UNKNOWN                     (0x201),
    /**
     * The driver doesn't exist.
     * One of the functions requiring a @a driverId was called with a @a driverId that doesn't exist.
     */
    E_TLAPI_DRV_NO_SUCH_DRIVER              (0x202),
    /**
     * The input data of a call to @ref tlApiDrvControl() is invalid.
     */
    E_TLAPI_DRV_INVALID_PARAMETERS          (0x203),

    /**
     * No operation context described by the handle
     */
    E_TLAPI_CR_HANDLE_INVALID               (0x301),
    /**
     * The chosen hash algorithm or key length is not supported by the crypto lib
     */
    E_TLAPI_CR_ALGORITHM_NOT_AVAILABLE      (0x302),
    /**
     * The mode is not supported by the crypto library
     */
    E_TLAPI_CR_ALGORITHM_NOT_SUPPORTED      (0x303),
    /**
     * Size is not a multiple of the block size
     */
    E_TLAPI_CR_WRONG_INPUT_SIZE             (0x304),
    /**
     * The output size is too small, not enough space for padding. Returned size is shown how much is needed
     */
    E_TLAPI_CR_WRONG_OUTPUT_SIZE            (0x305),
    /**
     * The output size is too small, not enough space for padding. Returned size is shown how much is needed
     */
    E_TLAPI_CR_WRONG_OUPUT_SIZE             (0x305),
    /**
     * The operation cannot be done due to invalid input data
     */
    E_TLAPI_CR_INCONSISTENT_DATA            (0x306),
    /**
     * The crypto lib can not handle the requested request
     * due to some internal constraints (e.g. out of buffer)
     */
    E_TLAPI_CR_OUT_OF_RESOURCES             (0x307),
    /**
     * The crypto driver´s random number generator functionality is not working properly
     * (e.g. not properly seeded, repetition of random numbers occurred)
     */
    E_TLAPI_CR_DRBG_ERROR                   (0x308),

    /**
     * The wrapped object has an unsupported context
     */
    E_TLAPI_SO_WRONG_CONTEXT                (0x401),
    /**
     * The wrapped object has an unsupported padding scheme
     */
    E_TLAPI_SO_WRONG_PADDING                (0x402),
    /**
     * The checksum contained in the wrapped object was invalid
     */
    E_TLAPI_SO_WRONG_CHECKSUM               (0x403),
    /**
     * The cryptolib could not be initialized with keyinformation provided in the context
     */
    E_TLAPI_SO_CONTEXT_KEY_FAILED           (0x404),
    /**
     * The wrapped object have an unsupported lifetime
     */
    E_TLAPI_SO_WRONG_LIFETIME               (0x405),
    /**
     * The object version is not supported by this implementation
     */
    E_TLAPI_SO_WRONG_VERSION                (0x406),
    /*! The selecteted modus is not supported */
    F        (0x407),
    /**
     * This object is delegated to a specific TA
     */
    E_TLAPI_SO_DELEGATED_NOT_PERMITTED   (0x408),
    /**
     * The context identified by this key is not permitted by the underlying cryptolib
     */
    E_TLAPI_SO_CONTEXT_NOT_PERMITTED        (0x409),

    /**
     * AuthToken is missing
     */
    E_SDTA_AUTHTOKEN_MISSING (0x001);



    /**
     * Two constants share 0x305, so fromErrorCode(0x305) returns the later one,
     * E_TLAPI_CR_WRONG_OUPUT_SIZE.
     */
    private int value;

    TlApiErrors(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for an unlisted code. It scans every constant and keeps the last one that
     * matches.
     */
    public static TlApiErrors fromErrorCode(int returnCode) {
        TlApiErrors val = null;
        for (TlApiErrors v : TlApiErrors.values()) {
            if (v.getValue() == returnCode) {
                val = v;
            }
        }
        return val;
    }
}
