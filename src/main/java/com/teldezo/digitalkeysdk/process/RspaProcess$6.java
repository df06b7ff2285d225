package com.teldezo.digitalkeysdk.process;

import com.teldezo.digitalkeysdk.evnet.BleMessage;

// Maps BleMessage.Event ordinals to the case numbers of RspaProcess.onMessageEvent's switch
class RspaProcess$6 {
    /**
     * Entries are indexed by BleMessage.Event ordinal, and the numbers start at 1. A zero entry
     * means the event has no case. The numbers must match that switch.
     */
    static final int[] $SwitchMap$com$teldezo$digitalkeysdk$evnet$BleMessage$Event = new int[BleMessage.Event.values().length];

    static {
        // Each write is guarded by its own try block, so one missing constant does not stop the
        // rest from being set.
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$BleMessage$Event[BleMessage.Event.CONNTOR_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$BleMessage$Event[BleMessage.Event.RKE_COMMAND_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$BleMessage$Event[BleMessage.Event.RKE_COMMAND_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$BleMessage$Event[BleMessage.Event.RKE_COMMAND_LIMITED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$BleMessage$Event[BleMessage.Event.RKE_COMMAND_UNLIMITED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$BleMessage$Event[BleMessage.Event.REQ_BLE_SYNC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$BleMessage$Event[BleMessage.Event.NOTI_BLE_RESPONSE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$BleMessage$Event[BleMessage.Event.RSPA_FAIL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$BleMessage$Event[BleMessage.Event.RSPA_START.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
