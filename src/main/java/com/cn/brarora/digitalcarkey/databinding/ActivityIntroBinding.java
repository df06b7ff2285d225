/*
 * Exposes typed references to the views of the activity_intro layout, so callers reach them
 * without looking each one up by id. The abstract class holds one final field per view. The data
 * binding library supplies a concrete subclass that fills these fields through the protected
 * constructor. The static inflate overloads build the view tree from the layout, while the bind
 * overloads attach to a tree that already exists; both return that concrete subclass.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.UnderlineButton;

/**
 * Every field is final and set once in the constructor, so each reference stays on the view found
 * when the binding was made and cannot be pointed at another view later.
 */
public abstract class ActivityIntroBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomButtonLayer;

  @NonNull
  public final MyTextView btnEnroll;

  @NonNull
  public final UnderlineButton btnInfo2;

  @NonNull
  public final MyTextView btnLogin;

  @NonNull
  public final ImageView introIcon;

  @NonNull
  public final ImageView introIconAni;

  @NonNull
  public final ImageView introIconAniGuide;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the included progress layout's own binding rather than a plain view; the views inside
   * that layout are reached one level further in.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout2;

  /**
   * Parameters must arrive in the order the subclass passes them; btnEnroll and btnLogin are both
   * MyTextView, so swapping them would still compile and attach each field to the wrong view.
   */
  protected ActivityIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomButtonLayer, MyTextView btnEnroll, UnderlineButton btnInfo2,
      MyTextView btnLogin, ImageView introIcon, ImageView introIconAni,
      ImageView introIconAniGuide, ProgressBar progressBar, LayoutProgressBinding progressLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtonLayer = bottomButtonLayer;
    this.btnEnroll = btnEnroll;
    this.btnInfo2 = btnInfo2;
    this.btnLogin = btnLogin;
    this.introIcon = introIcon;
    this.introIconAni = introIconAni;
    this.introIconAniGuide = introIconAniGuide;
    this.progressBar = progressBar;
    this.progressLayout2 = progressLayout2;
    // Makes this binding the container of the included one, so a rebind requested inside the
    // progress layout is routed through this binding.
    setContainedBinding(this.progressLayout2);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component, so binding adapters registered with
    // DataBindingUtil.setDefaultComponent apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_intro, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned view is
    // left unattached for the caller to add.
    return ViewDataBinding.<ActivityIntroBinding>inflateInternal(inflater, R.layout.activity_intro, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_intro, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root is detached and gets no
    // parent-based layout parameters until the caller adds it, for example with setContentView.
    return ViewDataBinding.<ActivityIntroBinding>inflateInternal(inflater, R.layout.activity_intro, null, false, component);
  }

  public static ActivityIntroBinding bind(@NonNull View view) {
    // Delegates with the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view; the cast assumes
    // the view was inflated from activity_intro.
    return (ActivityIntroBinding)bind(component, view, R.layout.activity_intro);
  }
}
