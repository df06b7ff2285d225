/*
 * Holds typed references to a LinearLayout and a BottomButton from the fragment_main_rspa layout.
 * It also supplies static factories that inflate that layout or bind an existing view of it.
 * Overloads without a component fetch DataBindingUtil's default and forward; the overloads that
 * take a component hand the layout id to ViewDataBinding. The views themselves arrive from a
 * subclass through the protected constructor.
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

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;

public abstract class FragmentMainRspaBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAgreeBleConnecting;

  @NonNull
  public final BottomButton llBottomButton;

  /**
   * The local field count is forwarded to ViewDataBinding; each view is stored exactly as passed.
   */
  protected FragmentMainRspaBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llAgreeBleConnecting, BottomButton llBottomButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAgreeBleConnecting = llAgreeBleConnecting;
    this.llBottomButton = llBottomButton;
  }

  @NonNull
  public static FragmentMainRspaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_rspa, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainRspaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot true the new tree is added to root.
    return ViewDataBinding.<FragmentMainRspaBinding>inflateInternal(inflater, R.layout.fragment_main_rspa, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainRspaBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_rspa, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainRspaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainRspaBinding>inflateInternal(inflater, R.layout.fragment_main_rspa, null, false, component);
  }

  public static FragmentMainRspaBinding bind(@NonNull View view) {
    // Fills in the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMainRspaBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from this layout; the cast narrows the
    // library's ViewDataBinding result.
    return (FragmentMainRspaBinding)bind(component, view, R.layout.fragment_main_rspa);
  }
}
