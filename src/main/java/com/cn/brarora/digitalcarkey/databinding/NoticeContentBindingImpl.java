/*
 * Supplies the concrete notice-content binding, with two slots: the root container and the text
 * view. The public constructor gets the slots from mapBindings, and the private constructor passes
 * them to the base fields. The dirty-flag methods share mDirtyFlags under the instance lock, but
 * executeBindings has no expressions to apply, so that cycle only sets and clears the flag.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public class NoticeContentBindingImpl extends NoticeContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the text view needs an entry; the root takes slot 0 without one.
        sViewsWithIds.put(R.id.tv_noti_content, 1);
    }

    public NoticeContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
          @NonNull View root) {
        // Two slots: the root at 0 and tv_noti_content at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private NoticeContentBindingImpl(DataBindingComponent bindingComponent, View root,
          Object[] bindings) {
        // The root at bindings[0] becomes layoutNotiContent, so that field and getRoot() are the
        // same view.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (MyTextView) bindings[1]
            );
        // Clears the root's marker tag, then setRootTag stores this binding on the root.
        this.layoutNotiContent.setTag(null);
        setRootTag(root);
        // Sets the pending flag and requests the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; non-zero means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The locked read matches the locked writes, since a long write may not be atomic.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing; there are no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags in one locked step; no view update follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
