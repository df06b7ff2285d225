/*
 * Exposes the five id-bearing views of the item_vehicle_search layout, one EditText and four
 * LinearLayouts, as final non-null fields. It also provides static factories that inflate that
 * layout or attach to an existing tree of it. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the component-taking versions, which pass
 * R.layout.item_vehicle_search to ViewDataBinding. A subclass supplies the views through the
 * protected constructor.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public abstract class ItemVehicleSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etVehicleSearch;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout llBtnBack;

  @NonNull
  public final LinearLayout llSearchboxLeft;

  @NonNull
  public final LinearLayout llSearchboxTop;

  /**
   * Parameters come in alphabetical field order. The four LinearLayouts share a type, so a
   * subclass that swaps two of them still compiles but wires the wrong view to the field.
   */
  protected ItemVehicleSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etVehicleSearch, LinearLayout layoutSearch, LinearLayout llBtnBack, LinearLayout llSearchboxLeft, LinearLayout llSearchboxTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etVehicleSearch = etVehicleSearch;
    this.layoutSearch = layoutSearch;
    this.llBtnBack = llBtnBack;
    this.llSearchboxLeft = llSearchboxLeft;
    this.llSearchboxTop = llSearchboxTop;
  }

  @NonNull
  public static ItemVehicleSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the new view is added to root. With attachToRoot
    // false, root only supplies layout parameters, and a null root leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_vehicle_search, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemVehicleSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The untyped component is cast inside ViewDataBinding, so an object that is not a
    // DataBindingComponent fails at run time, not here.
    return ViewDataBinding.<ItemVehicleSearchBinding>inflateInternal(inflater, R.layout.item_vehicle_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVehicleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, so the caller must add getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_vehicle_search, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemVehicleSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemVehicleSearchBinding>inflateInternal(inflater, R.layout.item_vehicle_search, null, false, component);
  }

  /**
   * Expects the root view of a tree inflated from item_vehicle_search, for example one inflated
   * without this class.
   */
  public static ItemVehicleSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemVehicleSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Downcast from the base type that ViewDataBinding.bind returns for this layout id.
    return (ItemVehicleSearchBinding)bind(component, view, R.layout.item_vehicle_search);
  }
}
