/*
 * Checks the login flow across SDK instances. SdkTestBase writes a plain login file and starts the
 * SDK. The SDK must then remove that plain file and keep the login only in its encrypted file. A
 * second DigitalKeySdkManager, built and initialised without the base class's reset, must read the
 * same token and phone number back from that encrypted file. DKC requests made afterwards carry
 * the customer number.
 */
package com.teldezo.digitalkeysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cn.brarora.digitalcarkey.R;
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
        // DKC takes its server address from the URL passed to initalize in startSdk, so it must
        // match the app's string resource.
        assertEquals(context.getString(R.string.dkc_server_url), DKC.getServerUrl());
        // Before logIn writes a login file, the freshly started SDK reports that no one is logged
        // in.
        assertFalse(DigitalKeySdkManager.getInstance().isLoggedIn(context));

        logIn("C0001", "010-1234-5678");
        File plain = new File(context.getFilesDir(), "data/sdk/loginInfo.json");
        File file = new File(context.getFilesDir(), "data/sdk/cLoginInfo.json");
        // The SDK's start has consumed the plain file that logIn wrote, so only the encrypted copy
        // remains.
        assertFalse(plain.exists());
        // ISO-8859-1 maps every byte to one char, so arbitrary ciphertext becomes a searchable
        // string without decoding errors.
        String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(stored.contains("token-C0001"));
        assertFalse(stored.contains("C0001"));

        // This is a separate instance, not the singleton, so all it knows must come from the
        // encrypted file on disk.
        DigitalKeySdkManager next = new DigitalKeySdkManager();
        next.initalize(context, context.getString(R.string.dkc_server_url));
        assertTrue(next.isLoggedIn(context));
        assertEquals("token-C0001", next.getAccessToken());
        assertEquals("010-1234-5678", next.getPhoneNumber());
        // the DKC calls go out with the customer number and the token
        assertEquals("C0001", DKC.reqTeeUnblock(context).call().get("custNo").getAsString());
    }
}
