package com.teldezo.digitalkeysdk.bluetooth.ble;

public enum RkeCmd {

    NONE((byte) 0x00),

    DOOR_LOCK((byte) 0x01),//Door Lock

    DOOR_UNLOCK((byte) 0x02),//Door Unlock

    TRUNK_OPEN((byte) 0x03),//Trunk Open

    PANIC((byte) 0x04),//Panic

    PANIC_STOP((byte) 0x05),//Panic Stop

    REMOTE_START((byte) 0x06),//Remote Start

    REMOTE_STOP((byte) 0x07),//Remote Stop

    AUTHENTICATION((byte) 0x08),

    EV_CHARGE_DOOR((byte) 0x0E);//EV충전구 개폐

    byte cmd;

    RkeCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte getCmd() {
        return cmd;
    }

    /**
     * Returns null, not NONE, for an unlisted byte. NONE matches only 0x00, and 0x09 to 0x0D have
     * no constant.
     */
    public static RkeCmd find(byte cmd) {
        for (RkeCmd rkeCmd : RkeCmd.values()) {
            if (rkeCmd.getCmd() == cmd) {
                return rkeCmd;
            }
        }
        return null;
    }
}
