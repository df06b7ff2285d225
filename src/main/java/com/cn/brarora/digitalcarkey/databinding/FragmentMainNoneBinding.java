/*
 * Gives typed access to the fragment_main_none layout through static inflate and bind methods and
 * three final view fields: a title, a text and a bottom button. Each overload passes
 * R.layout.fragment_main_none to the base ViewDataBinding code, which creates the concrete
 * subclass that is cast to this type.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

@SuppressWarnings("unchecked")
public abstract class FragmentMainNoneBinding extends ViewDataBinding {

    /**
     * Uses the default component from DataBindingUtil. A null root is allowed, and attachToRoot is
     * then ignored.
     */
    public static FragmentMainNoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainNoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which binding class the base class creates.
        return (FragmentMainNoneBinding)ViewDataBinding.<FragmentMainNoneBinding>inflateInternal(inflater, R.layout.fragment_main_none, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent and without attaching, so the returned root must be added to a
     * view tree by the caller.
     */
    public static FragmentMainNoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainNoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentMainNoneBinding)ViewDataBinding.<FragmentMainNoneBinding>inflateInternal(inflater, R.layout.fragment_main_none, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_main_none, using the default component.
     */
    public static FragmentMainNoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainNoneBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to build for the view.
        return (FragmentMainNoneBinding)bind(component, view, R.layout.fragment_main_none);
    }
    /**
     * Assigned once in the constructor from the mapped tree and final afterwards.
     */
    @NonNull
    public final BottomButton llBottomButton;
    @NonNull
    public final MyTextView textView;
    @NonNull
    public final MyTextView titleTextView;

    protected FragmentMainNoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomButton llBottomButton
        , MyTextView textView
        , MyTextView titleTextView
    ) {
        // The local field count tells the base class how many observable fields need tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.llBottomButton = llBottomButton;
        this.textView = textView;
        this.titleTextView = titleTextView;
    }
}
