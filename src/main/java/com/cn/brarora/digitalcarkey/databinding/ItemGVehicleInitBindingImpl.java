/*
 * Connects the item_g_vehicle_init layout to its binding. The constructor maps the tree into a
 * fifteen-slot array from the id table, casts the slots into the parent constructor's order, keeps
 * the root LinearLayout privately and requests a first rebind. The only mutable state is the dirty
 * mask, read and written under the instance lock; with no variables or observed fields, a rebind
 * just zeroes it.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.R;

public class ItemGVehicleInitBindingImpl extends ItemGVehicleInitBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers differ from the item_g_vehicle table (tv_vehicle_model is 2 here), so the
        // constructor's bindings[] indices are specific to this table; for example, tv_issuse_date
        // at 9 feeds tvIssuseDate.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_vehicle_info, 1);
        sViewsWithIds.put(R.id.tv_vehicle_model, 2);
        sViewsWithIds.put(R.id.tv_vehicle_number, 3);
        sViewsWithIds.put(R.id.ll_driver_type, 4);
        sViewsWithIds.put(R.id.view_driver_type_gab, 5);
        sViewsWithIds.put(R.id.tv_driver_type, 6);
        sViewsWithIds.put(R.id.ll_driver_share, 7);
        sViewsWithIds.put(R.id.tv_share_end_date, 8);
        sViewsWithIds.put(R.id.tv_issuse_date, 9);
        sViewsWithIds.put(R.id.vehicle_margin_bottom, 10);
        sViewsWithIds.put(R.id.ll_edit_list, 11);
        sViewsWithIds.put(R.id.iv_main_vehicle_mark, 12);
        sViewsWithIds.put(R.id.ll_new_vehicle, 13);
        sViewsWithIds.put(R.id.tv_share_invaild, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemGVehicleInitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: slot 0 for the root and 1 to 14 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemGVehicleInitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[9]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[8]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[14]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the mask to 1 and schedules executeBindings, so hasPendingBindings is true right
        // after construction.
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
        // True from construction or any invalidateAll until executeBindings has run and cleared
        // the mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The parent was given a local field count of 0, so no observed field exists and no change can
     * require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the mask in one locked step, so a concurrent invalidateAll is not lost
        // between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
