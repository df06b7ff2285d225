/*
 * Builds the dialog_introduce_digitalkey binding. mapBindings fills an eight-slot array from a
 * table that maps view ids to slots, and the constructor casts each slot for the base class. There
 * are no includes and no observed fields, so the single dirty flag only records that a pass was
 * requested, and executeBindings just clears it.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.R;

public class DialogIntroduceDigitalkeyBindingImpl extends DialogIntroduceDigitalkeyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is no included layout, so the include table is null.
        sIncludes = null;
        // Maps ids to slots 1 to 7. For example, R.id.cb_no_again maps to 6, so bindings[6]
        // becomes the CheckBox cbNoAgain; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_message_1, 2);
        sViewsWithIds.put(R.id.dialog_message_2, 3);
        sViewsWithIds.put(R.id.dialog_message_3, 4);
        sViewsWithIds.put(R.id.dialog_message_4, 5);
        sViewsWithIds.put(R.id.cb_no_again, 6);
        sViewsWithIds.put(R.id.ll_bottom_button, 7);
    }

    public DialogIntroduceDigitalkeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 8 covers the root in slot 0 plus the seven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogIntroduceDigitalkeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observed fields, so onFieldChange never has an id to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[4]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[7]
            );
        // Clears the root tag that mapBindings used to find the root.
        this.dialogRootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 (0x1L) is the only flag; setting it under the lock marks a pass as owed
                // before requestRebind schedules it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this flag is checked, since there is no included binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every id returns false and no change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flag under the lock. Nothing else runs, as the layout has no
        // expressions or includes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables, every id returns true and nothing is stored.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
