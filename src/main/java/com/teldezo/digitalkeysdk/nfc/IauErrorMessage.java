/*
 * Maps the two-byte error message at the end of each command frame to a constant; every value
 * other than NONE and INVALID holds one distinct bit.
 */
package com.teldezo.digitalkeysdk.nfc;

public enum IauErrorMessage {
    /* 00000000 00000000 */
    NONE((short) 0, "None"),
    TOKEN_ID_NOT_FOUND((short) 1, "TOKEN ID 不一致"),
    DKC_CERT_VERIFY_FAIL((short) 2, "DKC 认证书 验证 失败"),
    RESERVED1((short) 4, "Reserved"),

    SIGN_VERIFY_FAIL((short) 0x08, "签名 验证 失败"),
    RESERVED2((short) 0x10, "Reserved"),
    COMMUNICATION_FAIL((short) 0x20, "通信 错误"),
    RTC_FAIL((short) 0x40, "RTC确认 错误"),

    IAU_DATA_FAIL((short) 0x0080, "认证控制器 输入信息 错误"),
    IAU_INIT_FAIL((short) 0x0100, "认证控制器 初始化 错误 (根据认证控制器初始化的乱数应答时)"),
    OWNER_ID_FAIL((short) 0x0200, "所有者 不一致"),
    RESERVED3((short) 0x0400, "Reserved"),
    RESERVED4((short) 0x0800, "Reserved"),
    AUTH_FAIL((short) 0x1000, "电话键 认证 失败"),
    NOT_PERMIT((short) 0x2000, "权限不一致"),
    RESERVED5((short) 0x4000, "Reserved"),
    RESERVED6((short) 0x8000, "Reserved"),
    /**
     * The cast makes this -1, so a message of 0xFFFF and an unmatched message both yield INVALID.
     */
    INVALID((short) 0xFFFF, "Invalid");
    public short msg;
    public String desc;

    private IauErrorMessage(short msg, String desc) {
        this.msg = msg;
        this.desc = desc;
    }

    /**
     * Matches the whole value, not single bits, so a combination such as 0x0003 finds no constant
     * and returns INVALID.
     */
    public static IauErrorMessage find(short msg) {
        for (IauErrorMessage message : values()) {
            if (message.msg == msg) {
                return message;
            }
        }
        return INVALID;
    }
}
