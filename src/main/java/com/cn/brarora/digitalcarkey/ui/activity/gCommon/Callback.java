package com.cn.brarora.digitalcarkey.ui.activity.gCommon;

/**
 * The stages of a change of the main vehicle (MainVehicleController): started, stored on the
 * phone, told to the server.
 */
public class Callback {
    /**
     * Each stage does nothing unless overridden. A caller overrides only the stages it needs.
     */
    public void onReady() {
    }

    public void onUpdateStorage() {
    }

    public void onFinish() {
    }
}
