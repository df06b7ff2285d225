/*
 * Holds non-null references to the five id-bearing views of layout_g_sub_title_bar, three
 * LinearLayouts and two MyTextViews. It also provides the static factories that inflate or bind
 * that layout. Each overload without a component adds DataBindingUtil.getDefaultComponent() and
 * forwards, and the component versions pass R.layout.layout_g_sub_title_bar to ViewDataBinding. A
 * subclass provides the views through the protected constructor in the parameter order shown.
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

public abstract class LayoutGSubTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBtnBack;

  @NonNull
  public final LinearLayout llBtnClose;

  @NonNull
  public final LinearLayout llBtnRight;

  @NonNull
  public final MyTextView tvBtnRight;

  @NonNull
  public final MyTextView tvTitle;

  /**
   * Parameters follow alphabetical field order: the three LinearLayouts come first, then
   * tvBtnRight before tvTitle. Same-typed neighbours such as tvBtnRight and tvTitle still compile
   * if swapped, so a subclass must keep this order.
   */
  protected LayoutGSubTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llBtnBack, LinearLayout llBtnClose, LinearLayout llBtnRight, MyTextView tvBtnRight, MyTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBtnBack = llBtnBack;
    this.llBtnClose = llBtnClose;
    this.llBtnRight = llBtnRight;
    this.tvBtnRight = tvBtnRight;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutGSubTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root supplies layout parameters, and it receives the view only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_g_sub_title_bar, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutGSubTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component's type is checked only when ViewDataBinding casts it, at run time.
    return ViewDataBinding.<LayoutGSubTitleBarBinding>inflateInternal(inflater, R.layout.layout_g_sub_title_bar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGSubTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is neither attached nor sized by a container's layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_g_sub_title_bar, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutGSubTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutGSubTitleBarBinding>inflateInternal(inflater, R.layout.layout_g_sub_title_bar, null, false, component);
  }

  /**
   * Pass the root of a tree inflated from layout_g_sub_title_bar.
   */
  public static LayoutGSubTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutGSubTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Downcast of the base binding the library builds for this layout id.
    return (LayoutGSubTitleBarBinding)bind(component, view, R.layout.layout_g_sub_title_bar);
  }
}
