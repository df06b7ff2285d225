/*
 * Typed handle on the views of fragment_main_auth: a titleTextView and a textView MyTextView, plus
 * a BottomButton. The inflate and bind overloads that take no component fill in DataBindingUtil's
 * default component and forward to the deprecated overloads, which call ViewDataBinding with
 * R.layout.fragment_main_auth. The root LinearLayout has no public field here, so callers reach it
 * through getRoot().
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class FragmentMainAuthBinding extends ViewDataBinding {
  @NonNull
  public final BottomButton llBottomButton;

  @NonNull
  public final MyTextView textView;

  @NonNull
  public final MyTextView titleTextView;

  /**
   * FragmentMainAuthBindingImpl passes 0 for _localFieldCount and sets each view field exactly
   * once here.
   */
  protected FragmentMainAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButton llBottomButton, MyTextView textView, MyTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottomButton = llBottomButton;
    this.textView = textView;
    this.titleTextView = titleTextView;
  }

  /**
   * Uses the default component, so a component set globally through DataBindingUtil still applies.
   */
  @NonNull
  public static FragmentMainAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(
   *    inflater, R.layout.fragment_main_auth, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is added to root only when attachToRoot is true; otherwise the caller attaches
    // the returned binding's root.
    return ViewDataBinding.<FragmentMainAuthBinding>inflateInternal(inflater, R.layout.fragment_main_auth, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it stays detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_auth, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a root with no parent layout params.
    return ViewDataBinding.<FragmentMainAuthBinding>inflateInternal(inflater, R.layout.fragment_main_auth, null, false, component);
  }

  /**
   * view must be the root of a fragment_main_auth inflation.
   */
  public static FragmentMainAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMainAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides the binding type, so the cast holds only for a view from this layout.
    return (FragmentMainAuthBinding)bind(component, view, R.layout.fragment_main_auth);
  }
}
