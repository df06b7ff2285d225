/*
 * Enumerates incoming command codes, each a short read from the first two frame bytes, with a text
 * description kept only inside the constant.
 */
package com.teldezo.digitalkeysdk.nfc;

public enum IauCommandType {
    a1((short) 0x6131, "认证控制器 PRR 生成"),

    a2((short) 0x6132, "认证控制器 公共密钥 识别者 输入"),
    a3((short) 0x6133, "电话键 注册"),

    a4((short) 0x6134, "电话键列表查询"),

    a5((short) 0x6135, "电话键 删除"),

    a6((short) 0x6136, "乱数 请求"),
    a7((short) 0x6137, "电话键 认证"),

    a8((short) 0x6138, "RTC 确认"),
    a9((short) 0x6139, "RTC 同步化"),

    ab((short) 0x6162, "认证书 输入"),

    ac((short) 0x6163, "认证书 连接"),


    af((short) 0x6166, "Ask Status"),

    /**
     * Sentinel for unmatched codes; its own value of -1 also maps back to it.
     */
    unknown((short) -1, "unknown");

    /**
     * Searches every constant in order; an unmatched code returns unknown, never null.
     */
    public static IauCommandType find(short type) {
        for (IauCommandType commandType : values()) {
            if (commandType.type == type) {
                return commandType;
            }
        }
        return unknown;
    }

    private short type;
    private String desc;

    private IauCommandType(short type, String desc) {
        this.type = type;
        this.desc = desc;
    }
}
