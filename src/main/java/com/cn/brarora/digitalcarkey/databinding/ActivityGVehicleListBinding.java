/*
 * Holds typed references to the views of the activity_g_vehicle_list layout, and offers static
 * factories that either inflate that layout or attach to a view that already holds it. The
 * constructor only receives views that a subclass has already located, and it stores each one in a
 * final field, so the references never change after construction. Two of the fields are bindings
 * of included layouts rather than views, and the constructor registers both as contained in this
 * binding. Each factory without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityGVehicleListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView container;

  @NonNull
  public final LinearLayout itemGVehicle;

  /**
   * Binding of an included layout, not a view; its inner views are reached through that binding's
   * own fields.
   */
  @NonNull
  public final ItemVehicleSearchBinding itemVehicleSearch;

  @NonNull
  public final LinearLayout llMainVehicleInfo;

  @NonNull
  public final LinearLayout llSearchResultCount;

  @NonNull
  public final TitleBar llTitleBar;

  @NonNull
  public final LinearLayout llTotalCount;

  @NonNull
  public final LinearLayout llVehicleListTopMenu;

  /**
   * Also the binding of an included layout, registered as contained just like itemVehicleSearch.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final LinearLayout subEditListTitle;

  @NonNull
  public final MyTextView textView;

  @NonNull
  public final MyTextView tvDriverName;

  @NonNull
  public final MyTextView tvEditListCancel;

  @NonNull
  public final MyTextView tvEditListDesc;

  @NonNull
  public final MyTextView tvEditListSave;

  @NonNull
  public final MyTextView tvEditListTitle;

  @NonNull
  public final MyTextView tvNoData;

  @NonNull
  public final MyTextView tvSearchResultCount;

  @NonNull
  public final MyTextView tvTotalCount;

  @NonNull
  public final MyTextView tvVehicleEdit;

  @NonNull
  public final MyTextView tvVehicleSort;

  @NonNull
  public final LinearLayout vehicleListHeader;

  @NonNull
  public final MyTextView vehicleListInfo;

  /**
   * Each parameter is assigned to the field of the same name, so a subclass must pass them in
   * exactly this order; _localFieldCount is handed to the base class unchanged.
   */
  protected ActivityGVehicleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView container, LinearLayout itemGVehicle, ItemVehicleSearchBinding itemVehicleSearch,
      LinearLayout llMainVehicleInfo, LinearLayout llSearchResultCount, TitleBar llTitleBar,
      LinearLayout llTotalCount, LinearLayout llVehicleListTopMenu,
      LayoutProgressBinding progressLayout, LinearLayout subEditListTitle, MyTextView textView,
      MyTextView tvDriverName, MyTextView tvEditListCancel, MyTextView tvEditListDesc,
      MyTextView tvEditListSave, MyTextView tvEditListTitle, MyTextView tvNoData,
      MyTextView tvSearchResultCount, MyTextView tvTotalCount, MyTextView tvVehicleEdit,
      MyTextView tvVehicleSort, LinearLayout vehicleListHeader, MyTextView vehicleListInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.itemGVehicle = itemGVehicle;
    this.itemVehicleSearch = itemVehicleSearch;
    // Registers the included binding as contained by this one, so the data binding library routes
    // the child's rebind requests through this parent; it must come after the field is assigned,
    // because it reads this.itemVehicleSearch.
    setContainedBinding(this.itemVehicleSearch);
    this.llMainVehicleInfo = llMainVehicleInfo;
    this.llSearchResultCount = llSearchResultCount;
    this.llTitleBar = llTitleBar;
    this.llTotalCount = llTotalCount;
    this.llVehicleListTopMenu = llVehicleListTopMenu;
    this.progressLayout = progressLayout;
    // Same registration for the progress layout's binding.
    setContainedBinding(this.progressLayout);
    this.subEditListTitle = subEditListTitle;
    this.textView = textView;
    this.tvDriverName = tvDriverName;
    this.tvEditListCancel = tvEditListCancel;
    this.tvEditListDesc = tvEditListDesc;
    this.tvEditListSave = tvEditListSave;
    this.tvEditListTitle = tvEditListTitle;
    this.tvNoData = tvNoData;
    this.tvSearchResultCount = tvSearchResultCount;
    this.tvTotalCount = tvTotalCount;
    this.tvVehicleEdit = tvVehicleEdit;
    this.tvVehicleSort = tvVehicleSort;
    this.vehicleListHeader = vehicleListHeader;
    this.vehicleListInfo = vehicleListInfo;
  }

  /**
   * Uses the default component; attachToRoot decides whether the new view tree is added to root.
   */
  @NonNull
  public static ActivityGVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_g_vehicle_list through inflateInternal with the given component and
   * returns the binding for the new root view.
   */
  @Deprecated
  @NonNull
  public static ActivityGVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGVehicleListBinding>inflateInternal(inflater, R.layout.activity_g_vehicle_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGVehicleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The null parent and attachToRoot false leave the inflated tree unattached, and its root gets
   * no layout parameters from a parent.
   */
  @Deprecated
  @NonNull
  public static ActivityGVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGVehicleListBinding>inflateInternal(inflater, R.layout.activity_g_vehicle_list, null, false, component);
  }

  /**
   * Binds to a view that already holds this layout, using the default component.
   */
  public static ActivityGVehicleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base-class bind looks up the binding for this layout id on the view, and the result is
   * cast to this type.
   */
  @Deprecated
  public static ActivityGVehicleListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGVehicleListBinding)bind(component, view, R.layout.activity_g_vehicle_list);
  }
}
