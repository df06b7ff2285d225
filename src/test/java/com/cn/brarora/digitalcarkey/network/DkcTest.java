package com.cn.brarora.digitalcarkey.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The digital key server's calls of the intro, the sync and the messages, answered from what the
 * stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class DkcTest extends AppTestBase {

    private static final String VIN = "KMHXX00XXXX000009";

    @Test
    public void answersTheIntroAndTheSync() throws Exception {
        assertEquals("0000", DKC.getJson(DKC.reqIntro(context).call(), "rspCode"));
        String custNo = enrol("park");

        // the first sync of the phone, then acknowledged
        JsonObject sync = DKC.reqAppSynchronization(context).call();
        assertEquals("Y", DKC.getJson(sync, "member"));
        assertEquals("Y", DKC.getJson(sync, "firstLogin"));
        assertEquals("NONE", DKC.getJson(sync, "userInfochanged"));
        assertEquals(custNo, DKC.getJson(sync, "custNo"));
        DKC.resAppSynchronization(context).call();
        assertEquals("N", DKC.getJson(DKC.reqAppSynchronization(context).call(), "firstLogin"));
        assertFalse(DKC.getJson(DKC.reqCertificateDownload(context, "DKC").call(), "certificateData").isEmpty());

        // a registered plate is the customer's vehicle, which can be the main one
        DKC.reqRegistVrn(context, "12A3456", VIN).call();
        assertEquals("0000", DKC.getJson(DKC.reqSetMainUsageCar(context, VIN).call(), "rspCode"));
        assertEquals("9014", DKC.getJson(DKC.reqSetMainUsageCar(context, "KMHXX00XXXX000010").call(), "rspCode"));
        JsonObject car = DKC.getJsonArray(DKC.reqVerifyCarInfo(context).call(), "carList").get(0).getAsJsonObject();
        assertEquals("12A3456", DKC.getJson(car, "carVrn"));
        assertEquals("Y", DKC.getJson(car, "mainUsageCar"));
        try {
            DKC.reqBleInfo(context, "UID0000000009").call();
            fail();
        } catch (DKC.DkcException e) {
            assertEquals("no such vehicle of the customer", e.getMessage());
        }

        // paused with the PIN: the intro tells the phone
        DKC.resPhoneLock_Pin(context, CCSP.getInstance().getControlToken(context, "0000").get("controlToken").getAsString()).call();
        assertEquals("2004", DKC.getJson(DKC.reqIntro(context).call(), "rspCode"));

        // signed out, the sync learns the token is no longer valid
        CCSP.getInstance().clearLoginInfo(context);
        try {
            DKC.reqAppSynchronization(context).call();
            fail();
        } catch (CcspException e) {
            assertEquals(401, e.getStatusCode());
        }
    }

    @Test
    public void listsAndDeletesMessages() throws Exception {
        enrol("choi");
        JsonArray messages = DKC.getJsonArray(DKC.reqPushList(context).call(), "msgList");
        assertEquals(1, messages.size());
        DKC.reqPushDelete(context, DKC.getJson(messages.get(0).getAsJsonObject(), "msgListNo")).call();
        assertTrue(DKC.getJsonArray(DKC.reqPushList(context).call(), "msgList").isEmpty());
    }
}
