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
 * Binding base for item_g_vehicle_add_share; it has no public view fields, so callers only get the
 * root through getRoot.
 */
public abstract class ItemGVehicleAddShareBinding extends androidx.databinding.ViewDataBinding {
  protected ItemGVehicleAddShareBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  @NonNull
  public static ItemGVehicleAddShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil; this can be null when no custom component
    // was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGVehicleAddShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // the layout parameters.
    return ViewDataBinding.<ItemGVehicleAddShareBinding>inflateInternal(inflater, R.layout.item_g_vehicle_add_share, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGVehicleAddShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGVehicleAddShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters in the root element of the XML have no parent
    // to be resolved against.
    return ViewDataBinding.<ItemGVehicleAddShareBinding>inflateInternal(inflater, R.layout.item_g_vehicle_add_share, null, false, component);
  }

  public static ItemGVehicleAddShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   * Pass DataBindingUtil.getDefaultComponent() if there is no custom
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemGVehicleAddShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated from item_g_vehicle_add_share; the layout id passed here must match
    // the one the view was inflated from.
    return (ItemGVehicleAddShareBinding)bind(component, view, R.layout.item_g_vehicle_add_share);
  }
}
