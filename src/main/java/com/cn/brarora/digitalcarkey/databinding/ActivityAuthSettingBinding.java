/*
 * Declares the binding for the auth setting screen: it exposes the layout's title bar, top menu,
 * two button rows and an included progress binding. Its static inflate and bind entry points all
 * resolve to the activity_auth_setting layout. A subclass supplies the view instances through the
 * protected constructor. The methods without a component argument fill in DataBindingUtil's
 * default component and delegate to the deprecated overloads.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityAuthSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnChangePinRelativelayout;

  @NonNull
  public final LinearLayout btnNewCarRegLinearlayout;

  @NonNull
  public final LinearLayout layoutTopMenu;

  @NonNull
  public final TitleBar llTitleBar;

  @NonNull
  public final LayoutProgressBinding progressLayout;

  /**
   * Views arrive already found by the subclass; _localFieldCount tells the base class how many
   * observed fields the subclass tracks.
   */
  protected ActivityAuthSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnChangePinRelativelayout, LinearLayout btnNewCarRegLinearlayout,
      LinearLayout layoutTopMenu, TitleBar llTitleBar, LayoutProgressBinding progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangePinRelativelayout = btnChangePinRelativelayout;
    this.btnNewCarRegLinearlayout = btnNewCarRegLinearlayout;
    this.layoutTopMenu = layoutTopMenu;
    this.llTitleBar = llTitleBar;
    this.progressLayout = progressLayout;
    // Registers the included progress binding as contained in this one, so its rebinds are driven
    // through this binding.
    setContainedBinding(this.progressLayout);
  }

  @NonNull
  public static ActivityAuthSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_auth_setting under root, which may be null, and attaches only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityAuthSettingBinding>inflateInternal(inflater, R.layout.activity_auth_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree comes back detached.
    return ViewDataBinding.<ActivityAuthSettingBinding>inflateInternal(inflater, R.layout.activity_auth_setting, null, false, component);
  }

  public static ActivityAuthSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_auth_setting layout.
    return (ActivityAuthSettingBinding)bind(component, view, R.layout.activity_auth_setting);
  }
}
