/*
 * Supplies the concrete underline-button binding: three ids map to slots 1 to 3 and the root takes
 * slot 0. The public constructor gets the slot array from mapBindings, and the private constructor
 * casts each slot into its base field. The dirty-flag methods share mDirtyFlags under the instance
 * lock, but executeBindings has nothing to apply.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public class LayoutUnderlineButtonBindingImpl extends LayoutUnderlineButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here fix which array index each cast below reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.caption, 1);
        sViewsWithIds.put(R.id.underline, 2);
        sViewsWithIds.put(R.id.underline_over, 3);
    }

    public LayoutUnderlineButtonBindingImpl(@Nullable DataBindingComponent bindingComponent,
          @NonNull View root) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutUnderlineButtonBindingImpl(DataBindingComponent bindingComponent, View root,
          Object[] bindings) {
        // The root in bindings[0] becomes layoutButton; underline reads slot 2 and underlineOver
        // slot 3, as mapped above.
        super(bindingComponent, root, 0
            , (MyTextView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (View) bindings[2]
            , (View) bindings[3]
            );
        // Clears the root's marker tag, then setRootTag stores this binding on the root.
        this.layoutButton.setTag(null);
        setRootTag(root);
        // Sets the pending flag and requests the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; non-zero means pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that guards every write to the long flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, as there are no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change triggers a rebind.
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
