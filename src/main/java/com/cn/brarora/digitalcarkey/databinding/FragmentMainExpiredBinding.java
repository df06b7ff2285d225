/*
 * Gives typed access to the fragment_main_expired layout. Static inflate and bind methods produce
 * the binding from a LayoutInflater or from an existing view, and four final fields expose the
 * title, description, second text and bottom button views. Every path reaches the base
 * ViewDataBinding code with R.layout.fragment_main_expired, which chooses the concrete subclass
 * that is then cast to this type.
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
public abstract class FragmentMainExpiredBinding extends ViewDataBinding {

    /**
     * Fills in the default component from DataBindingUtil. A null root is allowed, and
     * attachToRoot is then ignored.
     */
    public static FragmentMainExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which binding class the base class creates for the inflated views.
        return (FragmentMainExpiredBinding)ViewDataBinding.<FragmentMainExpiredBinding>inflateInternal(inflater, R.layout.fragment_main_expired, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent and without attaching, so the caller places the returned root
     * itself.
     */
    public static FragmentMainExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentMainExpiredBinding)ViewDataBinding.<FragmentMainExpiredBinding>inflateInternal(inflater, R.layout.fragment_main_expired, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from fragment_main_expired, using the default
     * component.
     */
    public static FragmentMainExpiredBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainExpiredBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing the layout id lets the base class construct the matching binding for this view.
        return (FragmentMainExpiredBinding)bind(component, view, R.layout.fragment_main_expired);
    }
    /**
     * Each view field is set once in the constructor from the mapped tree and is final afterwards.
     */
    @NonNull
    public final BottomButton llBottomButton;
    @NonNull
    public final MyTextView textView2;
    @NonNull
    public final MyTextView textViewDesc;
    @NonNull
    public final MyTextView titleTextView;

    protected FragmentMainExpiredBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomButton llBottomButton
        , MyTextView textView2
        , MyTextView textViewDesc
        , MyTextView titleTextView
    ) {
        // The local field count tells the base class how many observable fields need listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.llBottomButton = llBottomButton;
        this.textView2 = textView2;
        this.textViewDesc = textViewDesc;
        this.titleTextView = titleTextView;
    }
}
