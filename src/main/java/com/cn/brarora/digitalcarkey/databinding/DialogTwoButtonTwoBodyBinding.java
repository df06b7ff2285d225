/*
 * Gives typed access to the views of dialog_two_button_two_body: a FrameLayout root; title,
 * message and hint texts; a split line; the dialogAccountReleased LinearLayout; tvOtherButton; a
 * BottomButton; and the binding of an included progress layout. Unlike the other fields,
 * progressLayout is itself a LayoutProgressBinding, registered with setContainedBinding so that it
 * follows this binding. The inflate and bind overloads that take no component pass
 * DataBindingUtil's default component to the deprecated overloads, which call into ViewDataBinding
 * with R.layout.dialog_two_button_two_body. DialogTwoButtonTwoBodyBindingImpl fills the fields
 * once through the protected constructor.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class DialogTwoButtonTwoBodyBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout dialogAccountReleased;

  @NonNull
  public final MyTextView dialogMessage;

  @NonNull
  public final MyTextView dialogMessageHint;

  @NonNull
  public final MyTextView dialogTitle;

  @NonNull
  public final BottomButton llBottomButton;

  /**
   * Holds the included layout's own binding, not a view, so its views are reached through
   * progressLayout and not through this class.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final MyTextView tvOtherButton;

  @NonNull
  public final View viewSplitLine;

  /**
   * DialogTwoButtonTwoBodyBindingImpl passes 1 for _localFieldCount; that single slot observes
   * progressLayout.
   */
  protected DialogTwoButtonTwoBodyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, LinearLayout dialogAccountReleased,
      MyTextView dialogMessage, MyTextView dialogMessageHint, MyTextView dialogTitle,
      BottomButton llBottomButton, LayoutProgressBinding progressLayout,
      MyTextView tvOtherButton, View viewSplitLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.dialogAccountReleased = dialogAccountReleased;
    this.dialogMessage = dialogMessage;
    this.dialogMessageHint = dialogMessageHint;
    this.dialogTitle = dialogTitle;
    this.llBottomButton = llBottomButton;
    this.progressLayout = progressLayout;
    // Links progressLayout to this binding as its container, so a rebind the child requests goes
    // through this binding; it must come after the assignment because it reads the field.
    setContainedBinding(this.progressLayout);
    this.tvOtherButton = tvOtherButton;
    this.viewSplitLine = viewSplitLine;
  }

  /**
   * Uses the default component, so a component set globally through DataBindingUtil applies to
   * this layout and its include.
   */
  @NonNull
  public static DialogTwoButtonTwoBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(
   *    inflater, R.layout.dialog_two_button_two_body, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogTwoButtonTwoBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only decides whether the inflated root is added to root; root still supplies
    // layout params when it is non-null.
    return ViewDataBinding.<DialogTwoButtonTwoBodyBinding>inflateInternal(inflater, R.layout.dialog_two_button_two_body, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTwoButtonTwoBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back with no parent, so the caller must attach binding.getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(
   *    inflater, R.layout.dialog_two_button_two_body, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogTwoButtonTwoBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated root gets no parent layout params.
    return ViewDataBinding.<DialogTwoButtonTwoBodyBinding>inflateInternal(inflater, R.layout.dialog_two_button_two_body, null, false, component);
  }

  /**
   * view must be the root of a dialog_two_button_two_body inflation for the cast below to hold.
   */
  public static DialogTwoButtonTwoBodyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogTwoButtonTwoBodyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding is built; the cast fails for a view from any other layout.
    return (DialogTwoButtonTwoBodyBinding)bind(component, view, R.layout.dialog_two_button_two_body);
  }
}
