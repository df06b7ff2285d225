/*
 * Maps the fragment_main_expired view tree onto the four FragmentMainExpiredBinding fields and
 * keeps track of pending binds. The public constructor has the base class collect the views into a
 * 5-slot array using the static id table. The private constructor casts the slots, tags the root
 * and schedules a first bind. mDirtyFlags is the only shared state, and it is guarded by the
 * object's lock.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.R;

public class FragmentMainExpiredBindingImpl extends FragmentMainExpiredBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root LinearLayout uses slot 0, so the mapped ids start at slot 1 and end at slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleTextView, 1);
        sViewsWithIds.put(R.id.textViewDesc, 2);
        sViewsWithIds.put(R.id.textView2, 3);
        sViewsWithIds.put(R.id.ll_bottom_button, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * A nonzero value means a bind is pending. It goes from all bits set to 1 in the constructor's
     * invalidateAll, and then to 0 in executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMainExpiredBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots hold the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMainExpiredBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in superclass parameter order, so slot 4 (the bottom button) is
        // first and slot 1 (the title) is last. The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[4]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so DataBindingUtil can return it for that view later.
        setRootTag(root);
        // Comes after all fields are set, so the scheduled bind finds the object fully built.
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
        // Reading and clearing the flags together under the lock means an invalidateAll during the
        // bind still leaves a pending bind. No expressions exist to evaluate.
        synchronized(this) {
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
        // Every variable id is reported as set, even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
