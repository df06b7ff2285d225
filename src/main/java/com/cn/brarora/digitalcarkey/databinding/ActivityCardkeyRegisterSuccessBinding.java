/*
 * Gives typed view fields and inflate and bind entry points for the
 * activity_cardkey_register_success layout. Overloads that lack a component fetch
 * DataBindingUtil.getDefaultComponent() and forward. The component overloads pass the layout id to
 * ViewDataBinding's inflateInternal or bind and cast the result. The four public view fields are
 * final and the constructor fills each one once from the arguments its subclass supplies, so the
 * references stay fixed for the binding's lifetime.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class ActivityCardkeyRegisterSuccessBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  /**
   * Typed as the app's BottomButton, so callers can use its methods without casting.
   */
  @NonNull
  public final BottomButton llBottomButton;

  @NonNull
  public final MyTextView tvTime;

  @NonNull
  public final MyTextView tvTimeInfo;

  /**
   * Stores the views already located in the inflated tree without changing them; _localFieldCount
   * sizes the superclass's observer slots.
   */
  protected ActivityCardkeyRegisterSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout content, BottomButton llBottomButton, MyTextView tvTime, MyTextView tvTimeInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.llBottomButton = llBottomButton;
    this.tvTime = tvTime;
    this.tvTimeInfo = tvTimeInfo;
  }

  @NonNull
  public static ActivityCardkeyRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_cardkey_register_success, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCardkeyRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the success layout; with attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<ActivityCardkeyRegisterSuccessBinding>inflateInternal(inflater, R.layout.activity_cardkey_register_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCardkeyRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_cardkey_register_success, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCardkeyRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, so the view gets no parent layout params.
    return ViewDataBinding.<ActivityCardkeyRegisterSuccessBinding>inflateInternal(inflater, R.layout.activity_cardkey_register_success, null, false, component);
  }

  public static ActivityCardkeyRegisterSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCardkeyRegisterSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the view's existing binding or creates one; the cast assumes the view belongs to
    // this layout.
    return (ActivityCardkeyRegisterSuccessBinding)bind(component, view, R.layout.activity_cardkey_register_success);
  }
}
