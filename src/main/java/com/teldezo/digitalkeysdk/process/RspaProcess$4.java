package com.teldezo.digitalkeysdk.process;

import com.teldezo.digitalkeysdk.R;

/**
 * Shows or hides the progress layout. A hide is delayed by 100 ms and can be cancelled.
 */
class RspaProcess$4 implements Runnable {
    final RspaProcess process;
    final boolean show;
    final boolean isNoClose;

    RspaProcess$4(RspaProcess process, boolean show, boolean isNoClose) {
        this.process = process;
        this.show = show;
        this.isNoClose = isNoClose;
    }
    @Override
    public void run() {

        if (!show) {
            if (!isNoClose) {
                // The 100 ms delay lets a show that follows soon after cancel the hide, which
                // keeps the layout from flickering.
                RspaProcess.access$200(process).postDelayed(RspaProcess.access$100(process), 100);
            } else {
                // When isNoClose is set, the layout is left as it is and any hide still pending is
                // cancelled.
                RspaProcess.access$200(process).removeCallbacks(RspaProcess.access$100(process));
            }
        } else {
            // Any pending hide is cancelled first, so it cannot close the layout that was just
            // shown.
            RspaProcess.access$200(process).removeCallbacks(RspaProcess.access$100(process));
            RspaProcess.access$300(process, show, R.id.progressLayout);
        }
    }
}
