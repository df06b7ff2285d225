/*
 * Stand-in for the TEE client libraries ("Tee", "TeeJni") behind com.talnobex.teec4java.Teec:
 * a Robolectric shadow for a phone without a hardware TEE client, so that the agent runs the key
 * trusted app in its software protection mode (served by ShadowKstNfc).
 */
package standin;

import android.content.Context;

import com.talnobex.teec4java.Teec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Teec.class)
public class ShadowTeec {

    /** TEEClients codes */
    private static final int NO_TEE_CLIENT_USED = 0;
    private static final int WHITEBOX = 2;

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected static void registerPlatformContext(Context platformContext) {
    }

    /** No hardware TEE client answers. */
    @Implementation
    protected static int loadTeec(int devID, String basePath, String libTee) {
        return NO_TEE_CLIENT_USED;
    }

    /** The software protection client is always there. */
    @Implementation
    protected static int fallback() {
        return WHITEBOX;
    }
}
