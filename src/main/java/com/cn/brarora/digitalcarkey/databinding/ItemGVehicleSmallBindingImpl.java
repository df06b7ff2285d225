/*
 * Builds the concrete binding for item_g_vehicle_small by walking the inflated view tree once and
 * filing each id-bearing view into a slot of an array. Those slots are then passed to the abstract
 * parent's constructor. The static table maps each view id to its slot, with slot 0 reserved for
 * the root. No variables or observed fields are handled, so the dirty-flag cycle only tracks
 * whether a pass is pending and never writes to a view: invalidateAll sets a flag, requestRebind
 * schedules executeBindings, and executeBindings clears the flag.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class ItemGVehicleSmallBindingImpl extends ItemGVehicleSmallBinding {

    /**
     * Null, so mapBindings resolves no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers, not ids, decide the array index. For example, R.id.tv_vehicle_number maps
        // to 10, so bindings[10] becomes tvVehicleNumber in the constructor below. Slots run 1 to
        // 13 with no gaps, leaving 0 for the root.
        sViewsWithIds = new SparseIntArray();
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
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemGVehicleSmallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 14 is the thirteen mapped slots plus slot 0 for the root. A new id
        // added to the table needs this count raised, or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemGVehicleSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Arguments follow the parent's alphabetical parameter order, so
        // slot numbers look shuffled: bindings[11] comes first because iv_main_vehicle_mark was
        // given slot 11.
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
        // The root LinearLayout is held privately only so its tag can be cleared; the parent
        // exposes no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so code that later asks the root for its binding
        // gets this instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets only flag 0, the single flag this class uses, then asks the base class to schedule
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, since mDirtyFlags starts
     * with every bit set and invalidateAll sets it to 1.
     */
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
     * Returns true for every variableId without storing anything, because no variable is bound.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observed field is registered, so false comes back for every id and no change triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock, so an invalidateAll running alongside cannot be
     * lost between the read and the clear. With no expressions, nothing else is done.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
