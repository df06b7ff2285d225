/*
 * Declares the typed view handles for the check-permissions layout and the static methods that
 * produce them. inflate creates the layout and wraps it; bind wraps a view tree that was already
 * inflated from that layout. The overloads without a component pass the default
 * DataBindingComponent from DataBindingUtil, and the overloads taking one explicitly are
 * deprecated. A subclass supplies the views through the protected constructor.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class ActivityCheckPermissionsBinding extends ViewDataBinding {

    /**
     * Each field is final and assigned once in the constructor, so it always refers to the view
     * found when the binding was created.
     */
    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final BottomButton llBottomButton;

    @NonNull
    public final LinearLayout llBtnClose;

    @NonNull
    public final MyTextView tvTitle;

    protected ActivityCheckPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout layoutContent, BottomButton llBottomButton, LinearLayout llBtnClose,
        MyTextView tvTitle) {
        // The local field count goes to the base class, which sizes its list of observed fields
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContent = layoutContent;
        this.llBottomButton = llBottomButton;
        this.llBtnClose = llBtnClose;
        this.tvTitle = tvTitle;
    }

    /**
     * root and attachToRoot behave as in LayoutInflater: with attachToRoot false, root only
     * supplies layout parameters and the caller adds the view itself.
     */
    @NonNull
    public static ActivityCheckPermissionsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCheckPermissionsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCheckPermissionsBinding>inflateInternal(inflater, R.layout.activity_check_permissions, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout parameters are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityCheckPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCheckPermissionsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityCheckPermissionsBinding>inflateInternal(inflater, R.layout.activity_check_permissions, null, false, component);
    }

    /**
     * The view must be the root of a hierarchy inflated from activity_check_permissions, because
     * the cast relies on the library returning the matching binding type.
     */
    public static ActivityCheckPermissionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCheckPermissionsBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityCheckPermissionsBinding)bind(component, view, R.layout.activity_check_permissions);
    }
}
