/*
 * Gives typed entry points for the activity_dk_register_2 layout, whose only exposed view is its
 * root LinearLayout. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id. The bind overloads attach to a view already inflated from the layout. Overloads that
 * take no component fill in DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityDkRegister2Binding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final LinearLayout layoutDkRegister2;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The implementation passes
   * 0.
   */
  protected ActivityDkRegister2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutDkRegister2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDkRegister2 = layoutDkRegister2;
  }

  @NonNull
  public static ActivityDkRegister2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDkRegister2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDkRegister2Binding>inflateInternal(inflater, R.layout.activity_dk_register_2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDkRegister2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDkRegister2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the returned root is detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<ActivityDkRegister2Binding>inflateInternal(inflater, R.layout.activity_dk_register_2, null, false, component);
  }

  public static ActivityDkRegister2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDkRegister2Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the framework's binding for this layout id to the typed class.
    return (ActivityDkRegister2Binding)bind(component, view, R.layout.activity_dk_register_2);
  }
}
