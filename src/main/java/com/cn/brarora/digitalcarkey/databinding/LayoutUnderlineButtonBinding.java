/*
 * Gives typed access to an underline-button layout: a caption text view, the RelativeLayout
 * container and two underline views. Static methods either inflate
 * R.layout.layout_underline_button or bind a view tree that already exists. Each overload without
 * a component forwards DataBindingUtil.getDefaultComponent() to the one taking a component. That
 * overload makes the single ViewDataBinding call that produces the instance, whose four fields are
 * filled through the protected constructor.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class LayoutUnderlineButtonBinding extends ViewDataBinding {
    /**
     * All four view fields are final and set once by the constructor.
     */
    @NonNull
    public final MyTextView caption;
    @NonNull
    public final RelativeLayout layoutButton;
    @NonNull
    public final View underline;
    @NonNull
    public final View underlineOver;
    /**
     * The argument order caption, layoutButton, underline, underlineOver must match the subclass's
     * casts; underline and underlineOver are both View, so swapping them would compile and run
     * with the two views reversed.
     */
    protected LayoutUnderlineButtonBinding(Object _bindingComponent, View _root,
          int _localFieldCount, MyTextView caption, RelativeLayout layoutButton, View underline,
          View underlineOver) {
        // Passes the observable field count, which the subclass sets to 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.caption = caption;
        this.layoutButton = layoutButton;
        this.underline = underline;
        this.underlineOver = underlineOver;
    }

    @NonNull
    public static LayoutUnderlineButtonBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the current default component, then defers to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_underline_button, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static LayoutUnderlineButtonBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root, when not null, gives layout params; attachToRoot decides whether the tree is added
        // to it.
        return ViewDataBinding.<LayoutUnderlineButtonBinding>inflateInternal(inflater, R.layout.layout_underline_button, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutUnderlineButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_underline_button, null, false, component)
     */
    @NonNull
    @Deprecated
    public static LayoutUnderlineButtonBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        // No parent is given, so the caller must place the returned root itself.
        return ViewDataBinding.<LayoutUnderlineButtonBinding>inflateInternal(inflater, R.layout.layout_underline_button, null, false, component);
    }

    public static LayoutUnderlineButtonBinding bind(@NonNull View view) {
        // For a view already inflated from layout_underline_button; nothing new is created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static LayoutUnderlineButtonBinding bind(@NonNull View view,
          @Nullable Object component) {
        // Calls the protected ViewDataBinding.bind with this layout id and narrows the result by
        // cast.
        return (LayoutUnderlineButtonBinding)bind(component, view, R.layout.layout_underline_button);
    }
}
