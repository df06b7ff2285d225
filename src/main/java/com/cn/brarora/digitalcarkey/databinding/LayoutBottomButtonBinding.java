/*
 * Gives typed access to the three id-bearing views of layout_bottom_button, two MyTextViews and a
 * plain View. It also supplies the factories that inflate that layout or bind an existing tree of
 * it. The default-component overloads forward to the component-taking ones, which pass
 * R.layout.layout_bottom_button to ViewDataBinding. A subclass hands the views to the protected
 * constructor.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class LayoutBottomButtonBinding extends ViewDataBinding {
  @NonNull
  public final MyTextView btnCancel;

  @NonNull
  public final MyTextView btnOk;

  @NonNull
  public final View btnSplitGap;

  /**
   * Parameters follow alphabetical field order. btnCancel and btnOk share the MyTextView type, so
   * a subclass that swaps them in the argument list would still compile.
   */
  protected LayoutBottomButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, MyTextView btnCancel, MyTextView btnOk, View btnSplitGap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnSplitGap = btnSplitGap;
  }

  @NonNull
  public static LayoutBottomButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated view to a non-null root. A null root simply leaves the
    // view unattached whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_bottom_button, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutBottomButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component stays typed as Object here and is cast inside ViewDataBinding, so a wrong type
    // surfaces as a run-time failure there.
    return ViewDataBinding.<LayoutBottomButtonBinding>inflateInternal(inflater, R.layout.layout_bottom_button, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the returned root gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_bottom_button, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutBottomButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutBottomButtonBinding>inflateInternal(inflater, R.layout.layout_bottom_button, null, false, component);
  }

  /**
   * The view has to be the root of a layout_bottom_button tree.
   */
  public static LayoutBottomButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutBottomButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Downcast of the base binding the library returns for this layout id.
    return (LayoutBottomButtonBinding)bind(component, view, R.layout.layout_bottom_button);
  }
}
