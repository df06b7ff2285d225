/*
 * Declares the typed view handles of the main screen layout and the static entry points that
 * inflate activity_g_main or bind a view already inflated from it, leaving the slot mapping to a
 * subclass. Each overload without a component argument fetches the default component from
 * DataBindingUtil and delegates to the overload that takes one. The three-argument inflate keeps
 * the parent and attach flag, while the one-argument form inflates with no parent and no
 * attachment.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityGMainBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnMenu;
    @NonNull
    public final CustomViewPager container;
    /**
     * A binding of an included layout rather than a plain view, as is progressLayout.
     */
    @NonNull
    public final ItemGMainVehicleInfoBinding itemMainVehicleInfo;
    @NonNull
    public final LayoutProgressBinding progressLayout;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final MyTextView title;

    /**
     * _localFieldCount is the number of observed local fields the subclass reports, passed
     * straight to the base class.
     */
    protected ActivityGMainBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnMenu, CustomViewPager container, ItemGMainVehicleInfoBinding itemMainVehicleInfo, LayoutProgressBinding progressLayout, TabLayout tabs, MyTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMenu = btnMenu;
        this.container = container;
        this.itemMainVehicleInfo = itemMainVehicleInfo;
        // Links the include to this binding as its container, so it is handled as part of this
        // binding rather than a standalone one; progressLayout is linked the same way below.
        setContainedBinding(this.itemMainVehicleInfo);
        this.progressLayout = progressLayout;
        setContainedBinding(this.progressLayout);
        this.tabs = tabs;
        this.title = title;
    }

    @NonNull
    public static ActivityGMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityGMainBinding)ViewDataBinding.inflateInternal(inflater, com.cn.brarora.digitalcarkey.R.layout.activity_g_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching, so the caller must add the returned root
        // view itself.
        return (ActivityGMainBinding)ViewDataBinding.<ActivityGMainBinding>inflateInternal(inflater, com.cn.brarora.digitalcarkey.R.layout.activity_g_main, null, false, component);
    }

    public static ActivityGMainBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view already inflated from activity_g_main, using the given
        // component.
        return (ActivityGMainBinding)bind(component, view, com.cn.brarora.digitalcarkey.R.layout.activity_g_main);
    }
}
