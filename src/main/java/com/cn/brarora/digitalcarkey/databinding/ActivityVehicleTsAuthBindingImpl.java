/*
 * Builds the activity_vehicle_ts_auth binding from an inflated tree. The static tables tell
 * mapBindings where each view goes in an eight-slot array, and the constructor hands those slots
 * to the base class. The layout declares no variables, so one dirty-flag word only tracks whether
 * the included progress binding needs a pass. invalidateAll sets a flag and schedules a pass,
 * executeBindings clears the flags and runs the progress binding's pending work, and
 * hasPendingBindings reports pending work on either side.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.BR;
import com.cn.brarora.digitalcarkey.R;

public class ActivityVehicleTsAuthBindingImpl extends ActivityVehicleTsAuthBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight slots: 0 is the root, 1 is the included progress layout, and 2 to 7 are
        // the views with ids. setIncludes records that the subtree of slot 0 holds
        // layout_progress, bound into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {R.layout.layout_progress});
        // Maps view ids to slots. For example, R.id.et_vehicle_vrn maps to 5, so mapBindings puts
        // that EditText at bindings[5] and the constructor passes it on as etVehicleVrn.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title_bar, 2);
        sViewsWithIds.put(R.id.ts_auth_layout2, 3);
        sViewsWithIds.put(R.id.tv_driver_name, 4);
        sViewsWithIds.put(R.id.et_vehicle_vrn, 5);
        sViewsWithIds.put(R.id.ib_input_delete_vrn, 6);
        sViewsWithIds.put(R.id.btn_register_ok_textview, 7);
    }

    public ActivityVehicleTsAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the array before the private constructor casts
        // its entries. The size 8 must match the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityVehicleTsAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0, the one onFieldChange handles. The root
        // RelativeLayout in slot 0 becomes the public tsAuthLayout.
        super(bindingComponent, root, 1
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[2]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[4]
            );
        // Clears the tag that marked the root for mapBindings, now that all views are found.
        this.tsAuthLayout.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any earlier flags with flag 1 (0x2L), the marker from the mapping at the end of
        // the class. The lock keeps this from racing a pass that reads and clears the flags.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the included binding makes the next pass rebind it too. requestRebind comes
        // last so the scheduled pass sees the new flags.
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set flag means a pass is still owed, even if the included binding has none
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same owner, so its observers follow the same lifecycle as
        // this binding's.
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the progress binding, is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        switch (fieldId) {
            // A change to all of the progress binding's properties sets flag 0 and returns true,
            // which makes the base class request a rebind. Specific property ids return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets the flags under the lock, so flags set while the pass runs start a
        // new round instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings now, in the same pass as this one.
        executeBindingsOn(progressLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so nothing is stored and every id gets true.
        return true;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
