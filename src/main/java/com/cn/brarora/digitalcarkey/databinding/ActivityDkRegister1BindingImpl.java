/*
 * Connects the activity_dk_register_1 layout to its binding. The constructor collects the root
 * LinearLayout and two MyTextView views into a three-slot array and hands them to
 * ActivityDkRegister1Binding, then marks the binding dirty. There are no variables or observed
 * fields. The dirty-flag cycle is therefore simple: invalidateAll sets a bit, requestRebind
 * schedules executeBindings, and executeBindings clears the bit. In this file it only records
 * whether a pass is still pending.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.R;

public class ActivityDkRegister1BindingImpl extends ActivityDkRegister1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots for mapBindings. Slot 0 is taken by the root, so ids start
        // at 1. The subject view lands in slot 1 and the description view in slot 2, and the
        // constructor passes bindings[2] to the parent before bindings[1].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_step01_subject, 1);
        sViewsWithIds.put(R.id.tv_step01_desc, 2);
    }

    public ActivityDkRegister1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDkRegister1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[1]
            );
        // Clears the tag that let mapBindings place the root in slot 0. setRootTag then stores
        // this binding on the root view so it can be found from the view later.
        this.layoutDkRegister1.setTag(null);
        setRootTag(root);
        // By this point the field initializer has left mDirtyFlags at all ones. invalidateAll
        // narrows it to 0x1 and schedules the first pass.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
