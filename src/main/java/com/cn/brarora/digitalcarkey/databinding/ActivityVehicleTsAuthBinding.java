/*
 * Gives typed access to the views of the activity_vehicle_ts_auth layout, plus the binding of its
 * included progress layout. The public final fields expose those views and that binding. The
 * static factories either inflate the layout or attach to a view tree that is already inflated.
 * Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_vehicle_ts_auth, and that call builds the concrete binding which fills these
 * fields.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityVehicleTsAuthBinding extends ViewDataBinding {
  @NonNull
  public final BottomButton btnRegisterOkTextview;

  @NonNull
  public final EditText etVehicleVrn;

  @NonNull
  public final ImageButton ibInputDeleteVrn;

  @NonNull
  public final TitleBar llTitleBar;

  /**
   * This holds the binding of the included progress layout rather than a plain view, so its own
   * views are reached through it.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final RelativeLayout tsAuthLayout;

  @NonNull
  public final LinearLayout tsAuthLayout2;

  @NonNull
  public final MyTextView tvDriverName;

  /**
   * Only subclasses call this, and they pass views already located in the inflated tree.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivityVehicleTsAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButton btnRegisterOkTextview, EditText etVehicleVrn, ImageButton ibInputDeleteVrn,
      TitleBar llTitleBar, LayoutProgressBinding progressLayout, RelativeLayout tsAuthLayout,
      LinearLayout tsAuthLayout2, MyTextView tvDriverName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegisterOkTextview = btnRegisterOkTextview;
    this.etVehicleVrn = etVehicleVrn;
    this.ibInputDeleteVrn = ibInputDeleteVrn;
    this.llTitleBar = llTitleBar;
    this.progressLayout = progressLayout;
    // Registers the included binding as contained, so any rebind it requests is routed through
    // this binding. It must follow the assignment above because it reads that field.
    setContainedBinding(this.progressLayout);
    this.tsAuthLayout = tsAuthLayout;
    this.tsAuthLayout2 = tsAuthLayout2;
    this.tvDriverName = tvDriverName;
  }

  @NonNull
  public static ActivityVehicleTsAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so the result matches the deprecated overload called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVehicleTsAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVehicleTsAuthBinding>inflateInternal(inflater, R.layout.activity_vehicle_ts_auth, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVehicleTsAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere, so the caller must add it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVehicleTsAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVehicleTsAuthBinding>inflateInternal(inflater, R.layout.activity_vehicle_ts_auth, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_vehicle_ts_auth, using the default component.
   */
  public static ActivityVehicleTsAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVehicleTsAuthBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVehicleTsAuthBinding)bind(component, view, R.layout.activity_vehicle_ts_auth);
  }
}
