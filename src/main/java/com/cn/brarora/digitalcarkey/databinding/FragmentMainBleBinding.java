/*
 * Gives typed access to the views of fragment_main_ble: status text, two disconnect controls, a
 * status button, and a set of RkeButtonView controls from an imported SDK package, laid out with
 * containers and plain divider views. Each field is final and @NonNull and is assigned once in the
 * protected constructor, which takes the views positionally in the alphabetical order of their
 * field names. The inflate and bind overloads that take no component pass DataBindingUtil's
 * default component to the deprecated overloads, which call ViewDataBinding with
 * R.layout.fragment_main_ble. The class holds only view references, with no variables or
 * observable state.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.UnderlineButton;
import com.teldezo.digitalkeysdk.ui.RkeButtonView;

public abstract class FragmentMainBleBinding extends ViewDataBinding {
  /**
   * btnBleDisconnect and btnBleDisconnect2 are separate views of different types, MyTextView and
   * UnderlineButton, so code that updates one does not affect the other.
   */
  @NonNull
  public final MyTextView btnBleDisconnect;

  @NonNull
  public final UnderlineButton btnBleDisconnect2;

  /**
   * This field is a BottomButton, while llBottomButton in this class is a plain LinearLayout.
   */
  @NonNull
  public final BottomButton btnBleStatus;

  @NonNull
  public final ImageView ivBtEnable;

  @NonNull
  public final ImageView ivRkeCmd1;

  @NonNull
  public final LinearLayout llBleStatusInfo;

  @NonNull
  public final LinearLayout llBody;

  /**
   * Typed as LinearLayout here, whereas the dialog and auth bindings type llBottomButton as
   * BottomButton, so code shared across these bindings cannot assume one type.
   */
  @NonNull
  public final LinearLayout llBottomButton;

  @NonNull
  public final LinearLayout llBottomGap;

  @NonNull
  public final LinearLayout llBottomRkeBtns;

  /**
   * llLockEnable, llPanicDisable, llPanicEnable, llStartEnable, llStopEnable, llTrunkEnable and
   * llUnlockEnable are seven fields of the same RkeButtonView type; swapping their constructor
   * arguments would compile but wire the wrong view.
   */
  @NonNull
  public final RkeButtonView llLockEnable;

  @NonNull
  public final RkeButtonView llPanicDisable;

  @NonNull
  public final RkeButtonView llPanicEnable;

  /**
   * Despite the ll prefix, this one is a FrameLayout, so LinearLayout-only calls do not apply.
   */
  @NonNull
  public final FrameLayout llRkeButtons;

  @NonNull
  public final LinearLayout llRkeHoldNoti;

  /**
   * llRkeHoldNoti and llRkeHoldNotiBackground are two distinct LinearLayouts; a visibility change
   * on one does not carry over to the other.
   */
  @NonNull
  public final LinearLayout llRkeHoldNotiBackground;

  @NonNull
  public final LinearLayout llRkeRunning;

  @NonNull
  public final RkeButtonView llStartEnable;

  @NonNull
  public final RkeButtonView llStopEnable;

  @NonNull
  public final RkeButtonView llTrunkEnable;

  @NonNull
  public final RkeButtonView llUnlockEnable;

  @NonNull
  public final RelativeLayout rlRemoteControl;

  @NonNull
  public final MyTextView tvBleStatusInfo;

  @NonNull
  public final MyTextView tvRkeCmd2;

  @NonNull
  public final MyTextView tvRkeHoldMsg;

  /**
   * viewBottomVertical, viewMiddleVertical and viewTopVertical are plain Views, so only base View
   * methods are available on them.
   */
  @NonNull
  public final View viewBottomVertical;

  @NonNull
  public final View viewMiddleVertical;

  @NonNull
  public final View viewTopVertical;

  /**
   * Takes 28 view parameters after the three base ones, in the same alphabetical order as the
   * fields; several share a type, so position alone decides which view lands in which field.
   */
  protected FragmentMainBleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyTextView btnBleDisconnect, UnderlineButton btnBleDisconnect2, BottomButton btnBleStatus,
      ImageView ivBtEnable, ImageView ivRkeCmd1, LinearLayout llBleStatusInfo, LinearLayout llBody,
      LinearLayout llBottomButton, LinearLayout llBottomGap, LinearLayout llBottomRkeBtns,
      RkeButtonView llLockEnable, RkeButtonView llPanicDisable, RkeButtonView llPanicEnable,
      FrameLayout llRkeButtons, LinearLayout llRkeHoldNoti, LinearLayout llRkeHoldNotiBackground,
      LinearLayout llRkeRunning, RkeButtonView llStartEnable, RkeButtonView llStopEnable,
      RkeButtonView llTrunkEnable, RkeButtonView llUnlockEnable, RelativeLayout rlRemoteControl,
      MyTextView tvBleStatusInfo, MyTextView tvRkeCmd2, MyTextView tvRkeHoldMsg,
      View viewBottomVertical, View viewMiddleVertical, View viewTopVertical) {
    // The superclass records the root and sizes its local-field observers from _localFieldCount
    // before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBleDisconnect = btnBleDisconnect;
    this.btnBleDisconnect2 = btnBleDisconnect2;
    this.btnBleStatus = btnBleStatus;
    this.ivBtEnable = ivBtEnable;
    this.ivRkeCmd1 = ivRkeCmd1;
    this.llBleStatusInfo = llBleStatusInfo;
    this.llBody = llBody;
    this.llBottomButton = llBottomButton;
    this.llBottomGap = llBottomGap;
    this.llBottomRkeBtns = llBottomRkeBtns;
    this.llLockEnable = llLockEnable;
    this.llPanicDisable = llPanicDisable;
    this.llPanicEnable = llPanicEnable;
    this.llRkeButtons = llRkeButtons;
    this.llRkeHoldNoti = llRkeHoldNoti;
    this.llRkeHoldNotiBackground = llRkeHoldNotiBackground;
    this.llRkeRunning = llRkeRunning;
    this.llStartEnable = llStartEnable;
    this.llStopEnable = llStopEnable;
    this.llTrunkEnable = llTrunkEnable;
    this.llUnlockEnable = llUnlockEnable;
    this.rlRemoteControl = rlRemoteControl;
    this.tvBleStatusInfo = tvBleStatusInfo;
    this.tvRkeCmd2 = tvRkeCmd2;
    this.tvRkeHoldMsg = tvRkeHoldMsg;
    this.viewBottomVertical = viewBottomVertical;
    this.viewMiddleVertical = viewMiddleVertical;
    this.viewTopVertical = viewTopVertical;
  }

  /**
   * Uses the default component, so a component set globally through DataBindingUtil applies here
   * too.
   */
  @NonNull
  public static FragmentMainBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(
   *    inflater, R.layout.fragment_main_ble, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is added to root only when attachToRoot is true; root still supplies layout
    // params when it is non-null.
    return ViewDataBinding.<FragmentMainBleBinding>inflateInternal(inflater, R.layout.fragment_main_ble, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach binding.getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_ble, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the root detached, with no parent layout params.
    return ViewDataBinding.<FragmentMainBleBinding>inflateInternal(inflater, R.layout.fragment_main_ble, null, false, component);
  }

  /**
   * view must be the root of a fragment_main_ble inflation.
   */
  public static FragmentMainBleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMainBleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding is built; the cast holds only for a view from this layout.
    return (FragmentMainBleBinding)bind(component, view, R.layout.fragment_main_ble);
  }
}
