/*
 * Declares the typed view handles for the add-vehicle ts auth form. The form has four inputs
 * (owner name, owner tel, VIN, VRN), and each input has a MyTextView label and an ImageButton
 * delete control. It also holds a title bar, a bottom button and an included progress-layout
 * binding. A concrete subclass casts each view out of a mapped array and passes it to the
 * protected constructor. The static inflate and bind methods fill in the layout resource and the
 * default binding component, then delegate to ViewDataBinding.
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

public abstract class ActivityGAddVehicleTsAuthBinding extends ViewDataBinding {
    @NonNull
    public final com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton btnRegisterOkTextview;
    @NonNull
    public final android.widget.EditText etOwnerName;
    @NonNull
    public final android.widget.EditText etOwnerTel;
    @NonNull
    public final android.widget.EditText etVehicleVin;
    @NonNull
    public final android.widget.EditText etVehicleVrn;
    @NonNull
    public final android.widget.ImageButton ibInputDeleteOwnerName;
    @NonNull
    public final android.widget.ImageButton ibInputDeleteOwnerTel;
    @NonNull
    public final android.widget.ImageButton ibInputDeleteVehicleVin;
    @NonNull
    public final android.widget.ImageButton ibInputDeleteVehicleVrn;
    @NonNull
    public final com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar llTitleBar;
    /**
     * Holds the child binding of the included progress layout, not a plain view. The constructor
     * registers it as contained, so this parent drives its rebinding.
     */
    @NonNull
    public final com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding progressLayout;
    @NonNull
    public final android.widget.RelativeLayout tsAuthLayout;
    @NonNull
    public final android.widget.LinearLayout tsAuthLayout2;
    @NonNull
    public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvOwnerName;
    @NonNull
    public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvOwnerTel;
    @NonNull
    public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvVehicleVin;
    @NonNull
    public final com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvVehicleVrn;

    /**
     * _localFieldCount sizes the base class's table of observed local fields. Each view argument
     * lands unchanged in the final field of the same name.
     */
    protected ActivityGAddVehicleTsAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton btnRegisterOkTextview,
        android.widget.EditText etOwnerName,
        android.widget.EditText etOwnerTel,
        android.widget.EditText etVehicleVin,
        android.widget.EditText etVehicleVrn,
        android.widget.ImageButton ibInputDeleteOwnerName,
        android.widget.ImageButton ibInputDeleteOwnerTel,
        android.widget.ImageButton ibInputDeleteVehicleVin,
        android.widget.ImageButton ibInputDeleteVehicleVrn,
        com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar llTitleBar,
        com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding progressLayout,
        android.widget.RelativeLayout tsAuthLayout,
        android.widget.LinearLayout tsAuthLayout2,
        com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvOwnerName,
        com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvOwnerTel,
        com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvVehicleVin,
        com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView tvVehicleVrn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegisterOkTextview = btnRegisterOkTextview;
        this.etOwnerName = etOwnerName;
        this.etOwnerTel = etOwnerTel;
        this.etVehicleVin = etVehicleVin;
        this.etVehicleVrn = etVehicleVrn;
        this.ibInputDeleteOwnerName = ibInputDeleteOwnerName;
        this.ibInputDeleteOwnerTel = ibInputDeleteOwnerTel;
        this.ibInputDeleteVehicleVin = ibInputDeleteVehicleVin;
        this.ibInputDeleteVehicleVrn = ibInputDeleteVehicleVrn;
        this.llTitleBar = llTitleBar;
        this.progressLayout = progressLayout;
        // Marks the included binding as a child of this one, so a rebind the progress layout
        // requests is routed through this parent.
        setContainedBinding(this.progressLayout);
        this.tsAuthLayout = tsAuthLayout;
        this.tsAuthLayout2 = tsAuthLayout2;
        this.tvOwnerName = tvOwnerName;
        this.tvOwnerTel = tvOwnerTel;
        this.tvVehicleVin = tvVehicleVin;
        this.tvVehicleVrn = tvVehicleVrn;
    }
    @NonNull
    public static ActivityGAddVehicleTsAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_g_add_vehicle_ts_auth, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ActivityGAddVehicleTsAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_g_add_vehicle_ts_auth through DataBindingUtil, which
        // builds the binding class registered for that layout. A non-null root with attachToRoot
        // false still supplies layout params without attaching the view.
        return ViewDataBinding.<ActivityGAddVehicleTsAuthBinding>inflateInternal(inflater, R.layout.activity_g_add_vehicle_ts_auth, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityGAddVehicleTsAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_g_add_vehicle_ts_auth, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ActivityGAddVehicleTsAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false means the returned root view is detached, and the caller must add
        // it to a hierarchy or set it as content.
        return ViewDataBinding.<ActivityGAddVehicleTsAuthBinding>inflateInternal(inflater, R.layout.activity_g_add_vehicle_ts_auth, null, false, component);
    }
    /**
     * Builds the binding for a view that was already inflated from this layout, instead of
     * inflating a new one.
     */
    public static ActivityGAddVehicleTsAuthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityGAddVehicleTsAuthBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells DataBindingUtil which binding to build for the view, and the result
        // is cast back to this type.
        return (ActivityGAddVehicleTsAuthBinding)bind(component, view, R.layout.activity_g_add_vehicle_ts_auth);
    }
}
