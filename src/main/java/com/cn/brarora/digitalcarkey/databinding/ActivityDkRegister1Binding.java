/*
 * Declares three typed handles for the activity_dk_register_1 layout, a LinearLayout and two
 * MyTextViews, together with static inflate and bind methods that return this type. Overloads
 * without a component take DataBindingUtil's default and forward to the deprecated ones, which
 * pass the layout id to the base class.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class ActivityDkRegister1Binding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutDkRegister1;

    @NonNull
    public final MyTextView tvStep01Desc;

    @NonNull
    public final MyTextView tvStep01Subject;

    /**
     * Both text arguments are MyTextView, so swapping tvStep01Desc and tvStep01Subject in a
     * subclass compiles but binds each field to the other view.
     */
    protected ActivityDkRegister1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout layoutDkRegister1, MyTextView tvStep01Desc, MyTextView tvStep01Subject) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutDkRegister1 = layoutDkRegister1;
        this.tvStep01Desc = tvStep01Desc;
        this.tvStep01Subject = tvStep01Subject;
    }

    /**
     * With attachToRoot false, root only provides layout parameters and the caller attaches the
     * view.
     */
    @NonNull
    public static ActivityDkRegister1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDkRegister1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDkRegister1Binding>inflateInternal(inflater, R.layout.activity_dk_register_1, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the layout parameters declared on the root view are not applied.
     */
    @NonNull
    public static ActivityDkRegister1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDkRegister1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityDkRegister1Binding>inflateInternal(inflater, R.layout.activity_dk_register_1, null, false, component);
    }

    /**
     * Needs the root of a tree inflated from activity_dk_register_1, because the cast of the
     * library's result assumes that layout.
     */
    public static ActivityDkRegister1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDkRegister1Binding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityDkRegister1Binding)bind(component, view, R.layout.activity_dk_register_1);
    }
}
