/*
 * Declares the menu list screen's eighteen view handles and the static factory methods that
 * inflate activity_g_menulist or bind an existing view, with the slot mapping done in a subclass.
 * Seventeen fields are plain views. progressLayout is the only included-layout binding and the
 * only one registered as contained. Overloads without a component argument take the default
 * component from DataBindingUtil and call the matching overload that takes one.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.UnderlineButton;

public abstract class ActivityGMenulistBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout btnMenuCloseImagebutton;

    @NonNull
    public final LinearLayout btnNfcCardKeyLinearlayout;

    /**
     * btnProfileEdit, btnProfileEdit2 and btnProfileEdit3 are three distinct views of different
     * types: a text view, an UnderlineButton and an image view.
     */
    @NonNull
    public final MyTextView btnProfileEdit;

    @NonNull
    public final UnderlineButton btnProfileEdit2;

    @NonNull
    public final ImageView btnProfileEdit3;

    @NonNull
    public final LinearLayout btnSettingLinearlayout;

    @NonNull
    public final LinearLayout btnSvcinfoLinearlayout;

    @NonNull
    public final LinearLayout btnTestLinearlayout;

    @NonNull
    public final LinearLayout btnTutorialLinearlayout;

    @NonNull
    public final ImageView ivProfileImage;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final LinearLayout layoutTopMenu;

    @NonNull
    public final LinearLayout llApps;

    @NonNull
    public final LinearLayout llQrCode;

    /**
     * The binding of the included progress layout, not a view.
     */
    @NonNull
    public final LayoutProgressBinding progressLayout;

    @NonNull
    public final MyTextView tvQrCodeDesc;

    @NonNull
    public final MyTextView tvShareFamilyName;

    @NonNull
    public final MyTextView tvUserName;

    /**
     * Parameters arrive in the same alphabetical order as the fields, and a subclass must pass its
     * mapped views in exactly this order.
     */
    protected ActivityGMenulistBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout btnMenuCloseImagebutton, LinearLayout btnNfcCardKeyLinearlayout,
        MyTextView btnProfileEdit, UnderlineButton btnProfileEdit2, ImageView btnProfileEdit3,
        LinearLayout btnSettingLinearlayout, LinearLayout btnSvcinfoLinearlayout,
        LinearLayout btnTestLinearlayout, LinearLayout btnTutorialLinearlayout,
        ImageView ivProfileImage, ImageView ivQrCode, LinearLayout layoutTopMenu,
        LinearLayout llApps, LinearLayout llQrCode, LayoutProgressBinding progressLayout,
        MyTextView tvQrCodeDesc, MyTextView tvShareFamilyName, MyTextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMenuCloseImagebutton = btnMenuCloseImagebutton;
        this.btnNfcCardKeyLinearlayout = btnNfcCardKeyLinearlayout;
        this.btnProfileEdit = btnProfileEdit;
        this.btnProfileEdit2 = btnProfileEdit2;
        this.btnProfileEdit3 = btnProfileEdit3;
        this.btnSettingLinearlayout = btnSettingLinearlayout;
        this.btnSvcinfoLinearlayout = btnSvcinfoLinearlayout;
        this.btnTestLinearlayout = btnTestLinearlayout;
        this.btnTutorialLinearlayout = btnTutorialLinearlayout;
        this.ivProfileImage = ivProfileImage;
        this.ivQrCode = ivQrCode;
        this.layoutTopMenu = layoutTopMenu;
        this.llApps = llApps;
        this.llQrCode = llQrCode;
        this.progressLayout = progressLayout;
        // Links the progress include to this binding as its container; no other field needs this
        // because the rest are plain views.
        setContainedBinding(this.progressLayout);
        this.tvQrCodeDesc = tvQrCodeDesc;
        this.tvShareFamilyName = tvShareFamilyName;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static ActivityGMenulistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGMenulistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates with the given parent and attach flag and returns the binding typed for this
        // layout.
        return ViewDataBinding.<ActivityGMenulistBinding>inflateInternal(inflater, R.layout.activity_g_menulist, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGMenulistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGMenulistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller adds the root view itself.
        return ViewDataBinding.<ActivityGMenulistBinding>inflateInternal(inflater, R.layout.activity_g_menulist, null, false, component);
    }

    public static ActivityGMenulistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGMenulistBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view inflated from activity_g_menulist, via the given
        // component.
        return (ActivityGMenulistBinding)bind(component, view, R.layout.activity_g_menulist);
    }
}
