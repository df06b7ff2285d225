/*
 * Gives typed access to the fragment_main_deleted layout. Static inflate and bind entry points
 * turn the layout, or a view already inflated from it, into this binding, and four final fields
 * expose its title, description, second text and bottom button views. Each entry point ends in the
 * base ViewDataBinding code with R.layout.fragment_main_deleted, and the concrete subclass it
 * returns is cast to this type.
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
public abstract class FragmentMainDeletedBinding extends ViewDataBinding {

    /**
     * Uses the process-wide default component from DataBindingUtil. root may be null, and
     * attachToRoot only has an effect when root is not null.
     */
    public static FragmentMainDeletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainDeletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentMainDeletedBinding)ViewDataBinding.<FragmentMainDeletedBinding>inflateInternal(inflater, R.layout.fragment_main_deleted, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * view tree itself.
     */
    public static FragmentMainDeletedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainDeletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentMainDeletedBinding)ViewDataBinding.<FragmentMainDeletedBinding>inflateInternal(inflater, R.layout.fragment_main_deleted, null, false, component);
    }
    /**
     * Binds a view that was already inflated from fragment_main_deleted, using the default
     * component.
     */
    public static FragmentMainDeletedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMainDeletedBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to construct for the given view.
        return (FragmentMainDeletedBinding)bind(component, view, R.layout.fragment_main_deleted);
    }
    /**
     * Each view field is assigned once in the constructor from the mapped tree and is never
     * reassigned.
     */
    @NonNull
    public final BottomButton llBottomButton;
    @NonNull
    public final MyTextView textView2;
    @NonNull
    public final MyTextView textViewDesc;
    @NonNull
    public final MyTextView titleTextView;

    protected FragmentMainDeletedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomButton llBottomButton
        , MyTextView textView2
        , MyTextView textViewDesc
        , MyTextView titleTextView
    ) {
        // The local field count tells the base class how many observable fields it must track.
        super(_bindingComponent, _root, _localFieldCount);
        this.llBottomButton = llBottomButton;
        this.textView2 = textView2;
        this.textViewDesc = textViewDesc;
        this.titleTextView = titleTextView;
    }
}
