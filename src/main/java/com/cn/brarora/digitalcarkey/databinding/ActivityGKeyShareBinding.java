/*
 * Exposes the views of layout activity_g_key_share, including a QR code reader view, two text
 * inputs and start and end day and time text views. It also holds two nested bindings, the
 * permission layout and the progress layout. A subclass passes the looked-up views through the
 * constructor, which links both includes to this binding. The static inflate and bind methods
 * create or attach that layout and cast the result to this type, using DataBindingUtil's default
 * component when none is given.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public abstract class ActivityGKeyShareBinding extends ViewDataBinding {
  @NonNull
  public final MyTextView btnConnectTextview;

  @NonNull
  public final MyTextView btnQrCodeClose;

  @NonNull
  public final MyTextView btnQrCodeTextview;

  @NonNull
  public final CheckBox cbShare2Year;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final LinearLayout contentLinearLayout;

  @NonNull
  public final EditText etSharerName;

  @NonNull
  public final EditText etSharerPhone;

  @NonNull
  public final BottomButton llBottomButton;

  @NonNull
  public final LinearLayout llShareEndInfo;

  @NonNull
  public final RelativeLayout llShareQrReader;

  @NonNull
  public final LinearLayout llShareStartInfo;

  @NonNull
  public final LinearLayout llShareUserInfo;

  @NonNull
  public final TitleBar llTitleBar;

  /**
   * Nested binding of the included permission layout; its views are reached through this object
   * rather than as fields here.
   */
  @NonNull
  public final LayoutKeySharePremissionBinding permission;

  @NonNull
  public final LayoutProgressBinding progressLayout;

  /**
   * View from the qrcodereaderview library, held directly so callers can reach it without a
   * lookup.
   */
  @NonNull
  public final QRCodeReaderView qrdecoderview;

  @NonNull
  public final MyTextView tvShareEndDay;

  @NonNull
  public final MyTextView tvShareEndTime;

  @NonNull
  public final MyTextView tvShareStartDay;

  @NonNull
  public final MyTextView tvShareStartTime;

  /**
   * Parameters follow the alphabetical order of the fields; the two binding parameters, permission
   * and progressLayout, sit among the views and are each contained right after assignment.
   */
  protected ActivityGKeyShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyTextView btnConnectTextview, MyTextView btnQrCodeClose, MyTextView btnQrCodeTextview,
      CheckBox cbShare2Year, ScrollView content, LinearLayout contentLinearLayout,
      EditText etSharerName, EditText etSharerPhone, BottomButton llBottomButton,
      LinearLayout llShareEndInfo, RelativeLayout llShareQrReader, LinearLayout llShareStartInfo,
      LinearLayout llShareUserInfo, TitleBar llTitleBar, LayoutKeySharePremissionBinding permission,
      LayoutProgressBinding progressLayout, QRCodeReaderView qrdecoderview,
      MyTextView tvShareEndDay, MyTextView tvShareEndTime, MyTextView tvShareStartDay,
      MyTextView tvShareStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnectTextview = btnConnectTextview;
    this.btnQrCodeClose = btnQrCodeClose;
    this.btnQrCodeTextview = btnQrCodeTextview;
    this.cbShare2Year = cbShare2Year;
    this.content = content;
    this.contentLinearLayout = contentLinearLayout;
    this.etSharerName = etSharerName;
    this.etSharerPhone = etSharerPhone;
    this.llBottomButton = llBottomButton;
    this.llShareEndInfo = llShareEndInfo;
    this.llShareQrReader = llShareQrReader;
    this.llShareStartInfo = llShareStartInfo;
    this.llShareUserInfo = llShareUserInfo;
    this.llTitleBar = llTitleBar;
    this.permission = permission;
    // Both includes are registered with setContainedBinding, so rebinds either one requests are
    // forwarded to this binding.
    setContainedBinding(this.permission);
    this.progressLayout = progressLayout;
    setContainedBinding(this.progressLayout);
    this.qrdecoderview = qrdecoderview;
    this.tvShareEndDay = tvShareEndDay;
    this.tvShareEndTime = tvShareEndTime;
    this.tvShareStartDay = tvShareStartDay;
    this.tvShareStartTime = tvShareStartTime;
  }

  @NonNull
  public static ActivityGKeyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new tree is added to
    // root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGKeyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_g_key_share and returns the binding built for it;
    // the cast relies on that layout id.
    return ViewDataBinding.<ActivityGKeyShareBinding>inflateInternal(inflater, R.layout.activity_g_key_share, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGKeyShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGKeyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the returned root is unattached, so the caller must place it in the view
    // hierarchy.
    return ViewDataBinding.<ActivityGKeyShareBinding>inflateInternal(inflater, R.layout.activity_g_key_share, null, false, component);
  }

  public static ActivityGKeyShareBinding bind(@NonNull View view) {
    // Delegates with the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGKeyShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or builds the binding for view under this layout id; the view is expected to be the
    // root of activity_g_key_share.
    return (ActivityGKeyShareBinding)bind(component, view, R.layout.activity_g_key_share);
  }
}
