/*
 * Holds the detail-viewer layout's two buttons, their container and a text view, and offers static
 * inflate and bind methods that return this type for activity_detail_viewer. The plain overloads
 * fill in DataBindingUtil's default component and forward to the deprecated ones. Those call the
 * base class's inflateInternal or bind with the layout id. Subclasses pass the looked-up views to
 * the protected constructor, the only place the fields are assigned.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public abstract class ActivityDetailViewerBinding extends ViewDataBinding {

    @NonNull
    public final Button PreviousButton;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView dataTextView;

    @NonNull
    public final Button nextButton;

    /**
     * A subclass must pass the views in this exact order: PreviousButton, buttonLayout,
     * dataTextView, nextButton. The two Button arguments share a type, so swapping them would
     * still compile but exchange the buttons.
     */
    protected ActivityDetailViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button PreviousButton, LinearLayout buttonLayout, TextView dataTextView,
        Button nextButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.PreviousButton = PreviousButton;
        this.buttonLayout = buttonLayout;
        this.dataTextView = dataTextView;
        this.nextButton = nextButton;
    }

    @NonNull
    public static ActivityDetailViewerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form but with the default component; with attachToRoot true,
        // the inflated root is added to root and the binding is still returned.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDetailViewerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDetailViewerBinding>inflateInternal(inflater, R.layout.activity_detail_viewer, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDetailViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDetailViewerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent and false, the caller must attach the returned root view itself.
        return ViewDataBinding.<ActivityDetailViewerBinding>inflateInternal(inflater, R.layout.activity_detail_viewer, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating. The cast of the library's result assumes the
     * view came from activity_detail_viewer.
     */
    public static ActivityDetailViewerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDetailViewerBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityDetailViewerBinding)bind(component, view, R.layout.activity_detail_viewer);
    }
}
