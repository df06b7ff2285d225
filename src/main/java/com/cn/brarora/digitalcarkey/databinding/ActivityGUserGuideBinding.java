/*
 * Exposes the views of the activity_g_user_guide layout as public final fields, and offers static
 * factories that either inflate that layout or bind a view tree that is already inflated. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_g_user_guide.
 * Because the class is abstract, the object returned is a concrete subclass that has looked up
 * each view. The constructor only stores those views and links the included progress binding to
 * this one.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

/**
 * Callers hold this abstract type; the views are reached directly through the fields, with no
 * findViewById.
 */
public abstract class ActivityGUserGuideBinding extends ViewDataBinding {
  @NonNull
  public final MyTextView btnAuthAndInstallTv;

  @NonNull
  public final MyTextView btnCustomerTv;

  @NonNull
  public final MyTextView btnIntroduceDigitalkeyTv;

  /**
   * Typed as LinearLayout rather than MyTextView like the other btn fields, so only LinearLayout
   * and View methods are available on it without a cast.
   */
  @NonNull
  public final LinearLayout btnMessageHistoryLinearlayout;

  @NonNull
  public final MyTextView btnNoticeTv;

  @NonNull
  public final MyTextView btnPrecautionsTv;

  @NonNull
  public final MyTextView btnSettingsCardkeyTv;

  @NonNull
  public final MyTextView btnSettingsPhonekeyTv;

  @NonNull
  public final MyTextView btnSettingsTv;

  @NonNull
  public final MyTextView btnSupportDevicePhoneTv;

  @NonNull
  public final MyTextView btnSupportDeviceVehicleTv;

  @NonNull
  public final MyTextView btnTutorialTv;

  @NonNull
  public final MyTextView btnUseControlTv;

  @NonNull
  public final MyTextView btnUseDeleteKeyTv;

  @NonNull
  public final MyTextView btnUseDoorTv;

  @NonNull
  public final MyTextView btnUseKeyShareTv;

  @NonNull
  public final MyTextView btnUsePowerTv;

  @NonNull
  public final MyTextView btnUseTv;

  @NonNull
  public final ImageView iconListDropSettings;

  @NonNull
  public final ImageView iconListDropUse;

  @NonNull
  public final LinearLayout layoutTopMenu;

  @NonNull
  public final LinearLayout linearlayoutSettingsDetail;

  @NonNull
  public final LinearLayout linearlayoutUseDetail;

  @NonNull
  public final LinearLayout llNewMessage;

  /**
   * Holds a TitleBar even though the ll prefix marks LinearLayout fields elsewhere, such as
   * llNewMessage.
   */
  @NonNull
  public final TitleBar llTitleBar;

  /**
   * Binding of the included layout_progress layout, not a view; its own views are reached through
   * that binding's fields.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  /**
   * Views arrive in alphabetical order of field name, not in layout order, so a subclass must pass
   * each one in the matching position; _localFieldCount tells the base class how many observable
   * fields to track.
   */
  protected ActivityGUserGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyTextView btnAuthAndInstallTv, MyTextView btnCustomerTv, MyTextView btnIntroduceDigitalkeyTv,
      LinearLayout btnMessageHistoryLinearlayout, MyTextView btnNoticeTv,
      MyTextView btnPrecautionsTv, MyTextView btnSettingsCardkeyTv, MyTextView btnSettingsPhonekeyTv,
      MyTextView btnSettingsTv, MyTextView btnSupportDevicePhoneTv,
      MyTextView btnSupportDeviceVehicleTv, MyTextView btnTutorialTv, MyTextView btnUseControlTv,
      MyTextView btnUseDeleteKeyTv, MyTextView btnUseDoorTv, MyTextView btnUseKeyShareTv,
      MyTextView btnUsePowerTv, MyTextView btnUseTv, ImageView iconListDropSettings,
      ImageView iconListDropUse, LinearLayout layoutTopMenu, LinearLayout linearlayoutSettingsDetail,
      LinearLayout linearlayoutUseDetail, LinearLayout llNewMessage, TitleBar llTitleBar,
      LayoutProgressBinding progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAuthAndInstallTv = btnAuthAndInstallTv;
    this.btnCustomerTv = btnCustomerTv;
    this.btnIntroduceDigitalkeyTv = btnIntroduceDigitalkeyTv;
    this.btnMessageHistoryLinearlayout = btnMessageHistoryLinearlayout;
    this.btnNoticeTv = btnNoticeTv;
    this.btnPrecautionsTv = btnPrecautionsTv;
    this.btnSettingsCardkeyTv = btnSettingsCardkeyTv;
    this.btnSettingsPhonekeyTv = btnSettingsPhonekeyTv;
    this.btnSettingsTv = btnSettingsTv;
    this.btnSupportDevicePhoneTv = btnSupportDevicePhoneTv;
    this.btnSupportDeviceVehicleTv = btnSupportDeviceVehicleTv;
    this.btnTutorialTv = btnTutorialTv;
    this.btnUseControlTv = btnUseControlTv;
    this.btnUseDeleteKeyTv = btnUseDeleteKeyTv;
    this.btnUseDoorTv = btnUseDoorTv;
    this.btnUseKeyShareTv = btnUseKeyShareTv;
    this.btnUsePowerTv = btnUsePowerTv;
    this.btnUseTv = btnUseTv;
    this.iconListDropSettings = iconListDropSettings;
    this.iconListDropUse = iconListDropUse;
    this.layoutTopMenu = layoutTopMenu;
    this.linearlayoutSettingsDetail = linearlayoutSettingsDetail;
    this.linearlayoutUseDetail = linearlayoutUseDetail;
    this.llNewMessage = llNewMessage;
    this.llTitleBar = llTitleBar;
    this.progressLayout = progressLayout;
    // Links the included binding to this one so that its rebind requests are routed through this
    // binding instead of being scheduled on their own.
    setContainedBinding(this.progressLayout);
  }

  @NonNull
  public static ActivityGUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent; with attachToRoot true the tree is added
    // to root, and with false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_g_user_guide and returns the binding created for
    // it, cast to this type.
    return ViewDataBinding.<ActivityGUserGuideBinding>inflateInternal(inflater, R.layout.activity_g_user_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root view comes back unattached, and its XML layout attributes are not
    // resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGUserGuideBinding>inflateInternal(inflater, R.layout.activity_g_user_guide, null, false, component);
  }

  /**
   * For a tree already inflated from activity_g_user_guide; view must be the root of that layout.
   */
  public static ActivityGUserGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGUserGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for R.layout.activity_g_user_guide, and the cast assumes
    // that lookup yields this type.
    return (ActivityGUserGuideBinding)bind(component, view, R.layout.activity_g_user_guide);
  }
}
