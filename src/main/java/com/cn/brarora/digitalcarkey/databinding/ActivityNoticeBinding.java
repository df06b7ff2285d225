/*
 * Gives typed access to the views of the activity_notice layout: bars, a checkbox, a relative
 * layout, two text views, an expandable list, a floating button, a bottom button and an included
 * progress layout. The abstract class only stores these references. The data binding library's
 * concrete subclass finds the views and passes them to the protected constructor. Callers get an
 * instance through the static inflate overloads, which build the tree from the layout, or through
 * the bind overloads, which wrap a tree that is already inflated.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Each field is final and assigned once in the constructor, so a reference always points at the
 * view that was found when the binding was made.
 */
public abstract class ActivityNoticeBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnFloating;

  @NonNull
  public final CheckBox cbAllCommand;

  @NonNull
  public final BottomButton llBottomButton;

  @NonNull
  public final RelativeLayout llDelete;

  @NonNull
  public final TitleBar llTitleBar;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final ExpandableListView lvNotificationList;

  /**
   * Holds the included progress layout's binding rather than a view, so its views sit one level
   * further in.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final MyTextView tvNoData;

  @NonNull
  public final MyTextView tvTotalCount;

  /**
   * Parameter order must line up with the subclass's argument list; tvNoData and tvTotalCount
   * share a type, so swapping them would compile and mislabel both fields.
   */
  protected ActivityNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnFloating, CheckBox cbAllCommand, BottomButton llBottomButton,
      RelativeLayout llDelete, TitleBar llTitleBar, LinearLayout llTopBar,
      ExpandableListView lvNotificationList, LayoutProgressBinding progressLayout,
      MyTextView tvNoData, MyTextView tvTotalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFloating = btnFloating;
    this.cbAllCommand = cbAllCommand;
    this.llBottomButton = llBottomButton;
    this.llDelete = llDelete;
    this.llTitleBar = llTitleBar;
    this.llTopBar = llTopBar;
    this.lvNotificationList = lvNotificationList;
    this.progressLayout = progressLayout;
    // Makes this binding the container of the included one, so rebinds requested inside the
    // progress layout are routed through this binding; the call only needs progressLayout to be
    // set already, which it is on the line before.
    setContainedBinding(this.progressLayout);
    this.tvNoData = tvNoData;
    this.tvTotalCount = tvTotalCount;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so binding adapters registered app-wide apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_notice, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_notice under root; when attachToRoot is false, root only supplies layout
    // parameters and the caller attaches the view.
    return ViewDataBinding.<ActivityNoticeBinding>inflateInternal(inflater, R.layout.activity_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_notice, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout parameters declared on the XML root take no effect until the view
    // is added to a container.
    return ViewDataBinding.<ActivityNoticeBinding>inflateInternal(inflater, R.layout.activity_notice, null, false, component);
  }

  public static ActivityNoticeBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class the library builds; the cast assumes the view was
    // inflated from activity_notice.
    return (ActivityNoticeBinding)bind(component, view, R.layout.activity_notice);
  }
}
