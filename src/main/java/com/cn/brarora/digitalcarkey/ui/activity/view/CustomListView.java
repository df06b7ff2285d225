/*
 * A ListView that reports the start of each touch gesture to an optional CommonListener through
 * goNext. It leaves the list's own touch handling unchanged.
 */
package com.cn.brarora.digitalcarkey.ui.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;

public class CustomListView extends ListView {
    /**
     * May stay null; touches are then handled as in a plain ListView.
     */
    private CommonListener listener;

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCommonListener(CommonListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN, so goNext runs once per gesture, including when the touch lands on a
        // child row.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.goNext();
            }
        }

        // The superclass result still decides interception, so the listener cannot consume or
        // redirect the event.
        return super.onInterceptTouchEvent(ev);
    }
}
