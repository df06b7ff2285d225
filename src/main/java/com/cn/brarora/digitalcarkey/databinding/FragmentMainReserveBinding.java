/*
 * Exposes the two text views of the fragment_main_reserve layout as typed fields and offers static
 * inflate and bind factories for that layout. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones. Only the deprecated overloads call
 * into ViewDataBinding with the layout id. The view objects reach the fields only through the
 * protected constructor, which a subclass calls once the views are found.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class FragmentMainReserveBinding extends ViewDataBinding {
  @NonNull
  public final MyTextView textViewDesc;

  @NonNull
  public final MyTextView textViewEtc;

  /**
   * The local field count goes to ViewDataBinding untouched; the two views are stored in argument
   * order, description first.
   */
  protected FragmentMainReserveBinding(Object _bindingComponent, View _root, int _localFieldCount, MyTextView textViewDesc, MyTextView textViewEtc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewDesc = textViewDesc;
    this.textViewEtc = textViewEtc;
  }

  @NonNull
  public static FragmentMainReserveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_reserve, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainReserveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false still lets root supply layout parameters without adding
    // the view to it.
    return ViewDataBinding.<FragmentMainReserveBinding>inflateInternal(inflater, R.layout.fragment_main_reserve, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainReserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_reserve, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainReserveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the result is a detached view tree.
    return ViewDataBinding.<FragmentMainReserveBinding>inflateInternal(inflater, R.layout.fragment_main_reserve, null, false, component);
  }

  public static FragmentMainReserveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMainReserveBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the layout id selects which binding the library builds.
    return (FragmentMainReserveBinding)bind(component, view, R.layout.fragment_main_reserve);
  }
}
