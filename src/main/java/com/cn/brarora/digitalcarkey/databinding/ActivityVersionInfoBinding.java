/*
 * Gives typed access to the views of the activity_version_info layout and to the binding of its
 * included progress layout. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a tree that already exists. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityVersionInfoBinding extends ViewDataBinding {
  @NonNull
  public final MyTextView btnVersion;

  @NonNull
  public final ImageView ivVersion;

  @NonNull
  public final TitleBar llTitleBar;

  /**
   * This is the included progress layout's own binding, not a view; it is linked as contained in
   * the constructor.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final MyTextView tvVersion;

  /**
   * Subclasses pass views already found in the inflated tree. _localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected ActivityVersionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyTextView btnVersion, ImageView ivVersion, TitleBar llTitleBar,
      LayoutProgressBinding progressLayout, MyTextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVersion = btnVersion;
    this.ivVersion = ivVersion;
    this.llTitleBar = llTitleBar;
    this.progressLayout = progressLayout;
    // Makes the progress binding contained, so its rebind requests go through this binding. This
    // runs after the field is assigned because it reads it.
    setContainedBinding(this.progressLayout);
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through untyped; null is allowed here, as the @Nullable annotation
    // marks.
    return ViewDataBinding.<ActivityVersionInfoBinding>inflateInternal(inflater, R.layout.activity_version_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout params are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVersionInfoBinding>inflateInternal(inflater, R.layout.activity_version_info, null, false, component);
  }

  /**
   * Wraps views already inflated from activity_version_info, with the default component.
   */
  public static ActivityVersionInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVersionInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVersionInfoBinding)bind(component, view, R.layout.activity_version_info);
  }
}
