/*
 * Gives typed access to the activity_g_setting layout. Six LinearLayout rows and a TitleBar are
 * exposed as final public fields, so callers reach them directly without looking them up by id. A
 * concrete subclass resolves each view from the inflated tree and hands it to the protected
 * constructor, which only stores the references. The static inflate overloads fill in
 * DataBindingUtil's default component where it is omitted and delegate to
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated from this
 * layout.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityGSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnDigitalKeyResetLinearlayout;

  @NonNull
  public final LinearLayout btnGoAuthPageLinearlayout;

  @NonNull
  public final LinearLayout btnGoEffectPageLinearlayout;

  @NonNull
  public final LinearLayout btnMainScreenSettingLinearlayout;

  @NonNull
  public final LinearLayout btnServicePauseLinearlayout;

  @NonNull
  public final LinearLayout btnServiceStopLinearlayout;

  /**
   * This is an app view type rather than a platform widget, so the layout must declare exactly
   * this class at that id or the cast in the subclass fails.
   */
  @NonNull
  public final TitleBar llTitleBar;

  /**
   * Parameters come in alphabetical order of field name, not layout order. A subclass must pass
   * each view in its matching position, because all six rows share the LinearLayout type and a
   * swap would still compile.
   */
  protected ActivityGSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnDigitalKeyResetLinearlayout, LinearLayout btnGoAuthPageLinearlayout, LinearLayout btnGoEffectPageLinearlayout, LinearLayout btnMainScreenSettingLinearlayout, LinearLayout btnServicePauseLinearlayout, LinearLayout btnServiceStopLinearlayout, TitleBar llTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDigitalKeyResetLinearlayout = btnDigitalKeyResetLinearlayout;
    this.btnGoAuthPageLinearlayout = btnGoAuthPageLinearlayout;
    this.btnGoEffectPageLinearlayout = btnGoEffectPageLinearlayout;
    this.btnMainScreenSettingLinearlayout = btnMainScreenSettingLinearlayout;
    this.btnServicePauseLinearlayout = btnServicePauseLinearlayout;
    this.btnServiceStopLinearlayout = btnServiceStopLinearlayout;
    this.llTitleBar = llTitleBar;
  }

  /**
   * The default component may be null, and the three-argument call simply forwards it.
   */
  @NonNull
  public static ActivityGSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_g_setting, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root, but the returned binding
    // still wraps the layout's own top view.
    return ViewDataBinding.<ActivityGSettingBinding>inflateInternal(inflater, R.layout.activity_g_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root has no container layout params until the caller attaches
   * it.
   */
  @NonNull
  public static ActivityGSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_g_setting, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityGSettingBinding>inflateInternal(inflater, R.layout.activity_g_setting, null, false, component);
  }

  /**
   * The view passed in must be the root of an activity_g_setting inflation, because the layout id
   * below selects which binding class is constructed.
   */
  public static ActivityGSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding built for this layout id being a subclass of this type.
    return (ActivityGSettingBinding)bind(component, view, R.layout.activity_g_setting);
  }
}
