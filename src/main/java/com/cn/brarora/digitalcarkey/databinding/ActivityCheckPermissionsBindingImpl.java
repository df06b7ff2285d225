/*
 * Finds the check-permissions views by resource id and hands them to the parent's typed fields.
 * The root LinearLayout sits in slot 0 rather than in the id table, so it is kept in a private
 * field. With no variables, the binding cycle only sets and clears one dirty flag.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class ActivityCheckPermissionsBindingImpl extends ActivityCheckPermissionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 follow the root's slot 0, which is why mapBindings below is asked for 5
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ll_btn_close, 2);
        sViewsWithIds.put(R.id.layout_content, 3);
        sViewsWithIds.put(R.id.ll_bottom_button, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCheckPermissionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCheckPermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casting by slot means layout_content (slot 3) becomes the first argument and tv_title
        // (slot 1) the last. Renumbering a slot in the table without updating this list would hand
        // a field the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[1]
            );
        // The root's layout tag is cleared after lookup, and this binding is then stored on it so
        // later binding lookups on the root return this object.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id and stores nothing, so setting a variable never schedules a
            // rebind.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock keeps the read-and-clear atomic against an invalidateAll call made on another
        // thread.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
