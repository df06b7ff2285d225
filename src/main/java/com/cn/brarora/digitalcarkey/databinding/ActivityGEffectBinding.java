/*
 * Declares the typed handles for the effect settings screen: two CheckBoxes (haptic and sound
 * effect), a top menu LinearLayout, a title bar, and the child binding of an included progress
 * layout. A subclass supplies the views through the protected constructor. The static inflate and
 * bind methods resolve activity_g_effect and the default binding component, then delegate to
 * ViewDataBinding.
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

public abstract class ActivityGEffectBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox cbHaptic;
    @NonNull
    public final android.widget.CheckBox cbSoundEffect;
    @NonNull
    public final android.widget.LinearLayout layoutTopMenu;
    @NonNull
    public final com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar llTitleBar;
    /**
     * Child binding of the included progress layout, not a plain view.
     */
    @NonNull
    public final com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding progressLayout;

    /**
     * _localFieldCount sizes the base class's table of observed local fields. Each view lands in
     * the final field of the same name.
     */
    protected ActivityGEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.CheckBox cbHaptic,
        android.widget.CheckBox cbSoundEffect,
        android.widget.LinearLayout layoutTopMenu,
        com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar llTitleBar,
        com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding progressLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbHaptic = cbHaptic;
        this.cbSoundEffect = cbSoundEffect;
        this.layoutTopMenu = layoutTopMenu;
        this.llTitleBar = llTitleBar;
        this.progressLayout = progressLayout;
        // Registers the progress binding as contained, so its rebind requests route through this
        // binding.
        setContainedBinding(this.progressLayout);
    }
    @NonNull
    public static ActivityGEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_g_effect, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityGEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout params for activity_g_effect even when attachToRoot is
        // false.
        return ViewDataBinding.<ActivityGEffectBinding>inflateInternal(inflater, R.layout.activity_g_effect, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityGEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_g_effect, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityGEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false leaves the returned root detached until the caller adds it.
        return ViewDataBinding.<ActivityGEffectBinding>inflateInternal(inflater, R.layout.activity_g_effect, null, false, component);
    }
    public static ActivityGEffectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityGEffectBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding DataBindingUtil builds for the view, and the result
        // is cast back to this type.
        return (ActivityGEffectBinding)bind(component, view, R.layout.activity_g_effect);
    }
}
