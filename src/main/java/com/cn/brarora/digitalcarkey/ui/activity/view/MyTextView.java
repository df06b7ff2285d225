/*
 * A text view that sets one of four bundled asset fonts, chosen by an XML attribute index, and
 * removes the extra font padding. Typeface objects are cached in a static map keyed by font index
 * and shared by all instances.
 */
package com.cn.brarora.digitalcarkey.ui.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cn.brarora.digitalcarkey.R;

import java.util.HashMap;

public class MyTextView extends AppCompatTextView {
    /**
     * Font index 0 to 3 selects these asset paths in this order.
     */
    private static final String[] fonts = new String[] {
            "fonts/GenesisSansHeadCN-Light.otf",
            "fonts/GenesisSansHeadCN-Regular.otf",
            "fonts/GenesisSansTextCN-Bold.otf",
            "fonts/GenesisSansTextCN-Regular.otf"
    };

    /**
     * This static cache outlives the instances; it is read and written without synchronization, so
     * it is used from the UI thread.
     */
    private static final HashMap<Integer, Typeface> typefaceList = new HashMap<>();

    public MyTextView(Context context) {
        super(context);
        init(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * A cached entry is returned directly; otherwise an index at or past the array length falls
     * back to 0, and that font is created from assets and stored under the index actually used.
     */
    public static Typeface getTypeface(Context context, int fontId) {
        Typeface typeface;
        if (typefaceList.containsKey(fontId)) {
            typeface = typefaceList.get(fontId);
        } else {
            if (fonts.length <= fontId) fontId = 0;
            typefaceList.put(fontId, Typeface.createFromAsset(context.getAssets(), fonts[fontId]));
            typeface = typefaceList.get(fontId);
        }
        return typeface;
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes the font is index 0; with attributes, an unset value at styleable
        // index 1 gives index 3.
        int fontId = 0;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
            fontId = ta.getInt(1, 3);
            ta.recycle();
        }

        Typeface typeface = getTypeface(context, fontId);
        setTypeface(typeface);

        // Drop the font's extra top and bottom padding
        setIncludeFontPadding(false);
    }

    @Override
    public boolean performClick() {
        // The result of super.performClick() is ignored and true is always returned.
        super.performClick();
        return true;
    }
}
