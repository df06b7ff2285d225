/*
 * Declares the typed view fields for the profile image viewer layout and the static entry points
 * that create a binding for it. The inflate overloads build activity_profile_viewer through the
 * data binding framework, which returns the concrete subclass that fills these fields. bind does
 * the same for a view tree that is already inflated. Overloads without a component argument
 * forward to the ones that take one, passing the default component.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public abstract class ActivityProfileViewerBinding extends ViewDataBinding {

    /**
     * These fields are assigned once in the constructor, from slots the concrete subclass has
     * already located in the view tree.
     */
    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final SubsamplingScaleImageView ivProfileImage;

    @NonNull
    public final LinearLayout layoutProfileImage;

    @NonNull
    public final MyTextView tvProfileName;

    /**
     * _localFieldCount is the number of observable fields the subclass watches.
     * ActivityProfileViewerBindingImpl passes 0.
     */
    protected ActivityProfileViewerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton btnClose, SubsamplingScaleImageView ivProfileImage, LinearLayout layoutProfileImage, MyTextView tvProfileName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.ivProfileImage = ivProfileImage;
        this.layoutProfileImage = layoutProfileImage;
        this.tvProfileName = tvProfileName;
    }

    @NonNull
    public static ActivityProfileViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityProfileViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root. When root is null nothing
        // is attached and no parent layout parameters apply.
        return (ActivityProfileViewerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_profile_viewer, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityProfileViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityProfileViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned tree is detached.
        return (ActivityProfileViewerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_profile_viewer, (ViewGroup) null, false, component);
    }

    @NonNull
    public static ActivityProfileViewerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityProfileViewerBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast, so the view must come from activity_profile_viewer for the framework
        // to produce this type.
        return (ActivityProfileViewerBinding) bind(component, view, R.layout.activity_profile_viewer);
    }
}
