/*
 * Declares public final references to the views with ids in layout activity_g_enroll, plus the
 * nested progress binding, and the static factories that inflate or bind that layout. A subclass
 * looks the views up and passes them through the constructor, so callers reach checkboxes, icons
 * and text views directly without findViewById. The inflate variants differ only in parent, attach
 * flag and binding component; those without a component pass DataBindingUtil's default. The bind
 * variants attach to a view that already holds this layout.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public abstract class ActivityGEnrollBinding extends ViewDataBinding {
  /**
   * The fields below are all marked non-null and final, assigned once in the constructor and never
   * reassigned.
   */
  @NonNull
  public final CheckBox cbAdinfoReceive;

  @NonNull
  public final CheckBox cbAdinfoReceiveEmail;

  @NonNull
  public final CheckBox cbAdinfoReceivePost;

  @NonNull
  public final CheckBox cbAdinfoReceiveSms;

  @NonNull
  public final CheckBox cbAdinfoReceiveTel;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final CheckBox cbPersonal;

  @NonNull
  public final CheckBox cbPersonal2;

  @NonNull
  public final ImageView ivAdinfoReceive;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivPersonal;

  @NonNull
  public final ImageView ivPersonal2;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout llAdinfoInfo;

  @NonNull
  public final BottomButton llBottomButton;

  @NonNull
  public final LinearLayout llBtnClose;

  @NonNull
  public final LinearLayout llSelectAdinfoReceive;

  @NonNull
  public final LinearLayout llSelectAgreement;

  @NonNull
  public final LinearLayout llSelectPersonal;

  @NonNull
  public final LinearLayout llSelectPersonal2;

  /**
   * Unlike the other fields this one is a binding, not a view; the views of the included progress
   * layout are reached through it.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final MyTextView tvAdinfoDesc;

  @NonNull
  public final MyTextView tvAdinfoInfo;

  @NonNull
  public final MyTextView tvAdinfoReceive;

  @NonNull
  public final MyTextView tvAgreement;

  @NonNull
  public final MyTextView tvPersonal;

  @NonNull
  public final MyTextView tvPersonal2;

  @NonNull
  public final MyTextView tvTitle;

  @NonNull
  public final View viewLastSplitLine;

  /**
   * _localFieldCount sizes the observer slots in ViewDataBinding; the implementing subclass passes
   * 1. Parameters arrive in the alphabetical order of the fields, so a new view must be inserted
   * at the matching position both here and in the subclass's super call.
   */
  protected ActivityGEnrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAdinfoReceive, CheckBox cbAdinfoReceiveEmail, CheckBox cbAdinfoReceivePost,
      CheckBox cbAdinfoReceiveSms, CheckBox cbAdinfoReceiveTel, CheckBox cbAgreement,
      CheckBox cbPersonal, CheckBox cbPersonal2, ImageView ivAdinfoReceive, ImageView ivAgreement,
      ImageView ivPersonal, ImageView ivPersonal2, LinearLayout layoutContent,
      LinearLayout llAdinfoInfo, BottomButton llBottomButton, LinearLayout llBtnClose,
      LinearLayout llSelectAdinfoReceive, LinearLayout llSelectAgreement,
      LinearLayout llSelectPersonal, LinearLayout llSelectPersonal2,
      LayoutProgressBinding progressLayout, RelativeLayout rlTitle, MyTextView tvAdinfoDesc,
      MyTextView tvAdinfoInfo, MyTextView tvAdinfoReceive, MyTextView tvAgreement,
      MyTextView tvPersonal, MyTextView tvPersonal2, MyTextView tvTitle, View viewLastSplitLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAdinfoReceive = cbAdinfoReceive;
    this.cbAdinfoReceiveEmail = cbAdinfoReceiveEmail;
    this.cbAdinfoReceivePost = cbAdinfoReceivePost;
    this.cbAdinfoReceiveSms = cbAdinfoReceiveSms;
    this.cbAdinfoReceiveTel = cbAdinfoReceiveTel;
    this.cbAgreement = cbAgreement;
    this.cbPersonal = cbPersonal;
    this.cbPersonal2 = cbPersonal2;
    this.ivAdinfoReceive = ivAdinfoReceive;
    this.ivAgreement = ivAgreement;
    this.ivPersonal = ivPersonal;
    this.ivPersonal2 = ivPersonal2;
    this.layoutContent = layoutContent;
    this.llAdinfoInfo = llAdinfoInfo;
    this.llBottomButton = llBottomButton;
    this.llBtnClose = llBtnClose;
    this.llSelectAdinfoReceive = llSelectAdinfoReceive;
    this.llSelectAgreement = llSelectAgreement;
    this.llSelectPersonal = llSelectPersonal;
    this.llSelectPersonal2 = llSelectPersonal2;
    this.progressLayout = progressLayout;
    // Links the include to this binding so a rebind requested by the include is forwarded to this
    // parent.
    setContainedBinding(this.progressLayout);
    this.rlTitle = rlTitle;
    this.tvAdinfoDesc = tvAdinfoDesc;
    this.tvAdinfoInfo = tvAdinfoInfo;
    this.tvAdinfoReceive = tvAdinfoReceive;
    this.tvAgreement = tvAgreement;
    this.tvPersonal = tvPersonal;
    this.tvPersonal2 = tvPersonal2;
    this.tvTitle = tvTitle;
    this.viewLastSplitLine = viewLastSplitLine;
  }

  @NonNull
  public static ActivityGEnrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGEnrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_g_enroll, attaching it to root only when
    // attachToRoot is true, and returns the binding built for that tree; the cast relies on that
    // layout id.
    return ViewDataBinding.<ActivityGEnrollBinding>inflateInternal(inflater, R.layout.activity_g_enroll, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGEnrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGEnrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root view has no parent, and the caller must
    // place it, e.g. with setContentView.
    return ViewDataBinding.<ActivityGEnrollBinding>inflateInternal(inflater, R.layout.activity_g_enroll, null, false, component);
  }

  public static ActivityGEnrollBinding bind(@NonNull View view) {
    // Delegates with the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGEnrollBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds or builds the binding for this layout id on view; the view is expected
    // to be the root of activity_g_enroll.
    return (ActivityGEnrollBinding)bind(component, view, R.layout.activity_g_enroll);
  }
}
