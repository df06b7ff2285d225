/*
 * Maps the one-byte result field at offset 2 of a command frame to a constant; the commands branch
 * on SUCC.
 */
package com.teldezo.digitalkeysdk.nfc;

public enum IauResult {
    /* 00000000 */
    NONE((byte) 0, "None"),
    SUCC((byte) 0x01, "SUCC (成功)"),
    FAIL((byte) 0x02, "FAIL (失败)"),
    SYNC((byte) 0x04, "SYNC (同步化)"),
    RGST((byte) 0x08, "RGST (注册 : 看片注册时 乱数应答)"),
    ISSU((byte) 0x10, "ISSU"),
    RESERVED1((byte) 0x20, "Reserved"),
    RESERVED2((byte) 0x40, "Reserved"),
    RESERVED3((byte) 0x80, "Reserved"),
    /**
     * The cast makes this -1, so 0xff and any unmatched byte both give INVALID from find.
     */
    INVALID((byte) 0xff, "Invalid");

    private byte result;
    private String desc;

    IauResult(byte result, String desc) {
        this.result = result;
        this.desc = desc;
    }

    public static IauResult find(byte result) {
        for (IauResult ir : IauResult.values()) {
            if (ir.result == result) {
                return ir;
            }
        }
        return INVALID;
    }

    /**
     * Runs the same search as find but returns the description, with fixed text for an unmatched
     * byte.
     */
    public static String desc(byte result) {
        for (IauResult ir : IauResult.values()) {
            if (ir.result == result) {
                return ir.desc;
            }
        }
        return "INVALID IauResult";
    }
}
