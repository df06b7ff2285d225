/*
 * Declares the typed handles for the contact list screen. The screen has a root container, a body
 * LinearLayout, a RecyclerView for the list, a no-data text, a search-result count row and a
 * bottom button. It also holds two child bindings, one for an included vehicle search box and one
 * for a progress layout. A subclass casts the views out of a mapped array into the protected
 * constructor, and the static inflate and bind methods resolve activity_g_contact_list with the
 * default component.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public abstract class ActivityGContactListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout container;
    /**
     * Child binding of the included item_vehicle_search layout. It is registered as contained in
     * the constructor.
     */
    @NonNull
    public final com.cn.brarora.digitalcarkey.databinding.ItemVehicleSearchBinding itemSearchBox;
    @NonNull
    public final android.widget.LinearLayout llBody;
    @NonNull
    public final com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton llBottomButton;
    @NonNull
    public final android.widget.LinearLayout llSearchResultCount;
    /**
     * Child binding of the included progress layout. Like the search box, it is rebound through
     * this parent.
     */
    @NonNull
    public final com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding progressLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContactList;
    @NonNull
    public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView textView;
    @NonNull
    public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvNoData;
    @NonNull
    public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvSearchResultCount;

    /**
     * The arguments arrive in field-declaration order, and _localFieldCount sizes the base class's
     * table of observed local fields.
     */
    protected ActivityGContactListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.RelativeLayout container,
        com.cn.brarora.digitalcarkey.databinding.ItemVehicleSearchBinding itemSearchBox,
        android.widget.LinearLayout llBody,
        com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton llBottomButton,
        android.widget.LinearLayout llSearchResultCount,
        com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding progressLayout,
        androidx.recyclerview.widget.RecyclerView rvContactList,
        com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView textView,
        com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvNoData,
        com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvSearchResultCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.itemSearchBox = itemSearchBox;
        // Registering each included binding makes its rebind requests go through this parent. Both
        // children are registered here, the search box first.
        setContainedBinding(this.itemSearchBox);
        this.llBody = llBody;
        this.llBottomButton = llBottomButton;
        this.llSearchResultCount = llSearchResultCount;
        this.progressLayout = progressLayout;
        setContainedBinding(this.progressLayout);
        this.rvContactList = rvContactList;
        this.textView = textView;
        this.tvNoData = tvNoData;
        this.tvSearchResultCount = tvSearchResultCount;
    }
    @NonNull
    public static ActivityGContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_g_contact_list, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityGContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_g_contact_list and lets DataBindingUtil build the
        // binding registered for it. A non-null root supplies layout params even when attachToRoot
        // is false.
        return ViewDataBinding.<ActivityGContactListBinding>inflateInternal(inflater, R.layout.activity_g_contact_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityGContactListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_g_contact_list, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityGContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGContactListBinding>inflateInternal(inflater, R.layout.activity_g_contact_list, null, false, component);
    }
    /**
     * Builds the binding around a view already inflated from activity_g_contact_list, using the
     * default component.
     */
    public static ActivityGContactListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityGContactListBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding DataBindingUtil builds, and the result is cast back
        // to this type.
        return (ActivityGContactListBinding)bind(component, view, R.layout.activity_g_contact_list);
    }
}
