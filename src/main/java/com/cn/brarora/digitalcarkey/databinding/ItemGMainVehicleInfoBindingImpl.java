/*
 * Fills the ItemGMainVehicleInfoBinding fields from an inflated item_g_main_vehicle_info tree and
 * tracks pending rebinds. mapBindings collects views into an eleven-slot array keyed by the id
 * table below. The private constructor casts each slot into the parent constructor, clears the
 * root layout's tag, stores this binding on the root and calls invalidateAll. executeBindings then
 * only resets the dirty flag, since no variables or observed fields exist.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class ItemGMainVehicleInfoBindingImpl extends ItemGMainVehicleInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the layout ids, while the parent constructor wants another order, so
        // each cast below picks its slot by index. R.id.btn_vehicle_list takes slot 1 and is
        // passed first, as a LinearLayout.
        sViewsWithIds.put(R.id.btn_vehicle_list, 1);
        sViewsWithIds.put(R.id.tv_vehicle_model, 2);
        sViewsWithIds.put(R.id.ll_new_vehicle, 3);
        sViewsWithIds.put(R.id.tv_vehicle_number, 4);
        sViewsWithIds.put(R.id.ll_driver_type, 5);
        sViewsWithIds.put(R.id.tv_driver_type, 6);
        sViewsWithIds.put(R.id.ll_driver_share, 7);
        sViewsWithIds.put(R.id.tv_share_end_date, 8);
        sViewsWithIds.put(R.id.ll_new_vehicle_list, 9);
        // Slot 10 is cast to UnderlineButton and passed as the second view argument; changing this
        // slot without its cast fails at the cast or wires the wrong view.
        sViewsWithIds.put(R.id.btn_vehicle_list2, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemGMainVehicleInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 and the ten ids at 1 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemGMainVehicleInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.UnderlineButton) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[8]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves exactly bit 0x1 set before requesting the rebind, replacing the all-ones
                // starting value of mDirtyFlags.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing, returning true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are swapped to 0 under the lock, so a later invalidateAll marks a fresh
            // rebind rather than being lost.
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
