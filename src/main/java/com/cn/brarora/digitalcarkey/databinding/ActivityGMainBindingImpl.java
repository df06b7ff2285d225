/*
 * Wires the main screen. mapBindings fills 8 slots from the inflated tree, the constructor passes
 * them to the superclass fields, and two included bindings, the vehicle info item and the progress
 * layout, are observed as local fields 0 and 1. Invalidation, pending-work checks, the lifecycle
 * owner and binding execution are forwarded to both includes, since the screen has no expressions
 * of its own. A change in either include only sets its bit in mDirtyFlags under a lock on this
 * object.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityGMainBindingImpl extends ActivityGMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot count 8: slots 0 and 1 are the tagged FrameLayout root and AppBarLayout, 2 and 3
        // the include bindings, and 4 to 7 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The progress layout sits under the root (slot 0) and its binding goes to slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {3},
            new int[] {com.cn.brarora.digitalcarkey.R.layout.layout_progress});
        // The vehicle info item sits under the AppBarLayout (slot 1) and its binding goes to slot
        // 2.
        sIncludes.setIncludes(1, 
            new String[] {"item_g_main_vehicle_info"},
            new int[] {2},
            new int[] {com.cn.brarora.digitalcarkey.R.layout.item_g_main_vehicle_info});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.title, 4);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.tabs, 5);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btnMenu, 6);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.container, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView1;

    public ActivityGMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityGMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the two includes; the casts must follow the superclass
        // parameter order, for example slot 6 to btnMenu and slot 7 to container.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager) bindings[7]
            , (com.cn.brarora.digitalcarkey.databinding.ItemGMainVehicleInfoBinding) bindings[2]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tags on slots 0 and 1 are cleared after mapping, since they served only to locate
        // these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Narrows the all-ones starting value of mDirtyFlags to 0x4 and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 2 (0x4) is set; the include flags 0x1 and 0x2 stay clear because the
                // includes are invalidated on their own.
                mDirtyFlags = 0x4L;
        }
        itemMainVehicleInfo.invalidateAll();
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are clear.
        if (itemMainVehicleInfo.hasPendingBindings()) {
            return true;
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner reaches both includes so their observers follow the same lifecycle as this
        // screen.
        itemMainVehicleInfo.setLifecycleOwner(lifecycleOwner);
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the vehicle info include and field 1 the progress include; other ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemMainVehicleInfo((com.cn.brarora.digitalcarkey.databinding.ItemGMainVehicleInfoBinding) object, fieldId);
            case 1 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemMainVehicleInfo(com.cn.brarora.digitalcarkey.databinding.ItemGMainVehicleInfoBinding ItemMainVehicleInfo, int fieldId) {
        // For example, a field-0 change from the vehicle info include while the flags are 0 leaves
        // them at 0x1; other field ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so changes made while bindings run raise
            // fresh flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Executes the pending bindings of the vehicle info include first, then those of the
        // progress include.
        executeBindingsOn(itemMainVehicleInfo);
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemMainVehicleInfo
        flag 1 (0x2L): progressLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
