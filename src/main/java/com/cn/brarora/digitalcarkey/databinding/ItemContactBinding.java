/*
 * Holds the six views of the item_contact layout: a check box, an image and four text views. It
 * builds this binding either by inflating that layout or from a view already inflated from it.
 * Each short overload supplies DataBindingUtil's default component and hands off to the overload
 * that takes the component as an Object, which calls ViewDataBinding with R.layout.item_contact.
 * The fields are final and are assigned once, by the constructor.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class ItemContactBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbContact;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final MyTextView tvComment;

  @NonNull
  public final MyTextView tvContactName;

  @NonNull
  public final MyTextView tvContactNumber;

  @NonNull
  public final MyTextView tvShareFamilyName;

  /**
   * Four MyTextView parameters follow one another, so passing them in another order compiles but
   * shows, say, the number in tvComment; callers must keep this order.
   */
  protected ItemContactBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbContact, ImageView ivProfileImage, MyTextView tvComment, MyTextView tvContactName, MyTextView tvContactNumber, MyTextView tvShareFamilyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbContact = cbContact;
    this.ivProfileImage = ivProfileImage;
    this.tvComment = tvComment;
    this.tvContactName = tvContactName;
    this.tvContactNumber = tvContactNumber;
    this.tvShareFamilyName = tvShareFamilyName;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root still lends its layout parameters to the new tree without
    // becoming its parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_contact, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemContactBinding>inflateInternal(inflater, R.layout.item_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_contact, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemContactBinding>inflateInternal(inflater, R.layout.item_contact, null, false, component);
  }

  public static ItemContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an item_contact layout, since the layout id
    // decides which binding class is created.
    return (ItemContactBinding)bind(component, view, R.layout.item_contact);
  }
}
