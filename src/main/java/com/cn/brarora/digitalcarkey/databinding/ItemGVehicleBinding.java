/*
 * Declares the view handles for the item_g_vehicle layout and the ways to obtain them. A subclass
 * constructor passes each located view into the protected constructor, which stores it in a public
 * final field, so callers reach views through the binding instead of searching by id. The static
 * inflate overloads create a new tree from the layout, while the bind overloads wrap a tree that
 * was already inflated. The variants without a component argument fill in the library's default
 * component and forward to the deprecated ones.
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

/**
 * Holds no binding variables, so every field here is a view reference that stays fixed for the
 * life of the instance.
 */
public abstract class ItemGVehicleBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView ivMainVehicleMark;

  @NonNull
  public final android.widget.LinearLayout llDriverShare;

  @NonNull
  public final android.widget.LinearLayout llDriverType;

  @NonNull
  public final android.widget.LinearLayout llEditList;

  @NonNull
  public final android.widget.LinearLayout llNewVehicle;

  @NonNull
  public final android.widget.RelativeLayout rlVehicleInfo;

  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvDriverType;

  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareEndDate;

  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareInvaild;

  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvVehicleModel;

  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvVehicleNumber;

  @NonNull
  public final android.widget.LinearLayout vehicleMarginBottom;

  /**
   * Typed as a plain View rather than a layout class, so only View methods such as setVisibility
   * are available without a cast.
   */
  @NonNull
  public final View viewDriverTypeGab;

  /**
   * The arguments arrive already cast and in this parameter order; several share a type, so
   * passing two LinearLayouts or two MyTextViews in swapped positions would still compile but
   * point the fields at the wrong views.
   */
  protected ItemGVehicleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView ivMainVehicleMark,
      android.widget.LinearLayout llDriverShare, android.widget.LinearLayout llDriverType,
      android.widget.LinearLayout llEditList, android.widget.LinearLayout llNewVehicle,
      android.widget.RelativeLayout rlVehicleInfo,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvDriverType,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareEndDate,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareInvaild,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvVehicleModel,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvVehicleNumber,
      android.widget.LinearLayout vehicleMarginBottom, View viewDriverTypeGab) {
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
  public static ItemGVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the new tree to root; with false, root only supplies layout
    // parameters for the inflated top-level view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGVehicleBinding>inflateInternal(inflater, R.layout.item_g_vehicle, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned tree is detached and its top-level layout
    // parameters are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGVehicleBinding>inflateInternal(inflater, R.layout.item_g_vehicle, null, false, component);
  }

  public static ItemGVehicleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemGVehicleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id restricts the lookup to item_g_vehicle, and the result is cast to this
    // abstract type.
    return (ItemGVehicleBinding)bind(component, view, R.layout.item_g_vehicle);
  }
}
