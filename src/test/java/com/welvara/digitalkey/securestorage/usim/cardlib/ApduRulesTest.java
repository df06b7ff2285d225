/*
 * Checks how CommandApdu tells ISO 7816-4 short cases 1 to 4 apart by length, and which status
 * word it throws for each malformed length. It also checks that ResponseApdu builds and parses
 * data plus SW and survives a round trip, and that WellKnownSW.find maps status words to named
 * constants or UNKNOWN_SW.
 */
package com.welvara.digitalkey.securestorage.usim.cardlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApduRulesTest {

    private static byte[] hex(String s) {
        return HexStringConverter.stringToHex(s);
    }

    /**
     * The status word a malformed command is refused with.
     */
    private static int refusal(String raw) {
        try {
            new CommandApdu(hex(raw));
        } catch (APDUException e) {
            // The short SW is masked to unsigned, so 0x6A86, negative as a short, compares as
            // 0x6A86 and not as a negative int.
            return e.sw.toShort() & 0xFFFF;
        }
        // Reaching this line means the command was accepted, which the test treats as a failure.
        fail("accepted " + raw);
        return -1;
    }

    /**
     * Cases 1 to 4 are told apart by length; Lc and Le are read unsigned.
     */
    @Test
    public void commandApduParsesEachCase() throws Exception {
        // Four bytes is case 1: header only, with no data and no Le.
        CommandApdu case1 = new CommandApdu(hex("00A40400"));
        assertEquals(new CMD((byte) 0x00, (byte) 0xA4), case1.getCmd());
        assertEquals((byte) 0x04, case1.getP1());
        assertNull(case1.getData());

        // Five bytes is case 2: the fifth byte is Le, and 0xFF reads as 255, not -1.
        CommandApdu case2 = new CommandApdu(hex("00C00000FF"));
        assertTrue(case2.toString(), case2.toString().contains("Le=255"));

        // Lc 03 followed by exactly three bytes is case 3, with no Le.
        CommandApdu case3 = new CommandApdu(hex("907C000003010203"));
        assertArrayEquals(hex("010203"), case3.getData());
        assertFalse(case3.toString(), case3.toString().contains("Le="));

        // Lc 02, two data bytes and one more byte is case 4, where Le 0x80 reads as 128.
        CommandApdu case4 = new CommandApdu(hex("00A4040002A0A180"));
        assertArrayEquals(hex("A0A1"), case4.getData());
        assertTrue(case4.toString(), case4.toString().contains("Le=128"));

        // Lc 0x81 is 129 read unsigned, or -127 if it were signed, so 129 data bytes must be
        // accepted.
        byte[] longData = ByteUtils.append(hex("907C000081"), new byte[0x81]);
        assertEquals(0x81, new CommandApdu(longData).getData().length);
    }

    @Test
    public void commandApduRefusesBadLengths() {
        // Lc 3 with only two data bytes, and Lc 2 with three bytes left over, are both wrong
        // lengths (0x6700).
        assertEquals(0x6700, refusal("00A4040003A0A1"));
        assertEquals(0x6700, refusal("00A4040002A0A1B2C3"));
        // A one-byte command is refused with 0x6D00, and a three-byte one with 0x6A86.
        assertEquals(0x6D00, refusal("00"));
        assertEquals(0x6A86, refusal("00A404"));
    }

    @Test
    public void responseApduRoundTrip() {
        // toAPDU concatenates the data, the extra bytes and then the SW: 0102 + 03 + 9000.
        byte[] apdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(), hex("0102"), hex("03")).toAPDU();
        assertArrayEquals(hex("0102039000"), apdu);

        ResponseApdu parsed = new ResponseApdu(apdu);
        // Parsing splits off the last two bytes as the SW, so the data holds both earlier parts.
        assertArrayEquals(hex("010203"), parsed.getResponseData());
        assertEquals(WellKnownSW.SUCCESS.getSW(), parsed.getSw());
        assertArrayEquals(apdu, parsed.toAPDU());

        // A two-byte response is SW only, and its data is null, not an empty array.
        ResponseApdu swOnly = new ResponseApdu(hex("6A82"));
        assertNull(swOnly.getResponseData());
        assertArrayEquals(hex("6A82"), swOnly.toAPDU());
        assertArrayEquals(hex("6A82"), new ResponseApdu(new SW((short) 0x6A82)).toAPDU());
    }

    @Test
    public void wellKnownSwFind() {
        // 0x63C2 maps to WARNING_COUNTER and 0x6381 to WARNING_FILE_FILLED_UP; 0x9123 matches
        // nothing, so find returns UNKNOWN_SW.
        assertEquals(WellKnownSW.WARNING_COUNTER, WellKnownSW.find(new SW((short) 0x63C2)));
        assertEquals(WellKnownSW.WARNING_FILE_FILLED_UP, WellKnownSW.find(new SW((short) 0x6381)));
        assertEquals(WellKnownSW.SUCCESS, WellKnownSW.find(new SW((short) 0x9000)));
        assertEquals(WellKnownSW.UNKNOWN_SW, WellKnownSW.find(new SW((short) 0x9123)));
    }
}
