/*
 * Fills the contact list binding by mapping its layout into a 10-slot array. The root container is
 * slot 0 and llBody is slot 1. The search-box include takes slot 2 and the progress include takes
 * slot 3, and six id views take slots 4 to 9. Dirty bit 0x1 tracks the progress binding, 0x2
 * tracks the search box and 0x4 marks a full invalidation. Invalidation, pending checks, lifecycle
 * owner and execution are each passed on to both included bindings.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class ActivityGContactListBindingImpl extends ActivityGContactListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 10 is the bindings array size. setIncludes(0, ...) hangs layout_progress off the root
        // (index 0) and stores its binding at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {3},
            new int[] {R.layout.layout_progress});
        // setIncludes(1, ...) hangs item_vehicle_search off llBody (index 1) and stores its
        // binding at 2. The search box therefore sits inside the body, while the progress layout
        // sits directly under the root.
        sIncludes.setIncludes(1, 
            new String[] {"item_vehicle_search"},
            new int[] {2},
            new int[] {R.layout.item_vehicle_search});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_search_result_count, 4);
        sViewsWithIds.put(R.id.textView, 5);
        sViewsWithIds.put(R.id.tv_search_result_count, 6);
        sViewsWithIds.put(R.id.rv_contact_list, 7);
        sViewsWithIds.put(R.id.tv_no_data, 8);
        sViewsWithIds.put(R.id.ll_bottom_button, 9);
    }

    public ActivityGContactListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 10 is the root, llBody, two includes and six id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityGContactListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two cases in onFieldChange: 0 is progressLayout and 1 is
        // itemSearchBox.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[0]
            , (com.cn.brarora.digitalcarkey.databinding.ItemVehicleSearchBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[5]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[8]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[6]
            );
        // Both container (slot 0) and llBody (slot 1) are tagged views without ids, and their tags
        // are cleared here after mapping.
        this.container.setTag(null);
        this.llBody.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit. Both child bindings are invalidated as well.
                mDirtyFlags = 0x4L;
        }
        itemSearchBox.invalidateAll();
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
        // Either child having pending work makes this binding pending too. The children are
        // checked after this binding's own flags.
        if (itemSearchBox.hasPendingBindings()) {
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
        // The same lifecycle owner is passed to both included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        itemSearchBox.setLifecycleOwner(lifecycleOwner);
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the child: 0 maps to the progress layout and bit 0x1, and 1 maps to
        // the search box and bit 0x2. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
            case 1 :
                return onChangeItemSearchBox((com.cn.brarora.digitalcarkey.databinding.ItemVehicleSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSearchBox(com.cn.brarora.digitalcarkey.databinding.ItemVehicleSearchBinding ItemSearchBox, int fieldId) {
        // Only fieldId 0, meaning all properties changed, marks bit 0x2. Other ids leave the flags
        // untouched and return false.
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
        // Reads and clears the flags under the lock, so changes that arrive later set new bits.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Executes the children in the same order they are invalidated, search box first and then
        // the progress layout.
        executeBindingsOn(itemSearchBox);
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
        flag 1 (0x2L): itemSearchBox
        flag 2 (0x4L): null
    flag mapping end*/
}
