/*
 * Declares the typed view fields of the share-confirm dialog layout and the static entry points
 * that inflate or bind that layout. The constructor takes each view already cast by a subclass,
 * stores it, and registers the included progress layout as a child binding. Every inflate or bind
 * overload ends in a library call keyed to R.layout.dialog_share_confirm, which picks the
 * implementation class and runs its constructor. The overloads without a component argument pass
 * the default component.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class DialogShareConfirmBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MyTextView dialogMessage;

  @NonNull
  public final MyTextView dialogMessage2;

  @NonNull
  public final MyTextView dialogTitle;

  @NonNull
  public final BottomButton llBottomButton;

  /**
   * Binding of the included progress layout rather than a plain view; the constructor registers it
   * as a child of this binding.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final MyTextView tvName;

  @NonNull
  public final MyTextView tvTel;

  @NonNull
  public final MyTextView tvVehicleNumber;

  protected DialogShareConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAgreement, FrameLayout container, MyTextView dialogMessage,
      MyTextView dialogMessage2, MyTextView dialogTitle, BottomButton llBottomButton,
      LayoutProgressBinding progressLayout, MyTextView tvName, MyTextView tvTel,
      MyTextView tvVehicleNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgreement = cbAgreement;
    this.container = container;
    this.dialogMessage = dialogMessage;
    this.dialogMessage2 = dialogMessage2;
    this.dialogTitle = dialogTitle;
    this.llBottomButton = llBottomButton;
    this.progressLayout = progressLayout;
    // As a contained binding, the include's rebind requests are passed up to this parent instead
    // of being scheduled on their own.
    setContainedBinding(this.progressLayout);
    this.tvName = tvName;
    this.tvTel = tvTel;
    this.tvVehicleNumber = tvVehicleNumber;
  }

  @NonNull
  public static DialogShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShareConfirmBinding>inflateInternal(inflater, R.layout.dialog_share_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the returned root must be added to a
    // hierarchy by the caller.
    return ViewDataBinding.<DialogShareConfirmBinding>inflateInternal(inflater, R.layout.dialog_share_confirm, null, false, component);
  }

  public static DialogShareConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // The implementation is looked up by the layout id, so the view should be the root of a
    // dialog_share_confirm inflation.
    return (DialogShareConfirmBinding)bind(component, view, R.layout.dialog_share_confirm);
  }
}
