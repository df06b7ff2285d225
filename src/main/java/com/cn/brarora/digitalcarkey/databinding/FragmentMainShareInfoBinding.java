/*
 * Provides typed fields for ten views of the fragment_main_share_info layout: an ImageView, four
 * LinearLayouts and five MyTextViews. Static factories inflate the layout or bind an existing view
 * of it. The overloads that omit a component take DataBindingUtil's default and forward; the
 * overloads that take one call ViewDataBinding's helpers with the layout id. Field values come
 * only from the protected constructor, which a subclass calls after locating the views.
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

public abstract class FragmentMainShareInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final LinearLayout layoutSharedCommand10;

  @NonNull
  public final LinearLayout layoutSharedCommand20;

  @NonNull
  public final LinearLayout layoutSharedCommand30;

  @NonNull
  public final LinearLayout layoutSharedCommand40;

  @NonNull
  public final MyTextView tvShareFamilyName;

  @NonNull
  public final MyTextView tvSharedEndDate;

  @NonNull
  public final MyTextView tvSharedName;

  @NonNull
  public final MyTextView tvSharedPhone;

  @NonNull
  public final MyTextView tvSharedStartDate;

  /**
   * The ten views come in alphabetical order of field name: the image, the four LinearLayouts,
   * then the five text views. Those five share a type, so passing two of them swapped would
   * compile and put text in the wrong view.
   */
  protected FragmentMainShareInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivProfileImage, LinearLayout layoutSharedCommand10, LinearLayout layoutSharedCommand20, LinearLayout layoutSharedCommand30, LinearLayout layoutSharedCommand40, MyTextView tvShareFamilyName, MyTextView tvSharedEndDate, MyTextView tvSharedName, MyTextView tvSharedPhone, MyTextView tvSharedStartDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfileImage = ivProfileImage;
    this.layoutSharedCommand10 = layoutSharedCommand10;
    this.layoutSharedCommand20 = layoutSharedCommand20;
    this.layoutSharedCommand30 = layoutSharedCommand30;
    this.layoutSharedCommand40 = layoutSharedCommand40;
    this.tvShareFamilyName = tvShareFamilyName;
    this.tvSharedEndDate = tvSharedEndDate;
    this.tvSharedName = tvSharedName;
    this.tvSharedPhone = tvSharedPhone;
    this.tvSharedStartDate = tvSharedStartDate;
  }

  @NonNull
  public static FragmentMainShareInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_share_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainShareInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the view stays detached.
    return ViewDataBinding.<FragmentMainShareInfoBinding>inflateInternal(inflater, R.layout.fragment_main_share_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainShareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent via the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_main_share_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMainShareInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null and false, so the tree is detached and gets no parent layout parameters.
    return ViewDataBinding.<FragmentMainShareInfoBinding>inflateInternal(inflater, R.layout.fragment_main_share_info, null, false, component);
  }

  public static FragmentMainShareInfoBinding bind(@NonNull View view) {
    // Default component, then the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMainShareInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout for the library to build the matching binding; the cast
    // narrows the result.
    return (FragmentMainShareInfoBinding)bind(component, view, R.layout.fragment_main_share_info);
  }
}
