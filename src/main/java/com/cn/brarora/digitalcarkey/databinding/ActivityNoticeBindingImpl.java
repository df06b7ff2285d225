/*
 * Concrete binding for activity_notice that finds all its views in a single tree walk and keeps
 * dirty bits to know when a rebind is due. The static include and id tables direct mapBindings
 * into an eleven-slot array: slot 0 for the root, slot 1 for the included progress layout, and
 * slots 2 to 10 for the views with ids. The constructor hands the cast slots to the abstract
 * parent and then invalidates everything. mDirtyFlags is shared by invalidateAll,
 * onChangeProgressLayout and executeBindings under this object's lock. Because the layout has no
 * variables, each step's real work is forwarding to the included progress binding.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityNoticeBindingImpl extends ActivityNoticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 11 must match the count passed to mapBindings, one entry for each slot from 0
        // through 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Declares layout_progress as included under the root view (index 0), with its binding
        // stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {com.cn.brarora.digitalcarkey.R.layout.layout_progress});
        sViewsWithIds = new SparseIntArray();
        // Each id gets a slot that the constructor reads back; for example, ll_top_bar goes to
        // bindings[2], which becomes llTopBar.
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_top_bar, 2);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_title_bar, 3);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_delete, 4);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.cb_all_command, 5);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.tv_total_count, 6);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.tv_no_data, 7);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.lv_notification_list, 8);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_floating, 9);
        // Slot 10 is the highest, which is why the array holds 11 entries.
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_bottom_button, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree under root once, filling the slots from the static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the included binding, handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.CheckBox) bindings[5]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ExpandableListView) bindings[8]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[7]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[6]
            );
        // The root RelativeLayout; clearing its tag drops the layout marker that mapBindings
        // relied on, and setRootTag then stores this binding on the root for later lookup.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pending-bindings pass binds the included layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero flag counts as pending work; bit 0x2 is not tied to a named field.
                mDirtyFlags = 0x2L;
        }
        // Forwards the invalidation, outside this lock, so the included progress views are rebound
        // too.
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's flags are checked under its own lock and the include's only after
            // that lock is released, so the method never holds both locks at once.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing, since the layout declares no variables to set.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares the owner with the include, so LiveData it observes stops and resumes with the
        // same lifecycle.
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is the included binding; every other id returns false, meaning no change.
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        // field id 0 stands for "all fields"
        if (fieldId == 0) {
            synchronized(this) {
                    // A whole-object change sets bit 0x1 and returns true so a rebind is
                    // scheduled; a specific field id sets nothing and returns false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to zero under the lock, so anything dirtied during this pass is kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only binding step: flushes the pending work in the included progress layout.
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
