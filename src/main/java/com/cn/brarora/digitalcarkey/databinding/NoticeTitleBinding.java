/*
 * Exposes the eight id-bearing views of the notice_title layout as final non-null fields: two
 * CheckBoxes, an ImageView, a RelativeLayout, a LinearLayout and three MyTextViews. It also
 * provides static factories that inflate that layout or attach to an existing tree of it.
 * Overloads lacking a component supply DataBindingUtil.getDefaultComponent() and forward, and the
 * component versions hand R.layout.notice_title to ViewDataBinding. Views reach the fields only
 * through the protected constructor, which a subclass calls.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class NoticeTitleBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbGap;

  @NonNull
  public final CheckBox cbTitle;

  @NonNull
  public final ImageView iconListDrop;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final LinearLayout llNewMessage;

  @NonNull
  public final MyTextView tvCategory;

  @NonNull
  public final MyTextView tvRegisterDate;

  @NonNull
  public final MyTextView tvTitle;

  /**
   * Order is alphabetical by field: cbGap comes before cbTitle, and tvCategory, tvRegisterDate and
   * tvTitle come last. The two CheckBoxes and the three MyTextViews form same-typed runs, so a
   * swapped argument still compiles and binds the wrong view.
   */
  protected NoticeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbGap, CheckBox cbTitle, ImageView iconListDrop, RelativeLayout layoutTitle, LinearLayout llNewMessage, MyTextView tvCategory, MyTextView tvRegisterDate, MyTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbGap = cbGap;
    this.cbTitle = cbTitle;
    this.iconListDrop = iconListDrop;
    this.layoutTitle = layoutTitle;
    this.llNewMessage = llNewMessage;
    this.tvCategory = tvCategory;
    this.tvRegisterDate = tvRegisterDate;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static NoticeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root with attachToRoot false only lends layout parameters; true also adds the
    // view to it. A null root leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.notice_title, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static NoticeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component cast happens inside ViewDataBinding, so a wrong type fails at run time.
    return ViewDataBinding.<NoticeTitleBinding>inflateInternal(inflater, R.layout.notice_title, root, attachToRoot, component);
  }

  @NonNull
  public static NoticeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so add getRoot() to a container yourself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.notice_title, null, false, component)
   */
  @NonNull
  @Deprecated
  public static NoticeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NoticeTitleBinding>inflateInternal(inflater, R.layout.notice_title, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from notice_title.
   */
  public static NoticeTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static NoticeTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast from the base binding returned for R.layout.notice_title.
    return (NoticeTitleBinding)bind(component, view, R.layout.notice_title);
  }
}
