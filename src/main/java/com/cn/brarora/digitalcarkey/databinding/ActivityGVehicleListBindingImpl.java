/*
 * Builds ActivityGVehicleListBinding from an inflated root. Static tables map view ids and two
 * included layouts to slots of a 24-element array that mapBindings fills, and the constructor
 * casts each slot to the type its parent parameter expects. Rebinding state lives in the
 * mDirtyFlags bitmask, which is read and written only inside synchronized(this). Bit 0x1 marks a
 * change reported by the item_vehicle_search binding, 0x2 a change from layout_progress, and 0x4
 * is set by invalidateAll. Lifecycle owner, invalidation, pending checks and binding passes are
 * all forwarded to both included bindings.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class ActivityGVehicleListBindingImpl extends ActivityGVehicleListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // One entry per binding slot, 24 in all, the same count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The root view in slot 0 contains the layout_progress include, and that include's binding
        // goes into slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {3},
            new int[] {R.layout.layout_progress});
        // The view in slot 1, later cast to vehicleListHeader, contains the item_vehicle_search
        // include, bound into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"item_vehicle_search"},
            new int[] {2},
            new int[] {R.layout.item_vehicle_search});
        // Views found by id fill slots 4 to 23. Slots 0 to 3 hold the root, the header and the two
        // include bindings, and none of them has an entry here. Example: R.id.ll_title_bar maps to
        // slot 4, which the constructor casts to TitleBar for llTitleBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title_bar, 4);
        sViewsWithIds.put(R.id.sub_edit_list_title, 5);
        sViewsWithIds.put(R.id.tv_edit_list_cancel, 6);
        sViewsWithIds.put(R.id.tv_edit_list_title, 7);
        sViewsWithIds.put(R.id.tv_edit_list_save, 8);
        sViewsWithIds.put(R.id.llMainVehicleInfo, 9);
        sViewsWithIds.put(R.id.tv_edit_list_desc, 10);
        sViewsWithIds.put(R.id.ll_vehicle_list_top_menu, 11);
        sViewsWithIds.put(R.id.tv_driver_name, 12);
        sViewsWithIds.put(R.id.tv_vehicle_sort, 13);
        sViewsWithIds.put(R.id.tv_vehicle_edit, 14);
        sViewsWithIds.put(R.id.ll_total_count, 15);
        sViewsWithIds.put(R.id.tv_total_count, 16);
        sViewsWithIds.put(R.id.item_g_vehicle, 17);
        sViewsWithIds.put(R.id.ll_search_result_count, 18);
        sViewsWithIds.put(R.id.textView, 19);
        sViewsWithIds.put(R.id.tv_search_result_count, 20);
        sViewsWithIds.put(R.id.container, 21);
        sViewsWithIds.put(R.id.tv_no_data, 22);
        sViewsWithIds.put(R.id.vehicle_list_info, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * mapBindings walks the view tree under root and returns the 24-slot array that the private
     * constructor unpacks.
     */
    public ActivityGVehicleListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityGVehicleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 and 1 in onFieldChange.
        // Each cast must agree with the view found for its slot, or a ClassCastException follows;
        // for example, slot 21 (R.id.container) must be a RecyclerView.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.LinearLayout) bindings[17]
            , (com.cn.brarora.digitalcarkey.databinding.ItemVehicleSearchBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[19]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[12]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[10]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[8]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[7]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[22]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[20]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[16]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[14]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[23]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tags on the root and the header, the two views located without an id entry.
        this.rootLayout.setTag(null);
        this.vehicleListHeader.setTag(null);
        // Attaches this binding to the root view, so a later bind call on that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the whole mask with 0x4 rather than OR-ing into it, invalidates both included
     * bindings, and then requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        itemVehicleSearch.invalidateAll();
        progressLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if this mask is non-zero or if either included binding has pending
     * bindings; the children are queried outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemVehicleSearch.hasPendingBindings()) {
            return true;
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * After setting the owner here, passes the same owner to both included bindings.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemVehicleSearch.setLifecycleOwner(lifecycleOwner);
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 is the item_vehicle_search binding and 1 is the layout_progress binding; any
     * other id returns false, meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemVehicleSearch((com.cn.brarora.digitalcarkey.databinding.ItemVehicleSearchBinding) object, fieldId);
            case 1 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; other field ids are ignored.
     */
    private boolean onChangeItemVehicleSearch(com.cn.brarora.digitalcarkey.databinding.ItemVehicleSearchBinding ItemVehicleSearch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule for the progress layout, using bit 0x2. Example: after invalidateAll the mask is
     * 0x4; a field-0 change here makes it 0x4 | 0x2 = 0x6, and the next executeBindings resets it
     * to 0.
     */
    private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes and zeroes the mask inside the lock, so any flag set while the children run is kept
     * for the next pass; the two included bindings then execute in this order.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(itemVehicleSearch);
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemVehicleSearch
        flag 1 (0x2L): progressLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
