/*
 * Gives typed, non-null access to the thirteen id-bearing views of the item_g_vehicle_small
 * layout. It also provides the static entry points that inflate that layout or attach to a tree
 * already inflated from it. Each inflate overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that takes one.
 * That overload hands R.layout.item_g_vehicle_small to ViewDataBinding.inflateInternal, and the
 * two bind overloads follow the same pattern. The class is abstract: a subclass supplies the views
 * through the protected constructor and implements the rebind cycle.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class ItemGVehicleSmallBinding extends ViewDataBinding {
  @NonNull
  public final MyTextView ivMainVehicleMark;

  @NonNull
  public final LinearLayout llDriverShare;

  @NonNull
  public final LinearLayout llDriverType;

  @NonNull
  public final LinearLayout llEditList;

  @NonNull
  public final LinearLayout llNewVehicle;

  @NonNull
  public final RelativeLayout rlVehicleInfo;

  @NonNull
  public final MyTextView tvDriverType;

  @NonNull
  public final MyTextView tvShareEndDate;

  @NonNull
  public final MyTextView tvShareInvaild;

  @NonNull
  public final MyTextView tvVehicleModel;

  @NonNull
  public final MyTextView tvVehicleNumber;

  @NonNull
  public final LinearLayout vehicleMarginBottom;

  @NonNull
  public final View viewDriverTypeGab;

  /**
   * Views arrive in alphabetical order of field name, not layout order, and each is assigned
   * straight to its same-named final field. A subclass must pass them in exactly this order,
   * because swapping two views of the same type, such as two LinearLayouts, still compiles but
   * wires the wrong view to the field. _localFieldCount sizes the base class's table of observed
   * fields.
   */
  protected ItemGVehicleSmallBinding(Object _bindingComponent, View _root, int _localFieldCount, MyTextView ivMainVehicleMark, LinearLayout llDriverShare, LinearLayout llDriverType, LinearLayout llEditList, LinearLayout llNewVehicle, RelativeLayout rlVehicleInfo, MyTextView tvDriverType, MyTextView tvShareEndDate, MyTextView tvShareInvaild, MyTextView tvVehicleModel, MyTextView tvVehicleNumber, LinearLayout vehicleMarginBottom, View viewDriverTypeGab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMainVehicleMark = ivMainVehicleMark;
    this.llDriverShare = llDriverShare;
    this.llDriverType = llDriverType;
    this.llEditList = llEditList;
    this.llNewVehicle = llNewVehicle;
    this.rlVehicleInfo = rlVehicleInfo;
    this.tvDriverType = tvDriverType;
    this.tvShareEndDate = tvShareEndDate;
    this.tvShareInvaild = tvShareInvaild;
    this.tvVehicleModel = tvVehicleModel;
    this.tvVehicleNumber = tvVehicleNumber;
    this.vehicleMarginBottom = vehicleMarginBottom;
    this.viewDriverTypeGab = viewDriverTypeGab;
  }

  @NonNull
  public static ItemGVehicleSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root leaves the view unattached whatever attachToRoot says. A non-null root with
    // attachToRoot false only lends layout parameters, and with attachToRoot true the view is also
    // added to root, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_g_vehicle_small, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemGVehicleSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component stays typed as Object and is cast back to a binding component inside
    // ViewDataBinding, so an object of another type fails there at run time rather than at compile
    // time.
    return ViewDataBinding.<ItemGVehicleSmallBinding>inflateInternal(inflater, R.layout.item_g_vehicle_small, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGVehicleSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is never attached and gets no layout parameters from a
    // container; callers add getRoot() to a container themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_g_vehicle_small, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemGVehicleSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemGVehicleSmallBinding>inflateInternal(inflater, R.layout.item_g_vehicle_small, null, false, component);
  }

  /**
   * The view must be the root of a view tree inflated from item_g_vehicle_small.
   */
  public static ItemGVehicleSmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemGVehicleSmallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding; it holds for a tree built
    // from this layout id.
    return (ItemGVehicleSmallBinding)bind(component, view, R.layout.item_g_vehicle_small);
  }
}
