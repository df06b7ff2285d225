package com.teldezo.digitalkeysdk.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldezo.digitalkeysdk.SdkTestBase;
import com.teldezo.digitalkeysdk.utils.MyBCD8421;
import com.teldezo.digitalkeysdk.utils.SDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.BackendServer;

/**
 * The rules the DKC calls rest on: reply codes and their exceptions, reading JSON fields, and the
 * byte encodings of the requests.
 */
@RunWith(RobolectricTestRunner.class)
public class DkcRulesTest extends SdkTestBase {

    @Test
    public void readsTheResponseCode() {
        JsonObject reply = json("{'rspCode':'2003','rspMessage':'barred'}");
        // True when rspCode is any code in the array, in any position.
        assertTrue(DKC.checkResponseCode(reply, new String[]{"2003", "2002", "2004"}));
        assertFalse(DKC.checkResponseCode(reply, new String[]{"0000"}));
        // An empty array matches nothing.
        assertFalse(DKC.checkResponseCode(reply, new String[0]));
        assertEquals("barred", DKC.getResponseMessage(reply));
    }

    @Test
    public void turnsRefusalsIntoDkcExceptions() throws Exception {
        logIn("C0002", "010-1111-2222");
        // not yet known to the server: barred
        assertRefused(DKC.reqCertificateDownload(context, "DKC"), "not a member of the digital key service");
        // After unblock the server answers with the customer number of the user logged in.
        assertEquals("C0002", DKC.reqTeeUnblock(context).call().get("custNo").getAsString());
        // any other code
        assertRefused(DKC.resTeeSvcStart(context, "no-such-unblock"), "unknown unblockId");
    }

    @Test
    public void retriesARefusedTokenOnceOnEveryCall() throws Exception {
        // No logIn here, so there is no access token.
        for (int call = 1; call <= 2; call++) {
            try {
                DKC.reqTeeUnblock(context).call();
                fail("no token, yet served");
            } catch (CcspException e) {
                assertEquals(401, e.getStatusCode());
                assertEquals("invalid_token", e.getMessage());
                assertEquals("no access token", e.getJson().get("errMsg").getAsString());
            }
            // Each call is sent twice, the first try and one retry, so the server has seen 2 calls
            // after the first and 4 after the second.
            assertEquals(2 * call, BackendServer.dkcCalls().size());
        }
    }

    @Test
    public void readsJsonFields() {
        JsonObject json = json("{'a':'x','n':5,'none':null,'list':[1,2],'object':{}}");
        assertEquals("x", DKC.getJson(json, "a"));
        assertEquals("5", DKC.getJson(json, "n"));
        // JSON null, a missing key and a null object all read as an empty string; a number reads
        // as its text.
        assertEquals("", DKC.getJson(json, "none"));
        assertEquals("", DKC.getJson(json, "missing"));
        assertEquals("", DKC.getJson(null, "a"));
        assertEquals(2, DKC.getJsonArray(json, "list").size());
        // The array reader gives null for anything that is not an array.
        assertNull(DKC.getJsonArray(json, "a"));
        assertNull(DKC.getJsonArray(json, "none"));
        assertNull(DKC.getJsonArray(json, "missing"));
        assertNull(DKC.getJsonArray(null, "list"));
    }

    @Test
    public void encodesDatesAndPhoneNumbersInBcd() {
        // Two decimal digits per byte, e.g. 20251231180000 becomes 20 25 12 31 18 00 00; an odd
        // count gets a leading 0, so 123 becomes 01 23.
        assertArrayEquals(new byte[]{0x20, 0x25, 0x12, 0x31, 0x18, 0x00, 0x00}, MyBCD8421.decToBCD("20251231180000"));
        assertArrayEquals(new byte[]{0x01, 0x23}, MyBCD8421.decToBCD("123"));
        // Dashes are dropped and the 11 digits 01012345678 are packed two per byte with an F
        // filling the last half, giving 01 01 23 45 67 8F; 10 digits need no filler.
        assertArrayEquals(new byte[]{0x01, 0x01, 0x23, 0x45, 0x67, (byte) 0x8F}, SDKUtils.phoneNumberEncodingForDkc("010-1234-5678"));
        assertArrayEquals(new byte[]{0x01, 0x01, 0x23, 0x45, 0x67}, SDKUtils.phoneNumberEncodingForDkc("010-123-4567"));
    }

    /**
     * Passes only when the call throws DkcException with exactly this message; any other exception
     * goes up to the test.
     */
    private static void assertRefused(Callable<?> call, String message) throws Exception {
        try {
            call.call();
            fail("not refused");
        } catch (DKC.DkcException e) {
            assertEquals(message, e.getMessage());
        }
    }

    private static JsonObject json(String text) {
        // Single quotes become double so JSON can be written in Java strings without escapes.
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }
}
