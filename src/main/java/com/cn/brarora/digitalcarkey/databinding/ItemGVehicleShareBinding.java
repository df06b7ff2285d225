/*
 * Declares the view handles for the item_g_vehicle_share layout: two ImageViews, two LinearLayouts
 * and five MyTextViews, each stored by the protected constructor in a public final field. The
 * static inflate overloads create a fresh tree from the layout and the bind overloads wrap one
 * that already exists. The variants without a component argument pass the library's default
 * component to the deprecated ones, which call the library with this layout id.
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

public abstract class ItemGVehicleShareBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Declared as a LinearLayout rather than a Button, so click handling is set on the layout
   * container itself.
   */
  @NonNull
  public final android.widget.LinearLayout btnShareCancel;

  @NonNull
  public final android.widget.ImageView ivProfileImage;

  @NonNull
  public final android.widget.ImageView ivShareCancel;

  @NonNull
  public final android.widget.LinearLayout llNameBody;

  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareExpiredDate;

  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareFamilyName;

  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareName;

  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvSharePhone;

  @NonNull
  public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareStatusInfo;

  /**
   * Parameter order must match the caller's arguments; with five MyTextViews and pairs of
   * ImageViews and LinearLayouts, a swap compiles silently but wires a field to the wrong view.
   */
  protected ItemGVehicleShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout btnShareCancel, android.widget.ImageView ivProfileImage,
      android.widget.ImageView ivShareCancel, android.widget.LinearLayout llNameBody,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareExpiredDate,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareFamilyName,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareName,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvSharePhone,
      com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvShareStatusInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShareCancel = btnShareCancel;
    this.ivProfileImage = ivProfileImage;
    this.ivShareCancel = ivShareCancel;
    this.llNameBody = llNameBody;
    this.tvShareExpiredDate = tvShareExpiredDate;
    this.tvShareFamilyName = tvShareFamilyName;
    this.tvShareName = tvShareName;
    this.tvSharePhone = tvSharePhone;
    this.tvShareStatusInfo = tvShareStatusInfo;
  }
  @NonNull
  public static ItemGVehicleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; when attachToRoot is false, root only provides layout
    // parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGVehicleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGVehicleShareBinding>inflateInternal(inflater, R.layout.item_g_vehicle_share, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGVehicleShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back detached with the root element's layout
    // parameters ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGVehicleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGVehicleShareBinding>inflateInternal(inflater, R.layout.item_g_vehicle_share, null, false, component);
  }

  public static ItemGVehicleShareBinding bind(@NonNull View view) {
    // For a view already inflated from item_g_vehicle_share, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemGVehicleShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding for the given layout id, and the result is cast to this
    // abstract type.
    return (ItemGVehicleShareBinding)bind(component, view, R.layout.item_g_vehicle_share);
  }
}
