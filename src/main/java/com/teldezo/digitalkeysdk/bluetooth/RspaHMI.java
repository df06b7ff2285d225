package com.teldezo.digitalkeysdk.bluetooth;

import com.teldezo.digitalkeysdk.R;

/**
 * The HMI signals of the vehicle's RSPA (the byte after the underscore of the name), each with
 * its status and the title and message the screen shows.
 */
public enum RspaHMI {
    /**
     * The signal is a signed byte: 0x85 is -123 and 0x87 is -121. Compare bytes, not ints.
     */
    HMI_COMM_00((byte) 0x00, RspaStatus.READY, R.string.rspa_ready_title, R.string.rspa_ready_msg),
    HMI_FF_03((byte) 0x03, RspaStatus.READY, R.string.rspa_ready_title, R.string.rspa_ready_msg),
    HMI_37_85((byte) 0x85, RspaStatus.PAUSE, R.string.rspa_pause_title, R.string.rspa_pause_msg),
    HMI_FF_0D((byte) 0x0D, RspaStatus.CONTROL, R.string.rspa_forward_title, R.string.rspa_control_msg),
    HMI_FF_0E((byte) 0x0E, RspaStatus.CONTROL, R.string.rspa_backward_title, R.string.rspa_control_msg),
    HMI_3A_12((byte) 0x12, RspaStatus.PAUSE, R.string.rspa_pause_title, R.string.rspa_pause_check_msg),
    HMI_3D_16((byte) 0x16, RspaStatus.PAUSE, R.string.rspa_pause_title, R.string.rspa_pause_check_msg),
    HMI_3E_17((byte) 0x17, RspaStatus.PAUSE, R.string.rspa_pause_title, R.string.rspa_pause_check_msg),
    HMI_3F_10((byte) 0x10, RspaStatus.PAUSE, R.string.rspa_pause_title, R.string.rspa_pause_check_msg),
    HMI_40_1B((byte) 0x1B, RspaStatus.PAUSE, R.string.rspa_pause_title, R.string.rspa_pause_check_msg),
    HMI_39_87((byte) 0x87, RspaStatus.FINISH, R.string.rspa_finish_title, R.string.rspa_finish_msg),
    HMI_42_07((byte) 0x07, RspaStatus.SYS_ERROR, R.string.rspa_system_error_title, R.string.rspa_common_error_msg),
    /**
     * Stands for no known state. Its title id 0 means there is no title.
     */
    HMI_NONE((byte) 0xFE, RspaStatus.NONE, 0, R.string.rspa_control_msg);

    private final byte signal;
    private final RspaStatus status;
    private final int titleResourceId;
    private final int msg;

    RspaHMI(byte signal, RspaStatus status, int titleResourceId, int msg) {
        this.signal = signal;
        this.status = status;
        this.titleResourceId = titleResourceId;
        this.msg = msg;
    }

    /**
     * Null for a signal not listed.
     */
    public static RspaHMI findFullSignal(byte signal) {
        // Linear search in declaration order. If a duplicate signal is ever added, the first entry
        // wins.
        for (RspaHMI hmi : values()) {
            // A byte is compared with a byte, so a byte read from a message matches without
            // masking.
            if (hmi.signal == signal) {
                return hmi;
            }
        }
        return null;
    }

    public RspaStatus getStatus() {
        return status;
    }

    /**
     * 0 when the signal has no title.
     */
    public int getTitleResourceId() {
        return titleResourceId;
    }

    /**
     * The string resource of the message (may be empty).
     */
    public int getMsg() {
        return msg;
    }
}
