/*
 * A compound view with a cancel button and an OK button separated by a gap, configured from XML
 * attributes. init inflates the layout and reads the BottomButton styleable by index. Any button
 * whose text is empty is hidden. Label colors come from the explicit ok or cancel colors when set,
 * otherwise from a white or black resource set chosen by the background type. A touch listener
 * swaps to rollover drawables and colors while a button is pressed and restores them on release.
 * Click setters call BaseActivity.blockDoubleClick before the caller's Runnable.
 */
package com.cn.brarora.digitalcarkey.ui.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.LayoutBottomButtonBinding;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;

public class BottomButton extends LinearLayout {

    private LayoutBottomButtonBinding binding;
    /**
     * When both buttons show, true gives weights 90:214, so cancel gets 90/304 (about 30%) of the
     * weighted space; false gives 1:1.
     */
    private boolean asymmetry = false;
    /**
     * 0 means no custom color was given, so the white or black resource label colors are used.
     */
    private int cancelColor;
    private int okColor;
    /**
     * Lowercased once in init. Any value other than "white", including null when there are no
     * attributes, selects the black resource set.
     */
    private String bgColorType;

    public BottomButton(Context context) {
        this(context, null);
    }

    public BottomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The other constructors all end here, so init runs exactly once per instance.
     */
    public BottomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added with -1, -1, which is MATCH_PARENT for both
        // width and height.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_bottom_button, null, false);

        addView(binding.getRoot(), -1, -1);

        // When built from code with no attributes, texts, colors and visibility stay as the layout
        // defines them.
        if (attrs != null) {
            // Indexes follow the styleable's attribute order, and the comments below name each
            // one.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BottomButton);
            /**
             * 배경색 타입 (white / black)
             */
            bgColorType = ta.getString(1);
            if (TextUtils.isEmpty(bgColorType))
                bgColorType = "white";

            bgColorType = bgColorType.toLowerCase();

            /**
             * 확인색
             */
            okColor = ta.getColor(5, 0);
            if (okColor == 0) {
                int okColorRes = ta.getResourceId(5, 0);
                if (okColorRes != 0) {
                    okColor = getColor(okColorRes);
                }
            }

            /**
             * 버튼 크기 비율
             */
            asymmetry = ta.getBoolean(0, false);

            /**
             * 취소색
             */
            cancelColor = ta.getColor(3, 0);
            if (cancelColor == 0) {
                int cancelColorRes = ta.getResourceId(3, 0);
                if (cancelColorRes != 0) {
                    cancelColor = getColor(cancelColorRes);
                }
            }

            /**
             * 확인 텍스트
             */
            int okTextRes = ta.getResourceId(4, 0);
            /**
             * 취소 텍스트
             */
            int czTextRes = ta.getResourceId(2, 0);

            // A string resource reference is resolved first. Otherwise the literal attribute text
            // is used, which may be null.
            String cancelText;
            if (czTextRes != 0)
                cancelText = getResources().getString(czTextRes);
            else
                cancelText = ta.getString(2);

            String okText;
            if (okTextRes != 0)
                okText = getResources().getString(okTextRes);
            else
                okText = ta.getString(4);

            if (!TextUtils.isEmpty(cancelText)) {
                binding.btnCancel.setText(cancelText);
                binding.btnCancel.setTextColor(getNormalTextColor(false, true));
                binding.btnCancel.setBackgroundResource(getNormalBg(false));
                viewOnTouchListener(binding.btnCancel, false);
            }

            if (!TextUtils.isEmpty(okText)) {
                binding.btnOk.setText(okText);
                binding.btnOk.setTextColor(getNormalTextColor(true, true));
                binding.btnOk.setBackgroundResource(getNormalBg(true));
                viewOnTouchListener(binding.btnOk, true);
            }

            // Both texts present shows both buttons and the gap, and applies the weights. One text
            // shows only that button.
            setButtonVisible(!TextUtils.isEmpty(cancelText), !TextUtils.isEmpty(okText));

            // Recycled only after the last attribute read, because a recycled TypedArray must not
            // be read again.
            ta.recycle();
        }
    }

    /**
     * Weights change only when both buttons are visible. A single button keeps whatever weight it
     * already has.
     */
    public void setButtonVisible(boolean isCancel, boolean isOk) {
        binding.btnCancel.setVisibility(isCancel ? VISIBLE : GONE);
        binding.btnOk.setVisibility(isOk ? VISIBLE : GONE);
        binding.btnSplitGap.setVisibility(isCancel && isOk ? VISIBLE : GONE);

        if (isCancel && isOk) {
            if (asymmetry) {
                LayoutParams params = (LayoutParams) binding.btnCancel.getLayoutParams();
                params.weight = 90f;
                binding.btnCancel.setLayoutParams(params);

                params = (LayoutParams) binding.btnOk.getLayoutParams();
                params.weight = 214f;
                binding.btnOk.setLayoutParams(params);
            } else {
                LayoutParams params = (LayoutParams) binding.btnCancel.getLayoutParams();
                params.weight = 1f;
                binding.btnCancel.setLayoutParams(params);

                params = (LayoutParams) binding.btnOk.getLayoutParams();
                params.weight = 1f;
                binding.btnOk.setLayoutParams(params);
            }
        }
    }

    public void setCancelOnClickListener(Runnable onClick) {
        // The wrapper always passes the button to blockDoubleClick. A null Runnable leaves only
        // that call.
        binding.btnCancel.setOnClickListener(v -> {
            BaseActivity.blockDoubleClick(binding.btnCancel);
            if (onClick != null)
                onClick.run();
        });
    }

    public void setCancelBtnEnable(boolean enable) {
        binding.btnCancel.setEnabled(enable);
        // Disabled buttons ignore custom colors and use the matching disable label color.
        binding.btnCancel.setTextColor(getNormalTextColor(false, enable));
    }

    public void setCancelBtnText(int resid) {
        binding.btnCancel.setText(resid);
    }

    public void setCancelBtnText(String text) {
        binding.btnCancel.setText(text);
    }

    public boolean isCancelBtnEnabled() {
        return binding.btnCancel.isEnabled();
    }

    public void setOkOnClickListener(Runnable onClick) {
        binding.btnOk.setOnClickListener(v -> {
            BaseActivity.blockDoubleClick(binding.btnOk);
            if (onClick != null)
                onClick.run();
        });
    }

    public void setOkBtnEnable(boolean enable) {
        binding.btnOk.setEnabled(enable);
        binding.btnOk.setTextColor(getNormalTextColor(true, enable));
    }

    public void setOkBtnText(int resid) {
        binding.btnOk.setText(resid);
    }

    public void setOkBtnText(String text) {
        binding.btnOk.setText(text);
    }

    public String getOkBtnText() {
        return binding.btnOk.getText().toString();
    }

    public boolean isOkBtnEnabled() {
        return binding.btnOk.isEnabled();
    }

    public void setOkBtnTextColor(int color) {
        binding.btnOk.setTextColor(color);
    }

    /**
     * Only stores the flag; the weights change on the next setButtonVisible call.
     */
    public void setAsymmetry(boolean asymmetry) {
        this.asymmetry = asymmetry;
    }

    /**
     * Only hides the gap; a later setButtonVisible with both buttons shows it again.
     */
    public void clearGap() {
        binding.btnSplitGap.setVisibility(GONE);
    }

    private int getRolloverBg(boolean primary) {
        if ("white".equals(bgColorType))
            return primary ? R.drawable.g_primary_button_white_bg_rollover : R.drawable.g_secondary_button_white_bg_rollover;
        else
            return primary ? R.drawable.g_primary_button_black_bg_rollover : R.drawable.g_secondary_button_black_bg_rollover;
    }

    private int getRolloverTextColor(boolean primary) {
        if ("white".equals(bgColorType))
            return getColor(primary ? R.color.button_white_primary_rollover_label : R.color.button_white_secondary_rollover_label);
        else
            return getColor(primary ? R.color.button_black_primary_rollover_label : R.color.button_black_secondary_rollover_label);
    }

    private int getNormalBg(boolean primary) {
        if ("white".equals(bgColorType))
            return primary ? R.drawable.g_primary_button_white_bg : R.drawable.g_secondary_button_white_bg;
        else
            return primary ? R.drawable.g_primary_button_black_bg : R.drawable.g_secondary_button_black_bg;
    }

    /**
     * Example: with okColor set, getNormalTextColor(true, true) returns okColor.
     * getNormalTextColor(true, false) returns the white or black primary disable label.
     */
    private int getNormalTextColor(boolean primary, boolean enable) {

        if (enable) {
            if (primary && okColor != 0) {
                return okColor;
            } else if (!primary && cancelColor != 0) {
                return cancelColor;
            }
        }

        if ("white".equals(bgColorType))
            return getColor(primary ? enable ? R.color.button_white_primary_normal_label : R.color.button_white_primary_disable_label : enable ? R.color.button_white_secondary_normal_label : R.color.button_white_secondary_disable_label);
        else
            return getColor(primary ? enable ? R.color.button_black_primary_normal_label : R.color.button_black_primary_disable_label : enable ? R.color.button_black_secondary_normal_label : R.color.button_black_secondary_disable_label);
    }

    /**
     * A null view gets no listener and keeps its default touch handling.
     */
    private void viewOnTouchListener(MyTextView view, boolean primary) {
        if (view == null)
            return;

        // ACTION_DOWN switches to the rollover background and label. UP, CANCEL and OUTSIDE
        // restore the normal look with the enabled label color.
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(getRolloverBg(primary));
                    ((MyTextView) v).setTextColor(getRolloverTextColor(primary));
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    v.setBackgroundResource(getNormalBg(primary));
                    ((MyTextView) v).setTextColor(getNormalTextColor(primary, true));
                    break;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    v.performClick();
                }
            }

            return v.onTouchEvent(event);
        });
    }

    /**
     * ContextCompat resolves the color against this view's context theme on every API level.
     */
    private int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }
}
