/*
 * Exposes the six views of the item_app layout as fields, and builds this binding either by
 * inflating that layout or from a view already inflated from it. The overloads without a component
 * pass DataBindingUtil's default component to the versions that take it as an Object. Those
 * versions call into ViewDataBinding with R.layout.item_app. The view fields are final and set
 * only by the constructor, which subclasses call with views they have already looked up.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class ItemAppBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAppInstall;

  @NonNull
  public final ImageView ivApps;

  @NonNull
  public final LinearLayout llAppRunInstall;

  @NonNull
  public final MyTextView tvApps;

  @NonNull
  public final View viewFirstStartGab;

  @NonNull
  public final View viewLastEndGab;

  /**
   * Two ImageView parameters and two View parameters sit side by side, so a caller that swaps them
   * still compiles but wires the wrong view to each field.
   */
  protected ItemAppBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAppInstall, ImageView ivApps, LinearLayout llAppRunInstall, MyTextView tvApps, View viewFirstStartGab, View viewLastEndGab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppInstall = ivAppInstall;
    this.ivApps = ivApps;
    this.llAppRunInstall = llAppRunInstall;
    this.tvApps = tvApps;
    this.viewFirstStartGab = viewFirstStartGab;
    this.viewLastEndGab = viewLastEndGab;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_app, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAppBinding>inflateInternal(inflater, R.layout.item_app, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root view has no container layout
    // parameters yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_app, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemAppBinding>inflateInternal(inflater, R.layout.item_app, null, false, component);
  }

  public static ItemAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which class to build for view, so view should be the
    // root of an item_app layout.
    return (ItemAppBinding)bind(component, view, R.layout.item_app);
  }
}
