package com.teldezo.digitalkeysdk.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.teldezo.digitalkeysdk.db.SdkDBColumns;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;

import standin.CarNfcReader;

/**
 * How the phone's NFC service frames what the car's reader sends and what it answers, and the
 * status words of the errors.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcFramingTest extends NfcTestBase {

    @Test
    public void chainsCommandsAndSplitsLongAnswers() throws Exception {
        register();
        int fragments = 0;
        int pieces = 0;
        for (int i = 0; i < car.apdus.size(); i++) {
            byte[] command = car.apdus.get(i)[0];
            byte[] answer = car.apdus.get(i)[1];
            // INS 7C with P1 00 is a chained fragment; P1 01 is the last or only part, and P1 02
            // is refused below.
            if (command[1] == 0x7C && command[2] == 0x00) {
                // a fragment of a chained command is only acknowledged
                assertEquals("9000", hex(answer));
                fragments++;
            }
            // An answer ending in SW1 0x61 means more data is waiting, and SW2 is the count still
            // to fetch.
            if (answer != null && answer[answer.length - 2] == 0x61) {
                // a piece of 254 bytes of a long answer, then GET RESPONSE for the length announced
                assertEquals(254 + 2, answer.length);
                byte[] next = car.apdus.get(i + 1)[0];
                // The car must follow with GET RESPONSE whose Le is that count, and its answer is
                // that many bytes plus the two-byte status word.
                assertEquals("00c00000" + hex(new byte[]{answer[answer.length - 1]}), hex(next));
                assertEquals((answer[answer.length - 1] & 0xFF) + 2, car.apdus.get(i + 1)[1].length);
                pieces++;
            }
        }
        assertTrue(fragments > 0 && pieces > 0);

        assertEquals("6d00", hex(car.transceive(apdu("00B0000000"))));   // not a command of the service
        assertEquals("6a80", hex(car.transceive(apdu("907C0100057A7A010000"))));   // no IAU command "zz"
        assertEquals("6700", hex(car.transceive(apdu("907C010009616601"))));   // Lc 9 with 3 bytes
        assertEquals("6a86", hex(car.transceive(apdu("907C0200026166"))));   // neither fragment nor last
        assertNull(car.transceive(apdu("00C0000000")));   // nothing left to get

        // the protocol log has every command that parses (not the one of wrong length) and every answer
        assertEquals(car.apdus.size() - 1, logged(1));
        assertEquals(car.apdus.size() - 1, logged(2));
    }

    @Test
    public void refusesTheCarOfflineLoggedOutOrLocked() throws Exception {
        keyedPhone();
        assertTrue(CarNfcReader.ok(car.select()));
        // With airplane mode on, the service refuses the select with 6a82; turning it off restores
        // it.
        ShadowSettings.setAirplaneMode(true);
        assertEquals("6a82", hex(car.select()));
        ShadowSettings.setAirplaneMode(false);
        assertTrue(CarNfcReader.ok(car.select()));
        // Deleting the saved login and restarting the SDK is how the phone gets logged out.
        new File(context.getFilesDir(), "data/sdk/cLoginInfo.json").delete();   // logged out
        startSdk();
        assertEquals("6a82", hex(car.select()));
        logIn("C0001", "010-1234-5678");
        assertTrue(CarNfcReader.ok(car.select()));
        NewTeeStorage storage = NewTeeStorage.getInstance();
        storage.open(context);
        // Locking the trusted app alone is enough to refuse the select, with login and network
        // both fine.
        assertTrue(storage.lock(context));
        assertEquals("6a82", hex(car.select()));
    }

    private int logged(int type) {
        Uri table = Uri.parse(SdkDBColumns.CONTENT_URI.toString() + "/TBL_LOG_DATA_NFC");
        // Type 1 rows are commands and type 2 rows are answers.
        try (Cursor cursor = context.getContentResolver().query(table, null, "type=" + type, null, null)) {
            return cursor.getCount();
        }
    }

    private static byte[] apdu(String hex) {
        return HexStringConverter.stringToHex(hex);
    }
}
