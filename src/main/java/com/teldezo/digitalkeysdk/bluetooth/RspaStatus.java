package com.teldezo.digitalkeysdk.bluetooth;

/**
 * What an RSPA HMI signal means for the screen; the icon is the drawable "ic_rspa_" + icon id.
 */
public enum RspaStatus {
    READY("ready"),
    NONE(""),
    FINISH("finish"),
    ERROR("error"),
    /**
     * ERROR, NON_CONTROL and SYS_ERROR share the "error" icon. Only the status tells them apart.
     */
    NON_CONTROL("error"),
    SYS_ERROR("error"),
    PAUSE("pause"),
    CONTROL("control");

    private final String iconId;

    RspaStatus(String iconId) {
        this.iconId = iconId;
    }

    public String getIconId() {
        return iconId;
    }
}
