/*
 * Gives typed access to the fragment_main_issu layout through static inflate and bind methods and
 * three final view fields: a title, a text and a bottom button. The inflate overloads and the bind
 * overloads all pass R.layout.fragment_main_issu to the base ViewDataBinding code, which returns
 * the concrete subclass that is cast here.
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
public abstract class FragmentMainIssuBinding extends ViewDataBinding {

    /**
     * Supplies DataBindingUtil's default component. root may be null, and in that case
     * attachToRoot has no effect.
     */
    public static FragmentMainIssuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainIssuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id tells the base class which binding class to build.
        return (FragmentMainIssuBinding)ViewDataBinding.<FragmentMainIssuBinding>inflateInternal(inflater, R.layout.fragment_main_issu, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * view tree.
     */
    public static FragmentMainIssuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainIssuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentMainIssuBinding)ViewDataBinding.<FragmentMainIssuBinding>inflateInternal(inflater, R.layout.fragment_main_issu, null, false, component);
    }
    /**
     * Binds a view already inflated from fragment_main_issu, using the default component.
     */
    public static FragmentMainIssuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainIssuBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding built for the supplied view.
        return (FragmentMainIssuBinding)bind(component, view, R.layout.fragment_main_issu);
    }
    /**
     * Set once by the constructor from the mapped tree and never changed afterwards.
     */
    @NonNull
    public final BottomButton llBottomButton;
    @NonNull
    public final MyTextView textView;
    @NonNull
    public final MyTextView titleTextView;

    protected FragmentMainIssuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomButton llBottomButton
        , MyTextView textView
        , MyTextView titleTextView
    ) {
        // The local field count tells the base class how many observable fields to watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.llBottomButton = llBottomButton;
        this.textView = textView;
        this.titleTextView = titleTextView;
    }
}
