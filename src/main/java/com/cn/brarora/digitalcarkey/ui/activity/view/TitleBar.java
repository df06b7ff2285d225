/*
 * A horizontal container that inflates a data-bound title-bar layout and sets the back button,
 * close button, title and right button from XML attributes. After that, setters change the text
 * and visibility and install click handlers. Each handler calls BaseActivity.blockDoubleClick on
 * the pressed view before running the supplied Runnable.
 */
package com.cn.brarora.digitalcarkey.ui.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.LayoutGSubTitleBarBinding;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;

public class TitleBar extends LinearLayout {
    /**
     * The binding is created in init, which every constructor reaches, so all setters depend on it
     * being set.
     */
    private LayoutGSubTitleBarBinding L;
    private void init(AttributeSet attrs) {
        // The layout is inflated with no parent and then added with MATCH_PARENT on both axes, so
        // it fills this view.
        L = DataBindingUtil.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.layout_g_sub_title_bar,
                null,
                false);
        addView(L.getRoot(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar);

            // BACK BUTTON
            boolean isBack = typedArray.getBoolean(0, false);
            // Without attributes, none of these visibility settings run, and the layout's own
            // defaults apply.
            L.llBtnBack.setVisibility(isBack ? View.VISIBLE : View.GONE);
            // The press effect is attached even when the button is hidden, so it works if the
            // button is shown later.
            ViewPressEffectHelper.attach(L.llBtnBack);

            // CLOSE BUTTON
            boolean isClose = typedArray.getBoolean(1, false);
            L.llBtnClose.setVisibility(isClose ? View.VISIBLE : View.GONE);
            ViewPressEffectHelper.attach(L.llBtnClose);

            // TITLE
            int titleResId = typedArray.getResourceId(3, 0);
            // A string resource is preferred; otherwise the literal attribute value, possibly
            // null, becomes the title.
            String titleText = titleResId != 0 ? getResources().getString(titleResId) : typedArray.getString(3);
            L.tvTitle.setText(titleText);

            // The right button stays hidden unless the close button is off and a non-empty label
            // is given.
            L.llBtnRight.setVisibility(View.GONE);
            ViewPressEffectHelper.attach(L.llBtnRight);

            // Right Button
            if (!isClose) {
                int rightBtnStringResId = typedArray.getResourceId(2, 0);
                String rightBtnText = rightBtnStringResId != 0 ? getResources().getString(rightBtnStringResId) : typedArray.getString(2);
                // A null or empty label keeps the right button hidden.
                if (!TextUtils.isEmpty(rightBtnText)) {
                    L.tvBtnRight.setText(rightBtnText);
                    L.llBtnRight.setVisibility(View.VISIBLE);
                }
            }

            // The TypedArray is recycled only after the last read.
            typedArray.recycle();
        }
    }

    /**
     * A null Runnable still installs a listener, which only applies the double-click block.
     */
    public void setBackOnClickListener(Runnable r) {
        L.llBtnBack.setOnClickListener(v -> {
            BaseActivity.blockDoubleClick(L.llBtnBack);
            if (r != null) {
                r.run();
            }
        });
    }

    /**
     * The value is passed straight through, so View.VISIBLE, INVISIBLE or GONE is expected.
     */
    public void setBackVisible(int visibility) {
        L.llBtnBack.setVisibility(visibility);
    }

    public void setCloseOnClickListener(Runnable r) {
        L.llBtnClose.setOnClickListener(v -> {
            BaseActivity.blockDoubleClick(L.llBtnClose);
            if (r != null) {
                r.run();
            }
        });
    }

    /**
     * Each call replaces the previous listener on the right-button container.
     */
    public void setRightButtonOnClickListener(Runnable r) {
        L.llBtnRight.setOnClickListener(v -> {
            BaseActivity.blockDoubleClick(L.llBtnRight);
            if (r != null) {
                r.run();
            }
        });
    }

    public void setCloseVisible(int visibility) {
        L.llBtnClose.setVisibility(visibility);
    }


    public void setTitleText(int resId) {
        // This overload takes a string resource id; the String overload below sets literal text.
        L.tvTitle.setText(resId);
    }

    public void setTitleText(String text) {
        L.tvTitle.setText(text);
    }

    public void setTitleVisible(int visibility) {
        L.tvTitle.setVisibility(visibility);
    }

    public void setRightButtonText(int resId) {
        L.tvBtnRight.setText(resId);
    }

    public void setRightButtonText(String text) {
        L.tvBtnRight.setText(text);
    }

    public void setRightButtonVisible(int visibility) {
        // This changes both the text view and its container llBtnRight, which init hides or shows.
        L.tvBtnRight.setVisibility(visibility);
        L.llBtnRight.setVisibility(visibility);
    }

    public void setRightButtonTextColor(int color) {
        // Only the label's color changes, not the container's.
        L.tvBtnRight.setTextColor(color);
    }

    /**
     * Every constructor chains into the four-argument one, so init runs exactly once per instance.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }
}
