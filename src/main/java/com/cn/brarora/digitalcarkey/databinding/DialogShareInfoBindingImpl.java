/*
 * Builds the share-info binding from an inflated tree and keeps its included progress layout in
 * step with it. Static tables reserve slot 1 for the include and slots 2 to 9 for views found by
 * id. The private constructor casts each slot into the superclass fields and then invalidates
 * everything. The include's pending state, lifecycle owner and change notices all pass through
 * this class. executeBindings clears the local flags and then runs the include's bindings.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class DialogShareInfoBindingImpl extends DialogShareInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, the include at 1 and ids at 2 to 9; the include sits inside
        // the view at slot 0 and comes from layout_progress.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {R.layout.layout_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 2);
        // For example, R.id.tv_vehicle_number goes to slot 3, and the constructor passes slot 3 as
        // tvVehicleNumber.
        sViewsWithIds.put(R.id.tv_vehicle_number, 3);
        sViewsWithIds.put(R.id.tv_vehicle_name, 4);
        sViewsWithIds.put(R.id.tv_share_name_tail, 5);
        sViewsWithIds.put(R.id.tv_share_name, 6);
        sViewsWithIds.put(R.id.dialog_message, 7);
        sViewsWithIds.put(R.id.dialog_message_hint, 8);
        sViewsWithIds.put(R.id.ll_bottom_button, 9);
    }

    public DialogShareInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogShareInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1; field 0 is the progress include, watched through
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[7]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[8]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[9]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[5]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[4]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[3]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is assigned rather than OR-ed, because a full invalidate supersedes a
                // partial flag such as 0x1L from the include.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so a full refresh covers its views.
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
        // This binding also reports pending work when only the include has it.
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps observers in the include tied to the same lifecycle as the dialog.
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
        // Only fieldId 0 from the include matters: it sets 0x1L and returns true so that a rebind
        // follows; other ids return false.
        if (fieldId == 0) {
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
            // Reading and clearing inside one lock keeps flags raised during this pass for the
            // next pass.
            mDirtyFlags = 0;
        }
        // The include does not schedule its own pass as a contained binding, so its bindings run
        // here.
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
