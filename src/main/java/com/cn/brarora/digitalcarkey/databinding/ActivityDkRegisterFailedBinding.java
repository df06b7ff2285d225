/*
 * Gives typed entry points for activity_dk_register_failed, exposing its root RelativeLayout and a
 * BottomButton. Every inflate overload resolves to ViewDataBinding.inflateInternal with this
 * layout id. The bind overloads attach to a view already inflated from the layout. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). When included in
 * activity_dk_register, an instance of this binding is held as activityDkRegisterFailed.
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

public abstract class ActivityDkRegisterFailedBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutDkRegisterFailed;

  /**
   * This button belongs to this layout's own view tree and is a different instance from the
   * llBottomButton of the step 4 binding.
   */
  @NonNull
  public final BottomButton llBottomButton;

  protected ActivityDkRegisterFailedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout layoutDkRegisterFailed, BottomButton llBottomButton) {
    // The base constructor runs before the fields are assigned, so neither view is set while it
    // executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDkRegisterFailed = layoutDkRegisterFailed;
    this.llBottomButton = llBottomButton;
  }

  @NonNull
  public static ActivityDkRegisterFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDkRegisterFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight through, so LayoutInflater decides layout params and
    // whether the view is added to root.
    return ViewDataBinding.<ActivityDkRegisterFailedBinding>inflateInternal(inflater, R.layout.activity_dk_register_failed, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDkRegisterFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDkRegisterFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent; the caller must add the root view to a hierarchy.
    return ViewDataBinding.<ActivityDkRegisterFailedBinding>inflateInternal(inflater, R.layout.activity_dk_register_failed, null, false, component);
  }

  public static ActivityDkRegisterFailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDkRegisterFailedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that must come from activity_dk_register_failed and casts the result to this
    // type.
    return (ActivityDkRegisterFailedBinding)bind(component, view, R.layout.activity_dk_register_failed);
  }
}
