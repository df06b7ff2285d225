/*
 * Bridge between Java and the native TEE libraries: loading this class loads Tee and TeeJni, and
 * the rest of the package reaches native code through its static native methods. It wraps two
 * layers. The TEEC context, session and invoke calls report a status and an origin, which
 * errorToException turns into typed exceptions. The Mc device, session and shared-memory calls
 * return driver codes that callers compare with MC_DRV_OK. mcOpenTrustlet adds a retry loop around
 * its native counterpart, and allocate rounds a byte count up to whole pages.
 */
package com.talnobex.teec4java;

import com.talnobex.teec4java.exception.McException;
import com.talnobex.teec4java.exception.TaException;
import com.talnobex.teec4java.exception.TeeException;
import com.talnobex.teec4java.exception.TeeFrameworkException;
import com.talnobex.teec4java.values.MobicoreRetCodes;
import com.talnobex.teec4java.values.TeeErrors;
import com.talnobex.teec4java.values.TeeOrigin;

import java.nio.ByteBuffer;
import java.util.Locale;

public final class Teec {
    static {
        try {
            System.loadLibrary("Tee");
        } catch (UnsatisfiedLinkError e) {
            throw new UnsatisfiedLinkError("Missing libTeeClient library. Did you add TeeClient.aar to your app dependencies?\n" +
                    "Original error:" + e.getMessage());
        }
        System.loadLibrary("TeeJni");
    }

    /**
     * Returns quietly on TEEC_SUCCESS. Otherwise, a status whose origin is the trusted app becomes
     * a TaException. A status not found in TeeErrors becomes a plain TeeException, and each known
     * TeeErrors value becomes its own TeeFrameworkException subclass. base prefixes every message
     * and falls back to a generic label when it is null.
     */
    static void errorToException(int status, int origin, String base) throws TeeException {
        if (base == null) base = "TEEC API call";

        if (status != TeeErrors.TEEC_SUCCESS.getValue()) {
            if (origin == TeeOrigin.ORIGIN_TRUSTED_APP.getValue()) {
                throw new TaException(base, status);
            } else {
                TeeErrors teeException = TeeErrors.fromReturnCode(status);

                if (teeException == null) {
                    // Both codes are printed as eight hex digits. For example, status 0x1234 from
                    // origin 2, if 0x1234 is not a TeeErrors value, reads "... returned 0x00001234
                    // from origin 0x00000002".
                    throw new TeeException(String.format("%s returned 0x%08X from origin 0x%08X", base, status, origin), origin);
                } else {

                    switch (teeException) {
                        case TEEC_ERROR_ACCESS_CONFLICT:
                            throw new TeeFrameworkException.TEEC_ERROR_ACCESS_CONFLICT(base, origin);
                        case TEEC_ERROR_ACCESS_DENIED:
                            throw new TeeFrameworkException.TEEC_ERROR_ACCESS_DENIED(base, origin);
                        case TEEC_ERROR_BAD_FORMAT:
                            throw new TeeFrameworkException.TEEC_ERROR_BAD_FORMAT(base, origin);
                        case TEEC_ERROR_BAD_PARAMETERS:
                            throw new TeeFrameworkException.TEEC_ERROR_BAD_PARAMETERS(base, origin);
                        case TEEC_ERROR_BAD_STATE:
                            throw new TeeFrameworkException.TEEC_ERROR_BAD_STATE(base, origin);
                        case TEEC_ERROR_BUSY:
                            throw new TeeFrameworkException.TEEC_ERROR_BUSY(base, origin);
                        case TEEC_ERROR_CANCEL:
                            throw new TeeFrameworkException.TEEC_ERROR_CANCEL(base, origin);
                        case TEEC_ERROR_COMMUNICATION:
                            throw new TeeFrameworkException.TEEC_ERROR_COMMUNICATION(base, origin);
                        case TEEC_ERROR_EXCESS_DATA:
                            throw new TeeFrameworkException.TEEC_ERROR_EXCESS_DATA(base, origin);
                        case TEEC_ERROR_GENERIC:
                            throw new TeeFrameworkException.TEEC_ERROR_GENERIC(base, origin);
                        case TEEC_ERROR_ITEM_NOT_FOUND:
                            throw new TeeFrameworkException.TEEC_ERROR_ITEM_NOT_FOUND(base, origin);
                        case TEEC_ERROR_NOT_IMPLEMENTED:
                            throw new TeeFrameworkException.TEEC_ERROR_NOT_IMPLEMENTED(base, origin);
                        case TEEC_ERROR_NOT_SUPPORTED:
                            throw new TeeFrameworkException.TEEC_ERROR_NOT_SUPPORTED(base, origin);
                        case TEEC_ERROR_NO_DATA:
                            throw new TeeFrameworkException.TEEC_ERROR_NO_DATA(base, origin);
                        case TEEC_ERROR_OUT_OF_MEMORY:
                            throw new TeeFrameworkException.TEEC_ERROR_OUT_OF_MEMORY(base, origin);
                        case TEEC_ERROR_SECURITY:
                            throw new TeeFrameworkException.TEEC_ERROR_SECURITY(base, origin);
                        case TEEC_ERROR_SHORT_BUFFER:
                            throw new TeeFrameworkException.TEEC_ERROR_SHORT_BUFFER(base, origin);
                        // Any TeeErrors constant without its own case above ends up as
                        // TEEC_ERROR_UNKNOWN.
                        default:
                            throw new TeeFrameworkException.TEEC_ERROR_UNKNOWN(base, origin);

                    }

                }
            }
        }
    }

    /**
     * Calls the native open once, then calls it again after sleeping timeout milliseconds whenever
     * the driver reports no free session. It does this for at most retryAttempts extra calls, so
     * retryAttempts 2 with a busy driver gives three calls and two sleeps. The last response is
     * returned whatever its code, and the caller checks it.
     */
    static McOpenTrustletResponse mcOpenTrustlet(int deviceId, byte[] trustletBinary, ByteBuffer sharedBuffer, int timeout, int retryAttempts) {
        // utility method.
        // Adds the ability for clients to try multiple times to get an open session.
        // This internal retry mechanism is very simple, and intend to cover only the scenario when not enough session are available

        if (timeout < 0) {
            throw new IllegalArgumentException(String.format(Locale.US, "invalid value for timeout: %d. Value must be greater than 0", timeout));
        }

        // Zero passes both checks: zero retries means a single attempt, and a zero timeout retries
        // without sleeping.
        if (retryAttempts < 0) {
            throw new IllegalArgumentException(String.format(Locale.US, "invalid value for retry attempts: %d. Value must be greater than 0", retryAttempts));
        }

        McOpenTrustletResponse response;
        boolean retry = false;
        int count = 0;

        do {
            // Resetting the flag on each pass makes any response other than busy end the loop.
            retry = false;
            response = mcOpenTrustlet(deviceId, trustletBinary, sharedBuffer);

            // An unknown return code gives a null retCode here.
            MobicoreRetCodes retCode = MobicoreRetCodes.fromReturnCode(response.getReturnCode());

            // no free session: either ERR_NO_FREE_INSTANCES, or ERR_INVALID_PARAMETER with errno EBUSY
            if (MobicoreRetCodes.MC_DRV_ERR_NO_FREE_INSTANCES.equals(retCode) || (MobicoreRetCodes.MC_DRV_ERR_INVALID_PARAMETER.equals(retCode) &&  AndroidErrno.EBUSY.getValue() == response.getErrno())) {

                // Once count reaches retryAttempts, the busy response is returned as it is.
                if (count < retryAttempts) {
                    retry = true;
                    Thread.yield();
                    count++;
                    try {
                        Thread.sleep(timeout);
                    } catch (InterruptedException e) {
                        // An interrupt cuts the sleep short and restores the flag, but retry is
                        // already true, so the loop still tries again.
                        Thread.currentThread().interrupt();
                    }

                }
            }


        } while (retry);

        return response;
    }

    /**
     * Converts a failed native allocation into an McException carrying the driver code, so a
     * returned buffer always comes from a call that reported MC_DRV_OK.
     */
    static ByteBuffer allocate(int deviceId, int sizeInBytes) throws McException {
        int PAGE_SIZE = 4 * 1024;
        // Rounds up to whole 4 KiB pages: 5000 bytes gives ceil(5000 / 4096) = 2 pages, 4096 gives
        // 1, and 0 gives 0.
        int pages = ((Double)Math.ceil(sizeInBytes / (double) PAGE_SIZE)).intValue();

        McMallocWsmResponse mcMallocResponse = allocate(deviceId, sizeInBytes, pages);

        if ( mcMallocResponse.getRetCode() == MobicoreRetCodes.MC_DRV_OK.getErrorCode()) {
            return mcMallocResponse.getBuffer();
        } else {
            throw new McException("Unable to allocate shared buffer", mcMallocResponse.getRetCode());
        }
    }

    public static native void registerPlatformContext(android.content.Context platformContext);

    public static native int fallback();

    public static native int loadTeec(int devID, String basePath, String libTee);

    static native long initializeContext(String connection);

    /**
     * ret carries status and origin back, the same pair that errorToException takes.
     */
    static native long openSession(long context, byte[] destinationBytes, NativeReturn ret);

    static native void invokeCommand(long sessionID, int commandID, Parameter param0, Parameter param1, Parameter param2, Parameter param3, NativeReturn ret);

    static native void closeSession(long sessionID);

    /**
     * Context calls this from both close and finalize.
     */
    static native void finalizeContext(long context);

    /**
     * Callers use the retrying overload above, which validates its arguments first.
     */
    private static native McOpenTrustletResponse mcOpenTrustlet(int deviceId, byte[] trustletBytes, ByteBuffer sharedBuffer);

    static native int mcNotify(int sessionId, int deviceId);

    static native int mcCloseSession(int session, int deviceId);

    static native int mcOpenDevice(int deviceId);

    static native int mcCloseDevice(int deviceId);

    /**
     * Reached only through the two-argument allocate, which supplies the page count.
     */
    private static native McMallocWsmResponse allocate(int deviceId, int requestedSize, int pages);

    /**
     * SharedBuffer.close passes its buffer and device 0 here.
     */
    static native int deallocate(ByteBuffer sharedAddress, int deviceId);

    static native int mcWaitNotification(int sessionId, int deviceId, int timeout);
}
