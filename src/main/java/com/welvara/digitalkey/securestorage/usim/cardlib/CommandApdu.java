/*
 * Builds and parses command APDUs made of a CLA INS P1 P2 header with optional Lc, data and Le.
 * Four constructors serialize given fields into rawData, and the byte-array constructor does the
 * reverse, splitting a received buffer into the same fields. A parse failure throws APDUException
 * carrying the matching WellKnownSW status word.
 */
package com.welvara.digitalkey.securestorage.usim.cardlib;

import android.util.Log;

import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.nio.ByteBuffer;

public class CommandApdu {

    private static final String TAG = "CommandApdu";
    private CMD cmd;
    private byte p1 = (byte) 0xFF, p2 = (byte) 0xFF;
    /**
     * -1 marks an absent Lc or Le. toString prints each field only when it is 0 or more, and
     * parsed values are masked to 0..255, so they never clash with -1.
     */
    private int lc = -1, le = -1;
    /**
     * Only the parsing constructor sets this true, when it finds an Le byte; the building
     * constructors leave it false even when they write Le.
     */
    private boolean leUsed = false;
    private byte[] rawData;
    private byte[] data;

    public CommandApdu(CMD cmd, byte p1, byte p2) {
        this.cmd = cmd;
        this.p1 = p1;
        this.p2 = p2;

        rawData = new byte[4];
        ByteBuffer bb = ByteBuffer.wrap(rawData);
        bb.put(cmd.cla);
        bb.put(cmd.ins);
        bb.put(p1);
        bb.put(p2);
    }

    public CommandApdu(CMD cmd, byte p1, byte p2, int le) {
        this.cmd = cmd;
        this.p1 = p1;
        this.p2 = p2;
        this.le = le;

        rawData = new byte[5];
        ByteBuffer bb = ByteBuffer.wrap(rawData);
        bb.put(cmd.cla);
        bb.put(cmd.ins);
        bb.put(p1);
        bb.put(p2);
        // Only the low eight bits of le are written; for example, le 256 writes 0x00.
        bb.put((byte) le);
    }

    public CommandApdu(CMD cmd, byte p1, byte p2, int lc, byte[] data, int le) {
        this.cmd = cmd;
        this.p1 = p1;
        this.p2 = p2;
        this.lc = lc;
        this.data = data;
        this.le = le;

        // The layout is four header bytes, one Lc byte, the data, then one Le byte. lc is written
        // as given rather than taken from data.length, so it must equal the data length for the
        // parsing constructor to read the APDU back.
        rawData = new byte[5 + data.length + 1];
        ByteBuffer bb = ByteBuffer.wrap(rawData);
        bb.put(cmd.cla);
        bb.put(cmd.ins);
        bb.put(p1);
        bb.put(p2);
        bb.put((byte) lc);
        bb.put(data);
        bb.put((byte) le);
    }

    public CommandApdu(CMD cmd, byte p1, byte p2, int lc, byte[] data) {
        this.cmd = cmd;
        this.p1 = p1;
        this.p2 = p2;
        this.lc = lc;
        this.data = data;

        // Same layout as above but without the trailing Le byte.
        rawData = new byte[5 + data.length];
        ByteBuffer bb = ByteBuffer.wrap(rawData);
        bb.put(cmd.cla);
        bb.put(cmd.ins);
        bb.put(p1);
        bb.put(p2);
        bb.put((byte) lc);
        bb.put(data);
    }

    public CommandApdu(byte[] rawData) throws APDUException {
        Log.d(TAG, "raw data [" + HexStringConverter.hexToString(rawData) + "]");

        // A buffer shorter than 2 bytes has no INS and is answered with 6D00; one of 2 or 3 bytes
        // lacks P1 or P2 and gets 6A86. This check must run first so that a 1-byte buffer reports
        // 6D00.
        if(rawData.length < 2) {
            throw new APDUException(WellKnownSW.ERROR_INSTRUCTION_CODE_NOT_SUPPORTED.getSW());
        }
        if(rawData.length < 4) {
            throw new APDUException(WellKnownSW.ERROR_INCORRECT_PARAMETERS.getSW());
        }

        this.rawData = rawData;

        // The length picks the case: 4 bytes is a header only, 5 is a header plus Le, and longer
        // buffers hold Lc and data with an optional trailing Le. A 5-byte buffer is therefore
        // never read as Lc 0.
        if(rawData.length == 4) {
            cmd = new CMD(rawData[0], rawData[1]);
            p1 = rawData[2];
            p2 = rawData[3];
        } else if(rawData.length == 5) {
            cmd = new CMD(rawData[0], rawData[1]);
            p1 = rawData[2];
            p2 = rawData[3];
            // The mask reads the byte as unsigned, so 0x80 becomes 128 rather than -128.
            le = rawData[4] & (char)0x00FF;
            leUsed = true;
        } else {
            cmd = new CMD(rawData[0], rawData[1]);
            p1 = rawData[2];
            p2 = rawData[3];
            this.lc = rawData[4] & (char)0x00FF;

            // Example: 80 CA 00 00 02 AA BB has 7 bytes, which is 5 + 2, so the data is AA BB with
            // no Le. Adding 00 gives 8 bytes, which is 5 + 2 + 1, so Le is 0. Any other length
            // throws with 6700.
            if(rawData.length == 5 + lc) {
                this.data = ByteUtils.copyByteArray(rawData, 5, lc);
            } else if(rawData.length == 5 + lc + 1) {
                this.data = ByteUtils.copyByteArray(rawData, 5, lc);
                le = rawData[rawData.length - 1] & (char)0x00FF;
                leUsed = true;
            } else {
                throw new APDUException(WellKnownSW.ERROR_WRONG_LENGTH.getSW());
            }
        }

        Log.d(TAG, toString());
    }

    public byte getP1() {
        return p1;
    }

    public byte getP2() {
        return p2;
    }

    /**
     * The stored array itself is returned, and the parsing constructor keeps the caller's buffer,
     * so changes made on either side are shared.
     */
    public byte[] getRawData() {
        return rawData;
    }

    public byte[] getData() {
        return data;
    }

    public CMD getCmd() {
        return cmd;
    }

    /**
     * Header bytes in hex, then Lc with the data and Le where present.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("CommandApdu[");
        sb.append(String.format("CLA=%02X, INS=%02X, P1=%02X, P2=%02X",
                cmd.cla & 0xFF, cmd.ins & 0xFF, p1 & 0xFF, p2 & 0xFF));
        if (lc >= 0) {
            sb.append(", Lc=").append(lc);
            sb.append(", data=").append(HexStringConverter.hexToString(data));
        }
        if (le >= 0) {
            sb.append(", Le=").append(le);
        }
        return sb.append(']').toString();
    }
}
