package com.cn.brarora.digitalcarkey.ui.activity.gCommon;

/**
 * Told when a step of a job is done; each caller overrides the form it uses.
 */
public class CommonListener {
    /**
     * This is the form without a result. It does nothing unless overridden.
     */
    public void goNext() {
    }

    /**
     * The step is done, with whether it succeeded.
     */
    public void goNext(boolean success) {
    }
}
