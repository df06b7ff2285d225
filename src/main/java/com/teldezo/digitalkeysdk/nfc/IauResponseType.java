/*
 * Enumerates the two-byte response type codes that lead each outgoing response APDU, such as _2f
 * for status replies and _28 for a matching certificate check.
 */
package com.teldezo.digitalkeysdk.nfc;

import com.welvara.digitalkey.securestorage.utils.ByteUtils;

public enum IauResponseType {
    _21((short) 0x3231, "PRR 请求"),
    _22((short) 0x3232, "公共密钥 识别者 输入"),
    _23((short) 0x3233, "电话键 注册"),
    _24((short) 0x3234, "电话键列表查询"),
    _25((short) 0x3235, "电话键 删除"),
    _26((short) 0x3236, "RequestRandom"),
    _27((short) 0x3237, "电话键 认证"),
    _28((short) 0x3238, "RTC 确认"),
    _29((short) 0x3239, "RTC 同步化"),


    _2b((short) 0x3262, "认证书 输入"),
    _2c((short) 0x3263, "认证书 连接 确认"),
    _2f((short) 0x3266, "Status 传送"),
    unknown((short) -1, "unknown");

    /**
     * Returns unknown for an unmatched code, never null.
     */
    public static IauResponseType find(short type) {
        for (IauResponseType responseType : values()) {
            if (responseType.type == type) {
                return responseType;
            }
        }
        return unknown;
    }

    /**
     * Converts the code with ByteUtils; the commands pass this as the type part of each
     * ResponseApdu.
     */
    public byte[] toByteArray() {
        return ByteUtils.toBytes(type);
    }


    private short type;
    private String desc;

    private IauResponseType(short type, String desc) {
        this.type = type;
        this.desc = desc;
    }
}
