/*
 * Maps the fragment_main_deleted view tree onto the four FragmentMainDeletedBinding fields and
 * tracks whether a bind is pending. The public constructor has the base class walk the tree into a
 * 5-slot array keyed by the static id table. The private constructor casts those slots, tags the
 * root and schedules a first bind. mDirtyFlags is the only mutable state, and it is read and
 * written under the object's lock.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.R;

public class FragmentMainDeletedBindingImpl extends FragmentMainDeletedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is reserved for the root LinearLayout, so the four ids take slots 1 to 4.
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
     * A nonzero value means a bind is pending. invalidateAll in the constructor sets it to 1, and
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMainDeletedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root slot plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMainDeletedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass parameter order, so the bottom button in slot 4
        // comes first and the title in slot 1 comes last. The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[4]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later lookups on that view reuse it.
        setRootTag(root);
        // Runs after every field is assigned, so the scheduled bind sees a complete object.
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
        // Clearing the flags in the same locked step as reading them keeps an invalidateAll during
        // the bind from being lost. There are no expressions to apply.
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
        // Reports success for every variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
