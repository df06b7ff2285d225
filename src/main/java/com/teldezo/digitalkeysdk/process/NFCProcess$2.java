/*
 * Builds, once at class initialization, a table indexed by NFCMessage.Event ordinal that gives
 * fifteen events the numbers 1 to 15. Each assignment sits in its own try block, so an Event
 * constant that no longer exists (NoSuchFieldError) leaves its slot at 0 and does not stop the
 * remaining assignments.
 */
package com.teldezo.digitalkeysdk.process;

import com.teldezo.digitalkeysdk.evnet.NFCMessage;

// Maps NFCMessage.Event ordinals to the case numbers used by the native event switch
class NFCProcess$2 {
    /**
     * Sized to the number of Event constants, so every ordinal is a valid index. An event given no
     * number keeps Java's default of 0, which matches none of the case numbers 1 to 15.
     */
    static final int[] $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event = new int[NFCMessage.Event.values().length];

    static {
        try {
            // The table is filled from ordinal() at runtime. If the enum is reordered, AUTH_RESULT
            // still maps to case 1 wherever its ordinal lands.
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.AUTH_RESULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.VEHICLE_STATUS_CHANGED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.ERROR_UNAVAILABLE_IN_OFFLINE_MODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.ERROR_MOBILE_NETWORK_NOT_AVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.ERROR_NOT_LOGGED_IN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.ERROR_MAIN_VEHICLE_NOT_SELECTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.ERROR_TOKEN_ID_NOT_FOUND.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.ERROR_AUTH_FAIL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.ERROR_NOT_PERMIT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.ERROR_NOT_REGISTED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.CHECK_RTC_REQUEST.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.SYNC_DK_REQUEST.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.RTC_RESPONSE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.SYNC_DK_RESPONSE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // DETACHED gets the highest case number, 15, the last one assigned.
            $SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[NFCMessage.Event.DETACHED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
