/*
 * Gives typed ways to inflate or attach a binding for the activity_cardkey_register_failed layout.
 * The overloads that lack a component fetch DataBindingUtil.getDefaultComponent() and delegate to
 * the component overloads. Those overloads hand the layout id to ViewDataBinding's inflateInternal
 * or bind and cast what comes back. No view fields are declared, so views are reached through
 * getRoot().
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

public abstract class ActivityCardkeyRegisterFailedBinding extends ViewDataBinding {
  /**
   * The count passed here tells ViewDataBinding how many observable-field listener slots to
   * reserve.
   */
  protected ActivityCardkeyRegisterFailedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCardkeyRegisterFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Whatever default component DataBindingUtil currently holds, null included, is forwarded as
    // is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_cardkey_register_failed, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCardkeyRegisterFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the failed-registration layout; when attachToRoot is false, root only contributes
    // layout params.
    return ViewDataBinding.<ActivityCardkeyRegisterFailedBinding>inflateInternal(inflater, R.layout.activity_cardkey_register_failed, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCardkeyRegisterFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_cardkey_register_failed, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCardkeyRegisterFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and no attachment, so the inflated view carries no parent layout params.
    return ViewDataBinding.<ActivityCardkeyRegisterFailedBinding>inflateInternal(inflater, R.layout.activity_cardkey_register_failed, null, false, component);
  }

  public static ActivityCardkeyRegisterFailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCardkeyRegisterFailedBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a binding already stored on view, otherwise creates one for this layout; the cast
    // expects a view from this layout.
    return (ActivityCardkeyRegisterFailedBinding)bind(component, view, R.layout.activity_cardkey_register_failed);
  }
}
