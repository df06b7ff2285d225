/*
 * Gives typed access to the dialog_noti_update layout. It exposes the root LinearLayout, a bottom
 * button bar and three MyTextView fields for the app version info, an essential mark and the
 * update text. A concrete subclass resolves these views and passes them to the protected
 * constructor, which only stores them. The inflate overloads supply DataBindingUtil's default
 * component when one is omitted and delegate to ViewDataBinding.inflateInternal. The bind
 * overloads wrap a view already inflated from this layout.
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

public abstract class DialogNotiUpdateBinding extends ViewDataBinding {
  /**
   * This is the root view passed to the superclass, so it is the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout dialogRootLayout;

  @NonNull
  public final BottomButton llBottomButton;

  /**
   * The three text fields share the MyTextView type, so only constructor position decides which
   * view fills which field.
   */
  @NonNull
  public final MyTextView tvAppVersionInfo;

  @NonNull
  public final MyTextView tvEssentialMark;

  @NonNull
  public final MyTextView tvUpdateText;

  /**
   * Parameters follow alphabetical field order. tvAppVersionInfo, tvEssentialMark and tvUpdateText
   * come in that sequence, and a subclass that swapped two of them would still compile while
   * showing text in the wrong view.
   */
  protected DialogNotiUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout dialogRootLayout, BottomButton llBottomButton, MyTextView tvAppVersionInfo, MyTextView tvEssentialMark, MyTextView tvUpdateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogRootLayout = dialogRootLayout;
    this.llBottomButton = llBottomButton;
    this.tvAppVersionInfo = tvAppVersionInfo;
    this.tvEssentialMark = tvEssentialMark;
    this.tvUpdateText = tvUpdateText;
  }

  @NonNull
  public static DialogNotiUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null and is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_noti_update, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogNotiUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the tree is added to root, but the binding still wraps the
    // layout's own top view.
    return ViewDataBinding.<DialogNotiUpdateBinding>inflateInternal(inflater, R.layout.dialog_noti_update, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNotiUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving layout params to the dialog or container that
    // later receives the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_noti_update, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogNotiUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogNotiUpdateBinding>inflateInternal(inflater, R.layout.dialog_noti_update, null, false, component);
  }

  /**
   * The view must be the root of a dialog_noti_update inflation, because the layout id below
   * selects which binding class is built.
   */
  public static DialogNotiUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogNotiUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding built for this layout id being a subclass of this type.
    return (DialogNotiUpdateBinding)bind(component, view, R.layout.dialog_noti_update);
  }
}
