package com.teldezo.digitalkeysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.network.DKC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The SDK session: the server address, the login info kept encrypted in its file, and the DKC
 * calls made with it.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalKeySdkManagerTest extends SdkTestBase {

    @Test
    public void keepsTheLoginInfoEncryptedAcrossANewSdk() throws Exception {
        DigitalKeySdkManager sdk = DigitalKeySdkManager.getInstance();
        assertEquals(SERVER, DKC.getServerUrl());
        assertFalse(sdk.isLoggedIn(context));
        assertNull(sdk.getCustomerNumber());

        sdk.setLoginInfo(context, "token-1", "C0001", 3600000L, "hong", "010-1234-5678", 1000L, "refresh-1", "Hong");
        assertTrue(sdk.isLoggedIn(context));
        assertEquals("C0001", sdk.getCustomerNumber());
        assertEquals("hong", sdk.getId());
        assertEquals("010-1234-5678", sdk.getPhoneNumber());
        assertEquals("token-1", sdk.getAccessToken());
        // the DKC calls go out with the customer number and the token
        JsonObject unblock = DKC.reqTeeUnblock(context).call();
        assertEquals("C0001", unblock.get("custNo").getAsString());

        File file = new File(context.getFilesDir(), "data/sdk/cLoginInfo.json");
        String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(stored.contains("token-1"));
        assertFalse(stored.contains("C0001"));

        DigitalKeySdkManager next = new DigitalKeySdkManager();
        next.initalize(context, SERVER);
        assertTrue(next.isLoggedIn(context));
        assertEquals("C0001", next.getCustomerNumber());
        assertEquals("token-1", next.getAccessToken());
        assertEquals("010-1234-5678", next.getPhoneNumber());

        next.clearLoginInfo(context);
        assertFalse(next.isLoggedIn(context));
        assertFalse(file.exists());
        assertNull(next.getAccessToken());
        assertFalse(new DigitalKeySdkManager().isLoggedIn(context));
    }
}
