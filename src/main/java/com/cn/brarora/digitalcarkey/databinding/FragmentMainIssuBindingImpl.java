/*
 * Maps the fragment_main_issu view tree onto the three FragmentMainIssuBinding fields and tracks
 * whether a bind is pending. The public constructor has the base class walk the tree into a 4-slot
 * array using the static id table. The private constructor casts the slots, tags the root and
 * schedules a first bind. mDirtyFlags is the only mutable state, and it is accessed under the
 * object's lock.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.R;

public class FragmentMainIssuBindingImpl extends FragmentMainIssuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root takes slot 0, so the title, text and bottom button fill slots 1 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleTextView, 1);
        sViewsWithIds.put(R.id.textView, 2);
        sViewsWithIds.put(R.id.ll_bottom_button, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * A nonzero value means a bind is pending. It is set to 1 by the constructor's invalidateAll
     * and to 0 by executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMainIssuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots hold the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMainIssuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are cast in superclass parameter order, so slot 3 is passed first and slot 1
        // last. The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores the binding on the root so later lookups on that view reuse it.
        setRootTag(root);
        // Runs after all fields are assigned, so the first scheduled bind sees a complete object.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared in the same locked step that reads them, so a concurrent
            // invalidateAll is not lost. There is nothing to apply to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }
}
