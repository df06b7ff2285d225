/*
 * Exposes the single ListView of the protocol viewer layout and the static factories that produce
 * a binding for it. inflate creates the view tree from activity_protocol_viewer, and bind wraps an
 * existing one. Both route through the data binding framework, which picks the concrete subclass.
 * The shorter overloads supply the default component.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public abstract class ActivityProtocolViewerBinding extends ViewDataBinding {

    @NonNull
    public final ListView listView;

    protected ActivityProtocolViewerBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView listView) {
        // _localFieldCount is how many observable fields the subclass watches.
        // ActivityProtocolViewerBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }

    @NonNull
    public static ActivityProtocolViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityProtocolViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root or root only supplies
        // layout parameters.
        return (ActivityProtocolViewerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_protocol_viewer, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityProtocolViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityProtocolViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the result is detached and gets no parent layout
        // parameters.
        return (ActivityProtocolViewerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_protocol_viewer, (ViewGroup) null, false, component);
    }

    @NonNull
    public static ActivityProtocolViewerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityProtocolViewerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires a view tree inflated from activity_protocol_viewer.
        return (ActivityProtocolViewerBinding) bind(component, view, R.layout.activity_protocol_viewer);
    }
}
