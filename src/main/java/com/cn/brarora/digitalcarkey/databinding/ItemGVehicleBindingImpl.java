/*
 * Connects the item_g_vehicle layout to its binding. The constructor maps the inflated tree into a
 * fourteen-slot array using the id table below, casts each slot to the type the parent constructor
 * expects, keeps the root LinearLayout privately and marks the binding dirty. With no variables or
 * observed fields, a rebind only clears the synchronized dirty mask.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.R;

public class ItemGVehicleBindingImpl extends ItemGVehicleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigns each child id a slot from 1 to 13, with slot 0 reserved for the root. These
        // numbers must match the bindings[] indices used in the constructor; for example,
        // iv_main_vehicle_mark is 11 and is read back as bindings[11] for ivMainVehicleMark.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_vehicle_info, 1);
        sViewsWithIds.put(R.id.ll_driver_type, 2);
        sViewsWithIds.put(R.id.view_driver_type_gab, 3);
        sViewsWithIds.put(R.id.tv_driver_type, 4);
        sViewsWithIds.put(R.id.ll_driver_share, 5);
        sViewsWithIds.put(R.id.tv_share_end_date, 6);
        sViewsWithIds.put(R.id.tv_share_invaild, 7);
        sViewsWithIds.put(R.id.tv_vehicle_model, 8);
        sViewsWithIds.put(R.id.ll_new_vehicle, 9);
        sViewsWithIds.put(R.id.tv_vehicle_number, 10);
        sViewsWithIds.put(R.id.iv_main_vehicle_mark, 11);
        sViewsWithIds.put(R.id.ll_edit_list, 12);
        sViewsWithIds.put(R.id.vehicle_margin_bottom, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemGVehicleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array length: the root slot plus the thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemGVehicleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[4]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[7]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[8]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[3]
            );
        // The root is kept here rather than in a public field because the parent class declares
        // none for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later, for
        // example with DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and reports success without storing the value, because this binding
     * has nothing to assign.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
