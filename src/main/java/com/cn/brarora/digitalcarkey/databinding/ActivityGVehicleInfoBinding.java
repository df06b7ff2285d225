/*
 * Binds activity_g_vehicle_info: a FrameLayout named container, a TitleBar, and the binding of an
 * included layout_progress layout. It also provides static factories that inflate or bind that
 * layout by resource id. The constructor stores the three references and links the included
 * binding so that its rebinds run through this one.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityGVehicleInfoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TitleBar llTitleBar;

  /**
   * Binding for the included layout, not a view; its state is tracked separately and linked in the
   * constructor.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  /**
   * Views come in alphabetical field order: container, llTitleBar, progressLayout.
   */
  protected ActivityGVehicleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TitleBar llTitleBar, LayoutProgressBinding progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.llTitleBar = llTitleBar;
    this.progressLayout = progressLayout;
    // Without this link, the included binding would schedule its rebinds apart from this one.
    setContainedBinding(this.progressLayout);
  }

  @NonNull
  public static ActivityGVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGVehicleInfoBinding>inflateInternal(inflater, R.layout.activity_g_vehicle_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGVehicleInfoBinding>inflateInternal(inflater, R.layout.activity_g_vehicle_info, null, false, component);
  }

  public static ActivityGVehicleInfoBinding bind(@NonNull View view) {
    // Only valid for a view tree inflated from activity_g_vehicle_info.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGVehicleInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGVehicleInfoBinding)bind(component, view, R.layout.activity_g_vehicle_info);
  }
}
