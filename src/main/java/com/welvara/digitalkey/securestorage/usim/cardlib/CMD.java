package com.welvara.digitalkey.securestorage.usim.cardlib;

import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

/**
 * Holds only CLA and INS, the first two bytes of an APDU header; P1, P2 and lengths live in
 * CommandApdu.
 */
public class CMD {

    public byte cla; //class byte
    public byte ins; //instruction byte

    public CMD(byte cla, byte ins) {
        this.cla = cla;
        this.ins = ins;
    }

    /**
     * Parses a hex string into bytes; the result must still hold at least two bytes.
     */
    public CMD(String cmd) {
        this(HexStringConverter.stringToHex(cmd));
    }

    /**
     * Only two bytes are required despite the message text; any extra bytes are ignored.
     */
    public CMD(byte[] cmdByteArray) {
        if(cmdByteArray == null) {
            throw new IllegalArgumentException("CMD cannot be null");
        }

        if(cmdByteArray.length < 2) {
            throw new IllegalArgumentException("CMD length != 4. Length=" + cmdByteArray.length);
        }

        cla = cmdByteArray[0];
        ins = cmdByteArray[1];
    }

    public byte getClassOfInstruction() {
        return cla;
    }

    public byte getInstructionCode() {
        return ins;
    }

    /*
     * CLA coding per ISO 7816-4: 0x00-0x7F (b8 = 0) is interindustry, of which 0x00-0x3F is the
     * first and 0x40-0x7F the further interindustry class; 0x80-0xFE is proprietary and 0xFF is
     * invalid. The first and further classes place secure messaging and the logical channel
     * differently (see below); a proprietary CLA is read like the first interindustry class, as
     * GlobalPlatform does (0x84 = secure messaging), and b5 (0x10) marks command chaining in
     * every class.
     */

    public boolean isInterindustryClass() {
        return (cla & 0x80) == 0;
    }

    public boolean isProprietaryClass() {
        return (cla & 0x80) != 0 && cla != (byte) 0xFF;
    }

    public boolean isFurtherInterindustryClass() {
        return (cla & 0xC0) == 0x40;
    }

    /**
     * True when b5 (0x10, command chaining) is clear, i.e. this is the only or the last command of
     * a chain.
     */
    public boolean isLastCommand() {
        return (cla & 0x10) == 0;
    }

    /**
     * Further interindustry class: b6 set means secure messaging with the header not
     * authenticated. Otherwise b4-b3: 00 none, 01 proprietary, 10 header not processed, 11 header
     * authenticated.
     */
    public SecureMessagingIndication getSecureMessagingIndication() {
        if (isFurtherInterindustryClass()) {
            return (cla & 0x20) != 0 ? SecureMessagingIndication.NotProcessedAccordingTo
                    : SecureMessagingIndication.NoSimOrNoIndication;
        }
        switch ((cla >> 2) & 0x03) {
            case 1:
                return SecureMessagingIndication.PropritarySmFormat;
            case 2:
                return SecureMessagingIndication.NotProcessedAccordingTo;
            case 3:
                return SecureMessagingIndication.AuthenticatedAccordingTo;
            default:
                return SecureMessagingIndication.NoSimOrNoIndication;
        }
    }

    /**
     * 0 to 3 from b2-b1; in the further interindustry class 4 to 19 from b4-b1 plus 4.
     */
    public int getLogicalChannelNumber() {
        if (isFurtherInterindustryClass()) {
            return (cla & 0x0F) + 4;
        }
        return cla & 0x03;
    }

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
        return ((cla & 0xFF) << 8) | (ins & 0xFF);
    }

    @Override
    public String toString() {
        return String.format("CMD[CLA=%02X, INS=%02X]", cla & 0xFF, ins & 0xFF);
    }
}
