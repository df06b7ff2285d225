/*
 * Gives typed entry points and view fields for activity_dk_register. Four fields are nested
 * bindings for included layouts: activity_dk_register_1, _2, _4 and _failed. The rest are plain
 * views: the title bar, two LinearLayout containers, three MyTextView labels with a separating
 * View, and tvVin and tvVin2. The constructor ties each nested binding to this one so their rebind
 * requests go through the parent. The static inflate and bind overloads create or attach the
 * binding for this layout id.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityDkRegisterBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Nested binding for the included activity_dk_register_1 layout. It is registered as contained,
   * so its rebind requests are routed through this binding.
   */
  @NonNull
  public final ActivityDkRegister1Binding activityDkRegister1;

  @NonNull
  public final ActivityDkRegister2Binding activityDkRegister2;

  @NonNull
  public final ActivityDkRegister4Binding activityDkRegister4;

  /**
   * Nested binding for the included activity_dk_register_failed layout. Its llBottomButton is a
   * separate view from the one in activityDkRegister4.
   */
  @NonNull
  public final ActivityDkRegisterFailedBinding activityDkRegisterFailed;

  @NonNull
  public final TitleBar llTitleBar;

  @NonNull
  public final LinearLayout locationDkRegister;

  @NonNull
  public final LinearLayout locationDkRegisterFailed;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View locationLine;

  @NonNull
  public final MyTextView locationStep01;

  @NonNull
  public final MyTextView locationStep02;

  @NonNull
  public final MyTextView locationStep04;

  @NonNull
  public final TextView tvVin;

  @NonNull
  public final TextView tvVin2;

  /**
   * The argument order here is fixed. The subclass passes array entries positionally, so
   * reordering these parameters would hand views to the wrong fields.
   */
  protected ActivityDkRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActivityDkRegister1Binding activityDkRegister1, ActivityDkRegister2Binding activityDkRegister2,
      ActivityDkRegister4Binding activityDkRegister4,
      ActivityDkRegisterFailedBinding activityDkRegisterFailed, TitleBar llTitleBar,
      LinearLayout locationDkRegister, LinearLayout locationDkRegisterFailed, View locationLine,
      MyTextView locationStep01, MyTextView locationStep02, MyTextView locationStep04, TextView tvVin,
      TextView tvVin2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityDkRegister1 = activityDkRegister1;
    // Makes this binding the container of the nested one. It has to follow the field assignment
    // because it is given the field's value.
    setContainedBinding(this.activityDkRegister1);
    this.activityDkRegister2 = activityDkRegister2;
    setContainedBinding(this.activityDkRegister2);
    this.activityDkRegister4 = activityDkRegister4;
    setContainedBinding(this.activityDkRegister4);
    this.activityDkRegisterFailed = activityDkRegisterFailed;
    setContainedBinding(this.activityDkRegisterFailed);
    // The remaining fields are plain views with no binding logic of their own.
    this.llTitleBar = llTitleBar;
    this.locationDkRegister = locationDkRegister;
    this.locationDkRegisterFailed = locationDkRegisterFailed;
    this.locationLine = locationLine;
    this.locationStep01 = locationStep01;
    this.locationStep02 = locationStep02;
    this.locationStep04 = locationStep04;
    this.tvVin = tvVin;
    this.tvVin2 = tvVin2;
  }

  @NonNull
  public static ActivityDkRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDkRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path for this screen reaches inflateInternal with
    // R.layout.activity_dk_register, which also inflates the four included layouts.
    return ViewDataBinding.<ActivityDkRegisterBinding>inflateInternal(inflater, R.layout.activity_dk_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDkRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDkRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attach false, so the caller adds the returned root to a hierarchy.
    return ViewDataBinding.<ActivityDkRegisterBinding>inflateInternal(inflater, R.layout.activity_dk_register, null, false, component);
  }

  public static ActivityDkRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDkRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view inflated from activity_dk_register and casts to this type.
    return (ActivityDkRegisterBinding)bind(component, view, R.layout.activity_dk_register);
  }
}
