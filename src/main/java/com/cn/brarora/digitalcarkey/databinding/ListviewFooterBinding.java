/*
 * Provides a typed handle for the list footer layout, which exposes no views beyond its root.
 * Static methods inflate R.layout.listview_footer or bind an existing tree. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent() on to the ones that take a component.
 * Those make the single ViewDataBinding call that creates the instance.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public abstract class ListviewFooterBinding extends ViewDataBinding {
    /**
     * No view fields, so the constructor only forwards the root and the observable field count.
     */
    protected ListviewFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ListviewFooterBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the current default component, then defers to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.listview_footer, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ListviewFooterBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root gives layout params; attachToRoot decides whether the footer is added to
        // it.
        return ViewDataBinding.<ListviewFooterBinding>inflateInternal(inflater, R.layout.listview_footer, root, attachToRoot, component);
    }

    @NonNull
    public static ListviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached footer through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.listview_footer, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ListviewFooterBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        // Null parent and false attach: the caller adds the root wherever the footer belongs.
        return ViewDataBinding.<ListviewFooterBinding>inflateInternal(inflater, R.layout.listview_footer, null, false, component);
    }

    public static ListviewFooterBinding bind(@NonNull View view) {
        // For a view already inflated from listview_footer.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ListviewFooterBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the protected ViewDataBinding.bind with this layout id and narrows the result by
        // cast.
        return (ListviewFooterBinding)bind(component, view, R.layout.listview_footer);
    }
}
