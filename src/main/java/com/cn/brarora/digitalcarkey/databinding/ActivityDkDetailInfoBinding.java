/*
 * Exposes seventeen typed handles for the activity_dk_detail_info layout. They include two date
 * rows with their text views, four numbered command layouts and a list layout, a title bar, a
 * bottom button and the binding of an included progress layout. Static inflate and bind methods
 * produce this binding for that layout, defaulting the DataBindingComponent through
 * DataBindingUtil. The included layout arrives as its own binding rather than a view, and the
 * constructor registers it as contained so its rebind requests are routed through this binding.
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
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityDkDetailInfoBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout btnSetEndDateLinearlayout;

    @NonNull
    public final LinearLayout btnSetStartDateLinearlayout;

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
    public final LinearLayout layoutSharedCommandList;

    @NonNull
    public final BottomButton llBottomButton;

    @NonNull
    public final TitleBar llTitleBar;

    /**
     * Unlike the other fields, this holds a binding object, so its views are reached through it,
     * for example progressLayout.getRoot().
     */
    @NonNull
    public final LayoutProgressBinding progressLayout;

    @NonNull
    public final MyTextView tvKeySharedState;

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
     * Arguments follow field-name order, not the order of views in the layout. Many share the
     * types LinearLayout or MyTextView, so a subclass that swaps two of them still compiles but
     * binds fields to the wrong views.
     */
    protected ActivityDkDetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout btnSetEndDateLinearlayout, LinearLayout btnSetStartDateLinearlayout,
        ImageView ivProfileImage, LinearLayout layoutSharedCommand10,
        LinearLayout layoutSharedCommand20, LinearLayout layoutSharedCommand30,
        LinearLayout layoutSharedCommand40, LinearLayout layoutSharedCommandList,
        BottomButton llBottomButton, TitleBar llTitleBar, LayoutProgressBinding progressLayout,
        MyTextView tvKeySharedState, MyTextView tvShareFamilyName,
        MyTextView tvSharedEndDate, MyTextView tvSharedName, MyTextView tvSharedPhone,
        MyTextView tvSharedStartDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSetEndDateLinearlayout = btnSetEndDateLinearlayout;
        this.btnSetStartDateLinearlayout = btnSetStartDateLinearlayout;
        this.ivProfileImage = ivProfileImage;
        this.layoutSharedCommand10 = layoutSharedCommand10;
        this.layoutSharedCommand20 = layoutSharedCommand20;
        this.layoutSharedCommand30 = layoutSharedCommand30;
        this.layoutSharedCommand40 = layoutSharedCommand40;
        this.layoutSharedCommandList = layoutSharedCommandList;
        this.llBottomButton = llBottomButton;
        this.llTitleBar = llTitleBar;
        this.progressLayout = progressLayout;
        // Must come after the assignment: setContainedBinding links the included binding to this
        // one, so rebinds it requests are scheduled through this binding.
        setContainedBinding(this.progressLayout);
        this.tvKeySharedState = tvKeySharedState;
        this.tvShareFamilyName = tvShareFamilyName;
        this.tvSharedEndDate = tvSharedEndDate;
        this.tvSharedName = tvSharedName;
        this.tvSharedPhone = tvSharedPhone;
        this.tvSharedStartDate = tvSharedStartDate;
    }

    @NonNull
    public static ActivityDkDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Only supplies the default component; the deprecated four-argument overload does the
        // inflation with R.layout.activity_dk_detail_info.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDkDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDkDetailInfoBinding>inflateInternal(inflater, R.layout.activity_dk_detail_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDkDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDkDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent and without attaching, leaving the caller to place the root
        // view.
        return ViewDataBinding.<ActivityDkDetailInfoBinding>inflateInternal(inflater, R.layout.activity_dk_detail_info, null, false, component);
    }

    /**
     * Meant for an already-inflated activity_dk_detail_info tree; the library's result is cast to
     * this abstract type.
     */
    public static ActivityDkDetailInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDkDetailInfoBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityDkDetailInfoBinding)bind(component, view, R.layout.activity_dk_detail_info);
    }
}
