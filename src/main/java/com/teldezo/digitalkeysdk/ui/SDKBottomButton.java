/*
 * Builds three children in code: the cancel button, a fixed gap and the OK button. Both buttons
 * have weight 1, so they share the remaining width equally. Cancel and the gap start hidden and
 * appear only when a cancel listener is set, while OK stays visible from the start. Each click is
 * passed to SDKUtils.blockDoubleClick before the action runs.
 */
package com.teldezo.digitalkeysdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldezo.digitalkeysdk.R;
import com.teldezo.digitalkeysdk.utils.SDKUtils;

/**
 * The bar of a cancel and an OK button at the bottom of the SDK's screens and dialogs. A button
 * shows once it has a listener; a gap separates the two. Their words come from the layout's
 * app:cancelText and app:okText, as in the app's BottomButton.
 */
public class SDKBottomButton extends LinearLayout {
    private final TextView btnCancel;
    private final View btnSplitGap;
    private final TextView btnOk;

    public SDKBottomButton(Context context) {
        this(context, null);
    }

    public SDKBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        btnCancel = newButton(context);
        btnSplitGap = new View(context);
        btnOk = newButton(context);
        // A width of 0 with weight 1 makes the buttons split the space left after the gap.
        addView(btnCancel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // 8 dp converted to pixels and truncated by the cast: a density of 2.0 gives 16 px, and a
        // density of 1.5 gives 12 px.
        addView(btnSplitGap, new LayoutParams((int) (8 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT));
        addView(btnOk, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        btnCancel.setVisibility(GONE);
        btnSplitGap.setVisibility(GONE);
        // Reads the labels from the BottomButton styleable and recycles the array right after use.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomButton);
        btnCancel.setText(typedArray.getText(R.styleable.BottomButton_cancelText));
        btnOk.setText(typedArray.getText(R.styleable.BottomButton_okText));
        typedArray.recycle();
    }

    private static TextView newButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public void setCancelOnClickListener(Runnable onClick) {
        btnCancel.setVisibility(VISIBLE);
        // The gap appears together with cancel; clearGap can hide it again afterwards.
        btnSplitGap.setVisibility(VISIBLE);
        btnCancel.setOnClickListener(v -> {
            SDKUtils.blockDoubleClick(btnCancel);
            onClick.run();
        });
    }

    public void setOkOnClickListener(Runnable onClick) {
        btnOk.setOnClickListener(v -> {
            SDKUtils.blockDoubleClick(btnOk);
            onClick.run();
        });
    }

    public void setOkBtnEnable(boolean enable) {
        btnOk.setEnabled(enable);
        // A disabled OK is dimmed to 20% opacity; enabling it restores full opacity.
        btnOk.setAlpha(enable ? 1.0f : 0.2f);
    }

    public boolean isOkBtnEnabled() {
        return btnOk.isEnabled();
    }

    public void setOkBtnText(int resId) {
        btnOk.setText(resId);
    }

    public void clearGap() {
        // Only hides the gap. A later setCancelOnClickListener call shows it again.
        btnSplitGap.setVisibility(GONE);
    }
}
