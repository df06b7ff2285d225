/*
 * Lists key permissions, each with its own single-bit byte flag from 0x01 to 0x40, so any set of
 * them can be ORed into one byte and tested bit by bit.
 */
package com.teldezo.digitalkeysdk.storage;

import java.io.Serializable;

public enum DigitalKeyPermission implements Serializable {
        NFC_DOOR((byte) 0x01),
        NFC_START((byte) 0x02),
        RKE_DOOR((byte) 0x04),
        RKE_TRUNK((byte) 0x08),
        RKE_PANIC((byte) 0x10),
        REMOTE_START((byte) 0x20),
        RSPA((byte) 0x40);

        byte flag;

        DigitalKeyPermission(byte flag) {
            this.flag = flag;
        }

        public byte getFlag() {
            return flag;
        }
    }
