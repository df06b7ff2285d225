/*
 * Binds the views of a one-button dialog layout to typed fields and tracks rebinding with a
 * dirty-flag word. The static id table tells mapBindings which slot each view goes in. The private
 * constructor casts those slots into the superclass fields, tags the root and calls invalidateAll,
 * which schedules a rebind. executeBindings answers that rebind only by clearing the flags, since
 * no variables or observed fields are handled.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.R;

public class DialogOneButtonBindingImpl extends DialogOneButtonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots. For example, R.id.cb_no_again goes to slot 4, which the
        // constructor casts to the CheckBox; slot 0 holds the root, which is found by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_message, 2);
        sViewsWithIds.put(R.id.iv_qr_code, 3);
        sViewsWithIds.put(R.id.cb_no_again, 4);
        sViewsWithIds.put(R.id.ll_bottom_button, 5);
    }

    public DialogOneButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids above; the count must exceed the largest slot
        // used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogOneButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[5]
            );
        this.dialogRootLayout.setTag(null);
        // Stores this binding on the root so a later lookup from the view returns this object.
        setRootTag(root);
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; the result is true for any id passed.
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
            // Reading and clearing under one lock means a flag set by another thread after this
            // point waits for the next pass instead of being lost.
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
