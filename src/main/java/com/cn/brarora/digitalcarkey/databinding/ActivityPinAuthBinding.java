/*
 * Holds typed references to the views of the activity_pin_auth layout: ten numbered keypad text
 * views with cancel and delete buttons, four image views, a hidden EditText, two reset controls,
 * two title text views and an included progress layout. The abstract class stores these
 * references. The data binding library's concrete subclass finds the views and supplies them
 * through the protected constructor. Static inflate overloads create the tree from the layout, and
 * bind overloads wrap a tree already inflated; every path ends in a library call keyed by
 * R.layout.activity_pin_auth.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.UnderlineButton;

/**
 * Each of the 22 fields is final and assigned once in the constructor; nothing in this class
 * points any of them at another view later.
 */
public abstract class ActivityPinAuthBinding extends ViewDataBinding {
  @NonNull
  public final MyTextView btnKeypadCancel;

  @NonNull
  public final ImageButton btnKeypadDelete;

  /**
   * The ten numbered keypad fields all share the MyTextView type, so the order in which they are
   * passed is the only thing tying each field to its view.
   */
  @NonNull
  public final MyTextView btnKeypadNum01;

  @NonNull
  public final MyTextView btnKeypadNum02;

  @NonNull
  public final MyTextView btnKeypadNum03;

  @NonNull
  public final MyTextView btnKeypadNum04;

  @NonNull
  public final MyTextView btnKeypadNum05;

  @NonNull
  public final MyTextView btnKeypadNum06;

  @NonNull
  public final MyTextView btnKeypadNum07;

  @NonNull
  public final MyTextView btnKeypadNum08;

  @NonNull
  public final MyTextView btnKeypadNum09;

  @NonNull
  public final MyTextView btnKeypadNum10;

  /**
   * btnReset is a LinearLayout container and btnReset2 an UnderlineButton; the binding exposes
   * both as plain views and wires no clicks.
   */
  @NonNull
  public final LinearLayout btnReset;

  @NonNull
  public final UnderlineButton btnReset2;

  /**
   * Four image views in sequence from 01 to 04; the binding sets no images or state on them.
   */
  @NonNull
  public final ImageView ivPinNum01;

  @NonNull
  public final ImageView ivPinNum02;

  @NonNull
  public final ImageView ivPinNum03;

  @NonNull
  public final ImageView ivPinNum04;

  /**
   * The EditText is exposed like any other field; the binding installs no text listener or two-way
   * binding on it.
   */
  @NonNull
  public final EditText pinHiddenEdittext;

  /**
   * Binding of the included progress layout; the views inside it are reached through this object.
   */
  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final MyTextView titleTextView;

  @NonNull
  public final MyTextView titleTextView0;

  /**
   * Takes 22 views in a fixed order, 13 of them MyTextView, so a transposed argument still
   * compiles; the order must match the subclass call exactly.
   */
  protected ActivityPinAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyTextView btnKeypadCancel, ImageButton btnKeypadDelete, MyTextView btnKeypadNum01,
      MyTextView btnKeypadNum02, MyTextView btnKeypadNum03, MyTextView btnKeypadNum04,
      MyTextView btnKeypadNum05, MyTextView btnKeypadNum06, MyTextView btnKeypadNum07,
      MyTextView btnKeypadNum08, MyTextView btnKeypadNum09, MyTextView btnKeypadNum10,
      LinearLayout btnReset, UnderlineButton btnReset2, ImageView ivPinNum01, ImageView ivPinNum02,
      ImageView ivPinNum03, ImageView ivPinNum04, EditText pinHiddenEdittext,
      LayoutProgressBinding progressLayout, MyTextView titleTextView, MyTextView titleTextView0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnKeypadCancel = btnKeypadCancel;
    this.btnKeypadDelete = btnKeypadDelete;
    this.btnKeypadNum01 = btnKeypadNum01;
    this.btnKeypadNum02 = btnKeypadNum02;
    this.btnKeypadNum03 = btnKeypadNum03;
    this.btnKeypadNum04 = btnKeypadNum04;
    this.btnKeypadNum05 = btnKeypadNum05;
    this.btnKeypadNum06 = btnKeypadNum06;
    this.btnKeypadNum07 = btnKeypadNum07;
    this.btnKeypadNum08 = btnKeypadNum08;
    this.btnKeypadNum09 = btnKeypadNum09;
    this.btnKeypadNum10 = btnKeypadNum10;
    this.btnReset = btnReset;
    this.btnReset2 = btnReset2;
    this.ivPinNum01 = ivPinNum01;
    this.ivPinNum02 = ivPinNum02;
    this.ivPinNum03 = ivPinNum03;
    this.ivPinNum04 = ivPinNum04;
    this.pinHiddenEdittext = pinHiddenEdittext;
    this.progressLayout = progressLayout;
    // Makes this binding the container of the included progress binding, so rebinds it requests
    // pass through this binding.
    setContainedBinding(this.progressLayout);
    this.titleTextView = titleTextView;
    this.titleTextView0 = titleTextView0;
  }

  @NonNull
  public static ActivityPinAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so binding adapters set app-wide take effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_pin_auth, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPinAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the view comes back
    // unattached.
    return ViewDataBinding.<ActivityPinAuthBinding>inflateInternal(inflater, R.layout.activity_pin_auth, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPinAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, as for a view handed to setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_pin_auth, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPinAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is returned detached.
    return ViewDataBinding.<ActivityPinAuthBinding>inflateInternal(inflater, R.layout.activity_pin_auth, null, false, component);
  }

  public static ActivityPinAuthBinding bind(@NonNull View view) {
    // Delegates with the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPinAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class; the cast assumes the view was
    // inflated from activity_pin_auth.
    return (ActivityPinAuthBinding)bind(component, view, R.layout.activity_pin_auth);
  }
}
