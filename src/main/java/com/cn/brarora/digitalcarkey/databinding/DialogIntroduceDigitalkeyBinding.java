/*
 * Gives typed access to the dialog_introduce_digitalkey layout: a title, four message texts, a
 * checkbox, a bottom button and the root LinearLayout. There is no included layout, so the
 * constructor only stores the views. The static factories inflate the layout or wrap an existing
 * tree through ViewDataBinding. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class DialogIntroduceDigitalkeyBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbNoAgain;

  @NonNull
  public final MyTextView dialogMessage1;

  @NonNull
  public final MyTextView dialogMessage2;

  @NonNull
  public final MyTextView dialogMessage3;

  @NonNull
  public final MyTextView dialogMessage4;

  /**
   * The root LinearLayout of the dialog, exposed here because it is the inflated root itself.
   */
  @NonNull
  public final LinearLayout dialogRootLayout;

  @NonNull
  public final MyTextView dialogTitle;

  @NonNull
  public final BottomButton llBottomButton;

  /**
   * Subclasses pass views already located in the inflated tree. Nothing here is observed, and no
   * contained binding is linked.
   */
  protected DialogIntroduceDigitalkeyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbNoAgain, MyTextView dialogMessage1,
      MyTextView dialogMessage2, MyTextView dialogMessage3, MyTextView dialogMessage4,
      LinearLayout dialogRootLayout, MyTextView dialogTitle, BottomButton llBottomButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbNoAgain = cbNoAgain;
    this.dialogMessage1 = dialogMessage1;
    this.dialogMessage2 = dialogMessage2;
    this.dialogMessage3 = dialogMessage3;
    this.dialogMessage4 = dialogMessage4;
    this.dialogRootLayout = dialogRootLayout;
    this.dialogTitle = dialogTitle;
    this.llBottomButton = llBottomButton;
  }

  @NonNull
  public static DialogIntroduceDigitalkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogIntroduceDigitalkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into the given parent when attachToRoot is true; otherwise the parent only supplies
    // layout params.
    return ViewDataBinding.<DialogIntroduceDigitalkeyBinding>inflateInternal(inflater, R.layout.dialog_introduce_digitalkey, root, attachToRoot, component);
  }

  @NonNull
  public static DialogIntroduceDigitalkeyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the dialog root is returned detached and without container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogIntroduceDigitalkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogIntroduceDigitalkeyBinding>inflateInternal(inflater, R.layout.dialog_introduce_digitalkey, null, false, component);
  }

  /**
   * Wraps views already inflated from dialog_introduce_digitalkey, using the default component.
   */
  public static DialogIntroduceDigitalkeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogIntroduceDigitalkeyBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from this layout.
    return (DialogIntroduceDigitalkeyBinding)bind(component, view, R.layout.dialog_introduce_digitalkey);
  }
}
