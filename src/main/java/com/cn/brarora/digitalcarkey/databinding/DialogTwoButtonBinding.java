/*
 * Gives typed access to the views of the dialog_two_button layout: a root LinearLayout, a title
 * and a message MyTextView, and a BottomButton. The inflate overloads that take no component fill
 * in DataBindingUtil's default component and hand off to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal with R.layout.dialog_two_button. The bind overloads do the same
 * through ViewDataBinding.bind for a view that is already inflated. DialogTwoButtonBindingImpl
 * passes the views into the protected constructor, so each field is set once and never changes.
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

public abstract class DialogTwoButtonBinding extends ViewDataBinding {
  @NonNull
  public final MyTextView dialogMessage;

  @NonNull
  public final LinearLayout dialogRootLayout;

  @NonNull
  public final MyTextView dialogTitle;

  @NonNull
  public final BottomButton llBottomButton;

  /**
   * DialogTwoButtonBindingImpl passes 0 for _localFieldCount, so this binding sets up no observer
   * slots.
   */
  protected DialogTwoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyTextView dialogMessage, LinearLayout dialogRootLayout, MyTextView dialogTitle,
      BottomButton llBottomButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogMessage = dialogMessage;
    this.dialogRootLayout = dialogRootLayout;
    this.dialogTitle = dialogTitle;
    this.llBottomButton = llBottomButton;
  }

  /**
   * Uses the default component, so a component set globally through DataBindingUtil still applies.
   */
  @NonNull
  public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(
   *    inflater, R.layout.dialog_two_button, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated into root and added to it only when attachToRoot is true; the result
    // is the binding built for R.layout.dialog_two_button.
    return ViewDataBinding.<DialogTwoButtonBinding>inflateInternal(inflater, R.layout.dialog_two_button, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root view comes back detached, so the caller must add binding.getRoot()
    // to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_two_button, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTwoButtonBinding>inflateInternal(inflater, R.layout.dialog_two_button, null, false, component);
  }

  /**
   * view must be the root of a dialog_two_button inflation, because the layout id below picks the
   * binding type that is cast to.
   */
  public static DialogTwoButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogTwoButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id matching this class; any other id would give a binding of
    // another type.
    return (DialogTwoButtonBinding)bind(component, view, R.layout.dialog_two_button);
  }
}
