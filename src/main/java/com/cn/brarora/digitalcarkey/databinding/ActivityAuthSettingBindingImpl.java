/*
 * Concrete binding for activity_auth_setting: a static table maps the layout's views to six slots,
 * and the constructor fills the abstract class's fields from those slots. A bit set of dirty flags
 * decides whether a rebind is pending. A change reported by the included progress binding sets a
 * flag, and executeBindings clears the flags and runs the included binding's own pending bindings.
 * No variable fields exist, so the contained binding is the only source of change.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.BR;

public class ActivityAuthSettingBindingImpl extends ActivityAuthSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root FrameLayout, 1 the included progress layout and 2 to 5 the
        // views with ids. The include entry says the view in slot 0 holds layout_progress, whose
        // binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {com.cn.brarora.digitalcarkey.R.layout.layout_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_title_bar, 2);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.layout_top_menu, 3);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_new_car_reg_linearlayout, 4);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_change_pin_relativelayout, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityAuthSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the filled six-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAuthSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the progress binding, which appears as
        // field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[2]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with flag 1 alone, so after construction
                // only this bit marks the binding dirty.
                mDirtyFlags = 0x2L;
        }
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means either a set local flag or pending work in the included progress
            // binding.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist here, so nothing is stored and true comes back for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        // Only a whole-object change counts: it sets flag 0x1 and returns true, which lets the
        // base class schedule a rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and zeroed under the same lock the change handlers use, so a change
            // arriving during the rebind sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
