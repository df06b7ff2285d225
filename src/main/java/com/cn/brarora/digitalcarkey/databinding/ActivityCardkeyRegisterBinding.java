/*
 * Declares the binding for the card key registration screen: it exposes a title bar, a
 * connecting-info panel, two text views and six included bindings. There is one included binding
 * each for the NFC, Bluetooth, success, failure and overtime steps, plus one for a progress
 * layout. The protected constructor stores the views a subclass hands in and registers every
 * included binding as contained. The inflate and bind methods all target
 * activity_cardkey_register, and the ones without a component argument pass DataBindingUtil's
 * default component to the deprecated overloads.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityCardkeyRegisterBinding extends ViewDataBinding {
  @NonNull
  public final ActivityCardkeyRegisterOvertimeBinding layoutCardkeyOvertime;

  @NonNull
  public final ActivityCardkeyRegisterBleBinding layoutCardkeyRegBle;

  @NonNull
  public final ActivityCardkeyRegisterFailedBinding layoutCardkeyRegFail;

  @NonNull
  public final ActivityCardkeyRegisterNfcBinding layoutCardkeyRegNfc;

  @NonNull
  public final ActivityCardkeyRegisterSuccessBinding layoutCardkeyRegSucc;

  @NonNull
  public final TitleBar llTitleBar;

  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final RelativeLayout rlBleConnectingInfo;

  @NonNull
  public final MyTextView tvRkeCmd1;

  @NonNull
  public final MyTextView tvRkeCmd2;

  /**
   * Parameters come in name order, not in the layout's slot order, so a subclass must match each
   * argument by its type.
   */
  protected ActivityCardkeyRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActivityCardkeyRegisterOvertimeBinding layoutCardkeyOvertime,
      ActivityCardkeyRegisterBleBinding layoutCardkeyRegBle,
      ActivityCardkeyRegisterFailedBinding layoutCardkeyRegFail,
      ActivityCardkeyRegisterNfcBinding layoutCardkeyRegNfc,
      ActivityCardkeyRegisterSuccessBinding layoutCardkeyRegSucc, TitleBar llTitleBar,
      LayoutProgressBinding progressLayout, RelativeLayout rlBleConnectingInfo, MyTextView tvRkeCmd1,
      MyTextView tvRkeCmd2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCardkeyOvertime = layoutCardkeyOvertime;
    // Each included binding is registered right after its field is set, which makes this binding
    // the container that drives their rebinds; the title bar, panel and text views are plain views
    // and get no such call.
    setContainedBinding(this.layoutCardkeyOvertime);
    this.layoutCardkeyRegBle = layoutCardkeyRegBle;
    setContainedBinding(this.layoutCardkeyRegBle);
    this.layoutCardkeyRegFail = layoutCardkeyRegFail;
    setContainedBinding(this.layoutCardkeyRegFail);
    this.layoutCardkeyRegNfc = layoutCardkeyRegNfc;
    setContainedBinding(this.layoutCardkeyRegNfc);
    this.layoutCardkeyRegSucc = layoutCardkeyRegSucc;
    setContainedBinding(this.layoutCardkeyRegSucc);
    this.llTitleBar = llTitleBar;
    this.progressLayout = progressLayout;
    setContainedBinding(this.progressLayout);
    this.rlBleConnectingInfo = rlBleConnectingInfo;
    this.tvRkeCmd1 = tvRkeCmd1;
    this.tvRkeCmd2 = tvRkeCmd2;
  }

  @NonNull
  public static ActivityCardkeyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCardkeyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, and attachment happens only when attachToRoot is true.
    return ViewDataBinding.<ActivityCardkeyRegisterBinding>inflateInternal(inflater, R.layout.activity_cardkey_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCardkeyRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCardkeyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated tree comes back without being attached.
    return ViewDataBinding.<ActivityCardkeyRegisterBinding>inflateInternal(inflater, R.layout.activity_cardkey_register, null, false, component);
  }

  public static ActivityCardkeyRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCardkeyRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_cardkey_register layout.
    return (ActivityCardkeyRegisterBinding)bind(component, view, R.layout.activity_cardkey_register);
  }
}
