/*
 * A TextView subclass that adds no behaviour. Each of its three constructors passes its arguments
 * straight to TextView's matching constructor.
 */
package com.teldezo.digitalkeysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The SDK screens' text view.
 */
public class SDKTextView extends TextView {

    public SDKTextView(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one a layout inflater calls.
     */
    public SDKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDKTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
