/*
 * Gives typed access to the dialog_noti layout, a dialog with a message, a check box and a bottom
 * button bar. The root LinearLayout is exposed as a field as well as through getRoot. A concrete
 * subclass resolves the four views and passes them to the protected constructor, which stores them
 * as final references. The inflate overloads supply DataBindingUtil's default component when none
 * is given and delegate to ViewDataBinding.inflateInternal, while bind wraps a view already
 * inflated from dialog_noti.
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

public abstract class DialogNotiBinding extends ViewDataBinding {
  /**
   * The dialog's check box; reading its state is up to the code that shows the dialog, since this
   * binding attaches no listener.
   */
  @NonNull
  public final CheckBox cbNoAgain;

  @NonNull
  public final MyTextView dialogMessage;

  /**
   * This is the top view of the layout, so it is the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout dialogRootLayout;

  @NonNull
  public final BottomButton llBottomButton;

  /**
   * Parameters follow alphabetical field order, so dialogRootLayout, the root, comes third rather
   * than first. Subclasses must keep each view in its slot.
   */
  protected DialogNotiBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbNoAgain, MyTextView dialogMessage, LinearLayout dialogRootLayout, BottomButton llBottomButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbNoAgain = cbNoAgain;
    this.dialogMessage = dialogMessage;
    this.dialogRootLayout = dialogRootLayout;
    this.llBottomButton = llBottomButton;
  }

  @NonNull
  public static DialogNotiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null, and it is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_noti, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogNotiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNotiBinding>inflateInternal(inflater, R.layout.dialog_noti, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNotiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, which suits building a dialog's content view
    // before handing it to the dialog.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_noti, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogNotiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogNotiBinding>inflateInternal(inflater, R.layout.dialog_noti, null, false, component);
  }

  /**
   * The view must be the root of a dialog_noti inflation, because the layout id below decides
   * which binding class is built.
   */
  public static DialogNotiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogNotiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding registered for dialog_noti being a subclass of this type.
    return (DialogNotiBinding)bind(component, view, R.layout.dialog_noti);
  }
}
