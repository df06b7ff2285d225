/*
 * Gives typed entry points and ten view fields for the activity_g_service layout: six
 * LinearLayout, three MyTextView and one TitleBar. Overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that take one. Those pass the
 * layout id to ViewDataBinding's inflateInternal or bind and cast the result. Each field is final
 * and the constructor sets it once, so the references stay fixed for the binding's lifetime.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityGServiceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnAgreementLinearlayout;

  @NonNull
  public final LinearLayout btnLicenseLinearlayout;

  @NonNull
  public final LinearLayout btnPersonal2Linearlayout;

  @NonNull
  public final LinearLayout btnPersonalLinearlayout;

  @NonNull
  public final MyTextView btnPrivacyAgreement;

  @NonNull
  public final MyTextView btnUserAgreement;

  @NonNull
  public final LinearLayout btnVersionLinearlayout;

  @NonNull
  public final LinearLayout llNewIcon;

  /**
   * Typed as the app's TitleBar, so its own methods can be called directly.
   */
  @NonNull
  public final TitleBar llTitleBar;

  @NonNull
  public final MyTextView tvVersion;

  /**
   * Parameters arrive in alphabetical field order, not layout order, and are assigned by position.
   * Each argument must therefore be the view meant for the field of the same name.
   */
  protected ActivityGServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnAgreementLinearlayout, LinearLayout btnLicenseLinearlayout, LinearLayout btnPersonal2Linearlayout, LinearLayout btnPersonalLinearlayout, MyTextView btnPrivacyAgreement, MyTextView btnUserAgreement, LinearLayout btnVersionLinearlayout, LinearLayout llNewIcon, TitleBar llTitleBar, MyTextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgreementLinearlayout = btnAgreementLinearlayout;
    this.btnLicenseLinearlayout = btnLicenseLinearlayout;
    this.btnPersonal2Linearlayout = btnPersonal2Linearlayout;
    this.btnPersonalLinearlayout = btnPersonalLinearlayout;
    this.btnPrivacyAgreement = btnPrivacyAgreement;
    this.btnUserAgreement = btnUserAgreement;
    this.btnVersionLinearlayout = btnVersionLinearlayout;
    this.llNewIcon = llNewIcon;
    this.llTitleBar = llTitleBar;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivityGServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null and is passed along as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_g_service, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params for the inflated view.
    return ViewDataBinding.<ActivityGServiceBinding>inflateInternal(inflater, R.layout.activity_g_service, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_g_service, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout params.
    return ViewDataBinding.<ActivityGServiceBinding>inflateInternal(inflater, R.layout.activity_g_service, null, false, component);
  }

  public static ActivityGServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already on the view or creates one for activity_g_service; the cast
    // expects a view from that layout.
    return (ActivityGServiceBinding)bind(component, view, R.layout.activity_g_service);
  }
}
