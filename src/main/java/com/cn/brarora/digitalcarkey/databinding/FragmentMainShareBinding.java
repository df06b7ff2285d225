/*
 * Gives typed access to seven views of the fragment_main_share layout: three LinearLayouts, two
 * MyTextViews and two plain Views. It also offers static factories that inflate the layout or bind
 * an existing view. Overloads without a component parameter supply DataBindingUtil's default and
 * forward to the deprecated ones, which are the only code here naming
 * R.layout.fragment_main_share. A subclass passes the found views through the protected
 * constructor.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class FragmentMainShareBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnGoShare01;

  @NonNull
  public final LinearLayout btnGoShare02;

  @NonNull
  public final LinearLayout btnGoShare03;

  @NonNull
  public final MyTextView tvSharedStatus02;

  @NonNull
  public final MyTextView tvSharedStatus03;

  @NonNull
  public final View viewSharedBodyGab01;

  @NonNull
  public final View viewSharedBodyGab02;

  /**
   * Seven views arrive in a fixed order: the three LinearLayouts, then the two text views, then
   * the two Views. Several share a type, so a swapped pair would still compile; a subclass must
   * keep exactly this order.
   */
  protected FragmentMainShareBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnGoShare01, LinearLayout btnGoShare02, LinearLayout btnGoShare03, MyTextView tvSharedStatus02, MyTextView tvSharedStatus03, View viewSharedBodyGab01, View viewSharedBodyGab02) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoShare01 = btnGoShare01;
    this.btnGoShare02 = btnGoShare02;
    this.btnGoShare03 = btnGoShare03;
    this.tvSharedStatus02 = tvSharedStatus02;
    this.tvSharedStatus03 = tvSharedStatus03;
    this.viewSharedBodyGab01 = viewSharedBodyGab01;
    this.viewSharedBodyGab02 = viewSharedBodyGab02;
  }

  @NonNull
  public static FragmentMainShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_share, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding; its root view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentMainShareBinding>inflateInternal(inflater, R.layout.fragment_main_share, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_share, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainShareBinding>inflateInternal(inflater, R.layout.fragment_main_share, null, false, component);
  }

  public static FragmentMainShareBinding bind(@NonNull View view) {
    // Same as bind(view, component) with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMainShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view; the cast narrows the
    // result.
    return (FragmentMainShareBinding)bind(component, view, R.layout.fragment_main_share);
  }
}
