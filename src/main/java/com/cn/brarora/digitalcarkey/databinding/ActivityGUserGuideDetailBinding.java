/*
 * Exposes the three views with ids in activity_g_user_guide_detail as public final fields: an
 * AppBarLayout, a TitleBar and a FrameLayout named fragmentHodler. It provides the same inflate
 * and bind factories as the other bindings, all resolving to
 * R.layout.activity_g_user_guide_detail. There is no included layout, so the constructor links
 * nothing.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityGUserGuideDetailBinding extends ViewDataBinding {
  /**
   * The field name matches the layout id fragmentHodler, so renaming one requires renaming the
   * other.
   */
  @NonNull
  public final FrameLayout fragmentHodler;

  @NonNull
  public final TitleBar llTitleBar;

  @NonNull
  public final AppBarLayout userGuideDetailTitle;

  /**
   * Views arrive in alphabetical field order; the subclass passes a _localFieldCount of 0 because
   * nothing is observed.
   */
  protected ActivityGUserGuideDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentHodler, TitleBar llTitleBar,
      AppBarLayout userGuideDetailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentHodler = fragmentHodler;
    this.llTitleBar = llTitleBar;
    this.userGuideDetailTitle = userGuideDetailTitle;
  }

  @NonNull
  public static ActivityGUserGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; root and attachToRoot follow the usual LayoutInflater
    // rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGUserGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGUserGuideDetailBinding>inflateInternal(inflater, R.layout.activity_g_user_guide_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGUserGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGUserGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGUserGuideDetailBinding>inflateInternal(inflater, R.layout.activity_g_user_guide_detail, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from activity_g_user_guide_detail.
   */
  public static ActivityGUserGuideDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGUserGuideDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGUserGuideDetailBinding)bind(component, view, R.layout.activity_g_user_guide_detail);
  }
}
