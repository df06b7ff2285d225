/*
 * Holds the class (CLA) and instruction (INS) bytes of an APDU command, built from two bytes, a
 * hex string or the first two bytes of an array. equals and hashCode look only at these two bytes,
 * so two CMD objects with the same pair are interchangeable as map or set keys. The remaining
 * queries on the class byte are native.
 */
package com.welvara.digitalkey.securestorage.usim.cardlib;

import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

public class CMD {

    public byte cla; //class byte
    public byte ins; //instruction byte

    public CMD(byte cla, byte ins) {
        this.cla = cla;
        this.ins = ins;
    }

    public CMD(String cmd) {
        // The string goes through HexStringConverter.stringToHex into the byte-array constructor,
        // so the same null and length checks apply to its result.
        this(HexStringConverter.stringToHex(cmd));
    }

    public CMD(byte[] cmdByteArray) {
        if(cmdByteArray == null) {
            throw new IllegalArgumentException("CMD cannot be null");
        }

        // Only the first two bytes are read, so any array of length 2 or more is accepted and
        // trailing bytes such as P1 and P2 are ignored.
        if(cmdByteArray.length < 2) {
            throw new IllegalArgumentException("CMD length != 4. Length=" + cmdByteArray.length);
        }

        cla = cmdByteArray[0];
        ins = cmdByteArray[1];
    }

    public native byte getClassOfInstruction();

    public native byte getInstructionCode();

    public native boolean isInterindustryClass();

    public native boolean isProprietaryClass();

    public native boolean isFurtherInterindustryClass();

    public native boolean isLastCommand();

    public native SecureMessagingIndication getSecureMessagingIndication();

    public native int getLogicalChannelNumber();

    /**
     * Equal when CLA and INS are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CMD)) {
            return false;
        }
        CMD other = (CMD) obj;
        return cla == other.cla && ins == other.ins;
    }

    @Override
    public int hashCode() {
        // Puts CLA in the high byte and INS in the low byte, each masked against sign extension.
        // For example, CLA 0x80 with INS 0xCA gives 0x80CA, and no two distinct pairs share a
        // hash.
        return ((cla & 0xFF) << 8) | (ins & 0xFF);
    }

    @Override
    public String toString() {
        return String.format("CMD[CLA=%02X, INS=%02X]", cla & 0xFF, ins & 0xFF);
    }
}
