/*
 * Declares the typed view fields of the simple-alert dialog layout and the static calls that
 * inflate or bind that layout. A subclass constructor passes in each view already cast, and this
 * constructor stores them and makes the progress include a child of this binding. Each inflate or
 * bind call hands R.layout.dialog_simple_alert to the library, which builds the implementation
 * class for that layout. The calls without a component use the default component.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class DialogSimpleAlertBinding extends ViewDataBinding {
  /**
   * An inner container found by id, not the root of the layout.
   */
  @NonNull
  public final FrameLayout dialogRootLayout;

  @NonNull
  public final BottomButton llBottomButton;

  @NonNull
  public final MyTextView messageSubTextView;

  @NonNull
  public final MyTextView messageTextView;

  /**
   * Binding of the included progress layout; its rebinds run through this binding.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final MyTextView titleTextView;

  protected DialogSimpleAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout dialogRootLayout, BottomButton llBottomButton, MyTextView messageSubTextView,
      MyTextView messageTextView, LayoutProgressBinding progressLayout,
      MyTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogRootLayout = dialogRootLayout;
    this.llBottomButton = llBottomButton;
    this.messageSubTextView = messageSubTextView;
    this.messageTextView = messageTextView;
    this.progressLayout = progressLayout;
    // Makes the include a contained binding, so its rebind requests go to this parent.
    setContainedBinding(this.progressLayout);
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static DialogSimpleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSimpleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSimpleAlertBinding>inflateInternal(inflater, R.layout.dialog_simple_alert, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSimpleAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSimpleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller must add the returned root view itself.
    return ViewDataBinding.<DialogSimpleAlertBinding>inflateInternal(inflater, R.layout.dialog_simple_alert, null, false, component);
  }

  public static DialogSimpleAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSimpleAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the implementation, so the view should be the root of a
    // dialog_simple_alert inflation.
    return (DialogSimpleAlertBinding)bind(component, view, R.layout.dialog_simple_alert);
  }
}
