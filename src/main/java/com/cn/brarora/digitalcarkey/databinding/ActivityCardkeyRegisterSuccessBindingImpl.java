/*
 * Binds the register-success layout's views into one object: the root LinearLayout is exposed as
 * content, and three child views are found by resource id. No variables or observables are
 * attached, so a rebind only reads and clears its pending-change flag.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class ActivityCardkeyRegisterSuccessBindingImpl extends ActivityCardkeyRegisterSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each resource id maps to a slot in the array that mapBindings fills. Slot 0 is always
        // the root, so the highest slot here, 3, gives the array size of 4 passed below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_time_info, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.ll_bottom_button, 3);
    }

    public ActivityCardkeyRegisterSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCardkeyRegisterSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's argument order, not slot order: bindings[3]
        // is the BottomButton, and the two MyTextView casts take slots 2 and then 1. The 0 means
        // no observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[1]
            );
        // Once mapBindings has used the root's layout tag for lookup, the tag is cleared, and
        // setRootTag stores this binding on the root so later lookups on that view return this
        // object.
        this.content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class sets; it keeps hasPendingBindings true until
                // executeBindings clears it.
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
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing under the lock consumes the pending rebind; with no variables there
        // is nothing to push to the views afterward.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the object reports pending bindings even before the
     * constructor's invalidateAll narrows this to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
