/*
 * Holds a typed handle for the progress layout, exposing the loading image and its RelativeLayout
 * background. Static methods either inflate R.layout.layout_progress or bind a view tree that
 * already exists. The overloads without a component forward DataBindingUtil.getDefaultComponent()
 * to the overloads that take one, and those make the single ViewDataBinding call that creates the
 * instance.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public abstract class LayoutProgressBinding extends ViewDataBinding {
    /**
     * Both view fields are final and assigned once in the constructor.
     */
    @NonNull
    public final ImageView imgLoading;
    @NonNull
    public final RelativeLayout rlProgressBg;
    /**
     * Order is imgLoading then rlProgressBg; the subclass passes its slots in that order.
     */
    protected LayoutProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
          ImageView imgLoading, RelativeLayout rlProgressBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLoading = imgLoading;
        this.rlProgressBg = rlProgressBg;
    }

    @NonNull
    public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the current default component, then defers to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_progress, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is not null it supplies layout params for the new tree; attachToRoot alone
        // decides whether the tree is added to it.
        return ViewDataBinding.<LayoutProgressBinding>inflateInternal(inflater, R.layout.layout_progress, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_progress, null, false, component)
     */
    @NonNull
    @Deprecated
    public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        // No parent, so the caller must add the returned root to a container.
        return ViewDataBinding.<LayoutProgressBinding>inflateInternal(inflater, R.layout.layout_progress, null, false, component);
    }

    public static LayoutProgressBinding bind(@NonNull View view) {
        // For a view already inflated from layout_progress; nothing new is created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static LayoutProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the protected ViewDataBinding.bind with this layout id and narrows the result by
        // cast.
        return (LayoutProgressBinding)bind(component, view, R.layout.layout_progress);
    }
}
