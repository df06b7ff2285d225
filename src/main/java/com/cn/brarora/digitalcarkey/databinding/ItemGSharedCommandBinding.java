/*
 * Exposes three views of the item_g_shared_command layout, a LinearLayout and two MyTextView
 * labels. It creates this binding by inflating that layout or by wrapping a view already inflated
 * from it. Short overloads pass DataBindingUtil's default component to the versions that take it
 * as an Object, which call ViewDataBinding with R.layout.item_g_shared_command. The fields are
 * final and set only in the constructor.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class ItemGSharedCommandBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootItemSharedCommand;

  @NonNull
  public final MyTextView textPermissionTitle;

  @NonNull
  public final MyTextView tvCommandName;

  /**
   * The two MyTextView parameters share a type, so swapping them compiles yet puts
   * textPermissionTitle and tvCommandName on each other's views.
   */
  protected ItemGSharedCommandBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootItemSharedCommand, MyTextView textPermissionTitle, MyTextView tvCommandName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootItemSharedCommand = rootItemSharedCommand;
    this.textPermissionTitle = textPermissionTitle;
    this.tvCommandName = tvCommandName;
  }

  @NonNull
  public static ItemGSharedCommandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout parameters and the tree is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_g_shared_command, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemGSharedCommandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGSharedCommandBinding>inflateInternal(inflater, R.layout.item_g_shared_command, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGSharedCommandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root is not in any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_g_shared_command, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemGSharedCommandBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemGSharedCommandBinding>inflateInternal(inflater, R.layout.item_g_shared_command, null, false, component);
  }

  public static ItemGSharedCommandBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemGSharedCommandBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class built for view, so the cast holds only for a root of
    // this layout.
    return (ItemGSharedCommandBinding)bind(component, view, R.layout.item_g_shared_command);
  }
}
