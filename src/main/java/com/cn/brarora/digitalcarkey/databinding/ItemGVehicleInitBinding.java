/*
 * Declares the view handles for the item_g_vehicle_init layout: the same set as the item_g_vehicle
 * binding plus tvIssuseDate. A subclass locates the views and passes them to the protected
 * constructor, which stores each in a public final field, so callers use typed references instead
 * of id lookups. The inflate overloads build a new tree from the layout and the bind overloads
 * wrap an existing one. The shorter variants supply the library's default component and delegate
 * to the deprecated forms.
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
 * Has no variable fields, so after construction its state is only these fixed view references.
 */
public abstract class ItemGVehicleInitBinding extends androidx.databinding.ViewDataBinding {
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

  /**
   * This is the extra field compared with the item_g_vehicle binding; its position right after
   * tvDriverType in the constructor must be kept when arguments are passed.
   */
  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvIssuseDate;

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

  @NonNull
  public final View viewDriverTypeGab;

  /**
   * Seven parameters are MyTextView and five are LinearLayout, so swapping two of the same type
   * compiles but points a field at the wrong view; the View parameter accepts any view at all.
   */
  protected ItemGVehicleInitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView ivMainVehicleMark,
      android.widget.LinearLayout llDriverShare, android.widget.LinearLayout llDriverType,
      android.widget.LinearLayout llEditList, android.widget.LinearLayout llNewVehicle,
      android.widget.RelativeLayout rlVehicleInfo,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvDriverType,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvIssuseDate,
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
    this.tvIssuseDate = tvIssuseDate;
    this.tvShareEndDate = tvShareEndDate;
    this.tvShareInvaild = tvShareInvaild;
    this.tvVehicleModel = tvVehicleModel;
    this.tvVehicleNumber = tvVehicleNumber;
    this.vehicleMarginBottom = vehicleMarginBottom;
    this.viewDriverTypeGab = viewDriverTypeGab;
  }
  @NonNull
  public static ItemGVehicleInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The library default component is filled in here; with attachToRoot false, root still lends
    // its layout parameters to the new top-level view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGVehicleInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGVehicleInitBinding>inflateInternal(inflater, R.layout.item_g_vehicle_init, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGVehicleInitBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent, so the result is detached and the layout's top-level layout
    // parameters are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGVehicleInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null parent and attachToRoot false.
    return ViewDataBinding.<ItemGVehicleInitBinding>inflateInternal(inflater, R.layout.item_g_vehicle_init, null, false, component);
  }

  public static ItemGVehicleInitBinding bind(@NonNull View view) {
    // Wraps a view that already holds the item_g_vehicle_init tree, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemGVehicleInitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the library builds a binding for item_g_vehicle_init, which the
    // layout id passed here selects.
    return (ItemGVehicleInitBinding)bind(component, view, R.layout.item_g_vehicle_init);
  }
}
