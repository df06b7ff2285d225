/*
 * Declares the typed view fields of the share-info dialog layout and the static factories that
 * inflate or bind it. The constructor receives each view already cast by a subclass, stores it in
 * a final field, and links the progress include to this binding as a child. Every factory passes
 * R.layout.dialog_share_info to the library, which creates the matching implementation and runs
 * its constructor. The factories that take no component use the default component.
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

public abstract class DialogShareInfoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MyTextView dialogMessage;

  @NonNull
  public final MyTextView dialogMessageHint;

  @NonNull
  public final MyTextView dialogTitle;

  @NonNull
  public final BottomButton llBottomButton;

  /**
   * Holds the binding of the included progress layout, not a view; its rebinds are driven through
   * this binding.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final MyTextView tvShareName;

  @NonNull
  public final MyTextView tvShareNameTail;

  @NonNull
  public final MyTextView tvVehicleName;

  @NonNull
  public final MyTextView tvVehicleNumber;

  protected DialogShareInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, MyTextView dialogMessage, MyTextView dialogMessageHint,
      MyTextView dialogTitle, BottomButton llBottomButton, LayoutProgressBinding progressLayout,
      MyTextView tvShareName, MyTextView tvShareNameTail, MyTextView tvVehicleName,
      MyTextView tvVehicleNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.dialogMessage = dialogMessage;
    this.dialogMessageHint = dialogMessageHint;
    this.dialogTitle = dialogTitle;
    this.llBottomButton = llBottomButton;
    this.progressLayout = progressLayout;
    // Linking the include as a contained binding makes its rebind requests go to this parent
    // rather than being scheduled separately.
    setContainedBinding(this.progressLayout);
    this.tvShareName = tvShareName;
    this.tvShareNameTail = tvShareNameTail;
    this.tvVehicleName = tvVehicleName;
    this.tvVehicleNumber = tvVehicleNumber;
  }

  @NonNull
  public static DialogShareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used; when attachToRoot is false, root only lends layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_share_info and returns the binding built for its root.
    return ViewDataBinding.<DialogShareInfoBinding>inflateInternal(inflater, R.layout.dialog_share_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and does not attach, so the caller must place the returned root view in a
    // hierarchy.
    return ViewDataBinding.<DialogShareInfoBinding>inflateInternal(inflater, R.layout.dialog_share_info, null, false, component);
  }

  public static DialogShareInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the implementation, so the view is expected to be the root of a
    // dialog_share_info inflation.
    return (DialogShareInfoBinding)bind(component, view, R.layout.dialog_share_info);
  }
}
