/*
 * Gives typed access to the activity_webview_common layout: a FrameLayout container, the title
 * bar, and the included progress layout's binding. The inflate overloads go through
 * ViewDataBinding.inflateInternal with R.layout.activity_webview_common, and the bind overloads
 * wrap an existing tree. The default-component variants delegate to the deprecated overloads.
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

public abstract class ActivityWebviewCommonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentHodler;

  @NonNull
  public final TitleBar llTitleBar;

  /**
   * This is a binding for the included progress layout rather than a view.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  /**
   * Subclasses supply the views found in the inflated tree and the size of the base class's
   * observed-field table.
   */
  protected ActivityWebviewCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentHodler, TitleBar llTitleBar, LayoutProgressBinding progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentHodler = fragmentHodler;
    this.llTitleBar = llTitleBar;
    this.progressLayout = progressLayout;
    // Links the progress binding as contained, so its rebind requests are forwarded here. It must
    // come after that field is set.
    setContainedBinding(this.progressLayout);
  }

  @NonNull
  public static ActivityWebviewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewCommonBinding>inflateInternal(inflater, R.layout.activity_webview_common, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false means the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewCommonBinding>inflateInternal(inflater, R.layout.activity_webview_common, null, false, component);
  }

  /**
   * Wraps a tree already inflated from activity_webview_common, with the default component.
   */
  public static ActivityWebviewCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewCommonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWebviewCommonBinding)bind(component, view, R.layout.activity_webview_common);
  }
}
