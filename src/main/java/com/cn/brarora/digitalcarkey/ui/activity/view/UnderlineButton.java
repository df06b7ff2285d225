/*
 * Inflates its caption layout into itself during construction and copies android:text from the XML
 * onto that caption. setOnClickListener(Runnable) wraps the action in a View click listener.
 */
package com.cn.brarora.digitalcarkey.ui.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.LayoutUnderlineButtonBinding;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;

/**
 * Text button with an underline (layout_underline_button); its caption is the android:text of the
 * XML element.
 */
public class UnderlineButton extends LinearLayout {
    private LayoutUnderlineButtonBinding binding;

    public UnderlineButton(Context context) {
        // Every constructor ends in the three-argument one, so init runs once however the view is
        // made.
        this(context, null);
    }

    public UnderlineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this LinearLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_underline_button, this, true);
        if (attrs != null) {
            // Only one attribute is requested, so index 0 is android:text; without it the caption
            // gets null text.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            binding.caption.setText(ta.getText(0));
            // The TypedArray must be recycled once it has been read.
            ta.recycle();
        }
    }

    /**
     * Each tap first calls blockDoubleClick on the button, then runs r.
     */
    public void setOnClickListener(Runnable r) {
        // The one-argument lambda matches View's setOnClickListener, not this overload, so there
        // is no recursion.
        setOnClickListener(v -> {
            BaseActivity.blockDoubleClick(this);
            // With a null r, a tap only blocks double clicks.
            if (r != null) {
                r.run();
            }
        });
    }
}
