/*
 * Gives named access to ten views in the item_g_main_vehicle_info layout: five LinearLayout
 * containers, one UnderlineButton and four MyTextView labels. The binding is built through
 * inflate, which creates the layout, or bind, which wraps a view already inflated from it.
 * Overloads without a component fill in DataBindingUtil's default and defer to the
 * Object-component versions. The constructor assigns every field once, and the fields do not
 * change afterwards.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.UnderlineButton;

public abstract class ItemGMainVehicleInfoBinding extends ViewDataBinding {
  /**
   * Typed as LinearLayout, unlike btnVehicleList2, which is an UnderlineButton.
   */
  @NonNull
  public final LinearLayout btnVehicleList;

  @NonNull
  public final UnderlineButton btnVehicleList2;

  @NonNull
  public final LinearLayout llDriverShare;

  @NonNull
  public final LinearLayout llDriverType;

  @NonNull
  public final LinearLayout llNewVehicle;

  @NonNull
  public final LinearLayout llNewVehicleList;

  @NonNull
  public final MyTextView tvDriverType;

  @NonNull
  public final MyTextView tvShareEndDate;

  @NonNull
  public final MyTextView tvVehicleModel;

  @NonNull
  public final MyTextView tvVehicleNumber;

  /**
   * The LinearLayout and MyTextView parameters come in runs of the same type, so a reordering
   * compiles silently; subclasses must pass views in exactly this order.
   */
  protected ItemGMainVehicleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnVehicleList, UnderlineButton btnVehicleList2, LinearLayout llDriverShare, LinearLayout llDriverType, LinearLayout llNewVehicle, LinearLayout llNewVehicleList, MyTextView tvDriverType, MyTextView tvShareEndDate, MyTextView tvVehicleModel, MyTextView tvVehicleNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVehicleList = btnVehicleList;
    this.btnVehicleList2 = btnVehicleList2;
    this.llDriverShare = llDriverShare;
    this.llDriverType = llDriverType;
    this.llNewVehicle = llNewVehicle;
    this.llNewVehicleList = llNewVehicleList;
    this.tvDriverType = tvDriverType;
    this.tvShareEndDate = tvShareEndDate;
    this.tvVehicleModel = tvVehicleModel;
    this.tvVehicleNumber = tvVehicleNumber;
  }

  @NonNull
  public static ItemGMainVehicleInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the tree is added to root or whether root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_g_main_vehicle_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemGMainVehicleInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id to ViewDataBinding, which inflates it and returns the binding created
    // for that layout.
    return ViewDataBinding.<ItemGMainVehicleInfoBinding>inflateInternal(inflater, R.layout.item_g_main_vehicle_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGMainVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_g_main_vehicle_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemGMainVehicleInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemGMainVehicleInfoBinding>inflateInternal(inflater, R.layout.item_g_main_vehicle_info, null, false, component);
  }

  public static ItemGMainVehicleInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemGMainVehicleInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_g_main_vehicle_info layout for the binding built from this
    // layout id to match the cast.
    return (ItemGMainVehicleInfoBinding)bind(component, view, R.layout.item_g_main_vehicle_info);
  }
}
