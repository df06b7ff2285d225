/*
 * Holds typed, final references to the views of the activity_info layout, among them a ViewPager
 * and several MyTextView fields. It provides static factories that inflate that layout or bind to
 * a view that already holds it. The constructor only stores views a subclass has already located,
 * and factories without a component argument use DataBindingUtil.getDefaultComponent().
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
import androidx.viewpager.widget.ViewPager;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class ActivityInfoBinding extends ViewDataBinding {
  @NonNull
  public final MyTextView btnClose;

  @NonNull
  public final MyTextView btnCloseNoView;

  @NonNull
  public final RelativeLayout llBottom;

  @NonNull
  public final LinearLayout llPageNumber;

  @NonNull
  public final MyTextView tvCurPage;

  @NonNull
  public final MyTextView tvMaxPage;

  @NonNull
  public final ViewPager vpInfo;

  /**
   * Parameters map one to one onto the fields of the same name, in this order; _localFieldCount
   * goes straight to the base class.
   */
  protected ActivityInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyTextView btnClose, MyTextView btnCloseNoView, RelativeLayout llBottom,
      LinearLayout llPageNumber, MyTextView tvCurPage, MyTextView tvMaxPage, ViewPager vpInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnCloseNoView = btnCloseNoView;
    this.llBottom = llBottom;
    this.llPageNumber = llPageNumber;
    this.tvCurPage = tvCurPage;
    this.tvMaxPage = tvMaxPage;
    this.vpInfo = vpInfo;
  }

  /**
   * attachToRoot decides whether the new tree is added to root.
   */
  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_info through inflateInternal with the given component and returns
   * the new root's binding.
   */
  @Deprecated
  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInfoBinding>inflateInternal(inflater, R.layout.activity_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with attachToRoot false leaves the tree unattached.
   */
  @Deprecated
  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInfoBinding>inflateInternal(inflater, R.layout.activity_info, null, false, component);
  }

  /**
   * Binds with the default component.
   */
  public static ActivityInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fetches this layout's binding for the view and casts it to this type.
   */
  @Deprecated
  public static ActivityInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInfoBinding)bind(component, view, R.layout.activity_info);
  }
}
