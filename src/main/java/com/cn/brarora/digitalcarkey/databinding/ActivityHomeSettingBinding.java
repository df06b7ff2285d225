/*
 * Holds typed, final references to the views of the activity_home_setting layout, which the
 * constructor assigns once from views a subclass has already located. It also offers static
 * inflate and bind factories for that layout. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that take one.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityHomeSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBle;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llBle;

  @NonNull
  public final BottomButton llBottomButton;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TitleBar llTitleBar;

  @NonNull
  public final View vSplit01;

  /**
   * Each parameter is stored in the field of the same name, so a subclass must pass them in this
   * order; _localFieldCount goes to the base class unchanged.
   */
  protected ActivityHomeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBle, ImageView ivShare, LinearLayout llBle, BottomButton llBottomButton,
      LinearLayout llSelect, LinearLayout llShare, TitleBar llTitleBar, View vSplit01) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBle = ivBle;
    this.ivShare = ivShare;
    this.llBle = llBle;
    this.llBottomButton = llBottomButton;
    this.llSelect = llSelect;
    this.llShare = llShare;
    this.llTitleBar = llTitleBar;
    this.vSplit01 = vSplit01;
  }

  /**
   * attachToRoot decides whether the inflated tree is added to root.
   */
  @NonNull
  public static ActivityHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_home_setting with the given component and returns the binding of
   * the new root.
   */
  @Deprecated
  @NonNull
  public static ActivityHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeSettingBinding>inflateInternal(inflater, R.layout.activity_home_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The null parent and attachToRoot false leave the inflated tree unattached, with no layout
   * parameters from a parent.
   */
  @Deprecated
  @NonNull
  public static ActivityHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeSettingBinding>inflateInternal(inflater, R.layout.activity_home_setting, null, false, component);
  }

  /**
   * For a view that already holds this layout, using the default component.
   */
  public static ActivityHomeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for this layout id on the view and casts it to this type.
   */
  @Deprecated
  public static ActivityHomeSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeSettingBinding)bind(component, view, R.layout.activity_home_setting);
  }
}
