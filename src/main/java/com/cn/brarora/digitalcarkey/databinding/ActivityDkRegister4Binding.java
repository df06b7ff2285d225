/*
 * Gives typed entry points for activity_dk_register_4, exposing its root RelativeLayout and a
 * BottomButton. Every inflate overload resolves to ViewDataBinding.inflateInternal with this
 * layout id. The bind overloads attach to a view already inflated from that layout. Overloads
 * without a component use DataBindingUtil.getDefaultComponent(). Each inflated copy of the layout
 * has its own button instance held in llBottomButton.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;

public abstract class ActivityDkRegister4Binding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutDkRegister4;

  @NonNull
  public final BottomButton llBottomButton;

  /**
   * Stores the views the subclass pulled from its binding array. The base constructor runs first,
   * so the fields are still unset while it executes.
   */
  protected ActivityDkRegister4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutDkRegister4, BottomButton llBottomButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDkRegister4 = layoutDkRegister4;
    this.llBottomButton = llBottomButton;
  }

  @NonNull
  public static ActivityDkRegister4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDkRegister4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep LayoutInflater's meaning: root supplies layout params and, when
    // attachToRoot is true, also receives the inflated view.
    return ViewDataBinding.<ActivityDkRegister4Binding>inflateInternal(inflater, R.layout.activity_dk_register_4, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDkRegister4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDkRegister4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attach false, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<ActivityDkRegister4Binding>inflateInternal(inflater, R.layout.activity_dk_register_4, null, false, component);
  }

  public static ActivityDkRegister4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDkRegister4Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that must come from activity_dk_register_4 and casts the result to this
    // type.
    return (ActivityDkRegister4Binding)bind(component, view, R.layout.activity_dk_register_4);
  }
}
