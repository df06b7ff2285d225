package com.teldezo.digitalkeysdk.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a view while it is pressed. The touch goes on to the view's own handling (clicks).
 */
public class ViewPressEffectHelper {
    private static final float PRESSED_ALPHA = 0.5f;

    public static void attach(View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(PRESSED_ALPHA);
                    break;
                case MotionEvent.ACTION_UP:
                // CANCEL also restores the alpha, so a gesture taken over by a parent does not
                // leave the view dim.
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1.0f);
                    break;
            }
            // Returning false lets the view handle the touch too, so its clicks still fire.
            return false;
        });
    }
}
