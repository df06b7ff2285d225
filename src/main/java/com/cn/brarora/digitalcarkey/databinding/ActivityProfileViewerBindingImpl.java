/*
 * Implements the profile viewer binding for a layout with no includes and no observed data.
 * mapBindings walks the root into a five-slot array: slot 0 is the root FrameLayout and slots 1 to
 * 4 are the views in the id table. The constructor hands those slots to the parent fields. With
 * nothing observed, the dirty flag only records that a first pass is due, and executeBindings just
 * clears it.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ActivityProfileViewerBindingImpl extends ActivityProfileViewerBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.iv_profile_image, 1);
        sViewsWithIds.put(R.id.layout_profile_image, 2);
        sViewsWithIds.put(R.id.tv_profile_name, 3);
        sViewsWithIds.put(R.id.btn_close, 4);
    }

    public ActivityProfileViewerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the slot count: the root plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityProfileViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4, the close button, is passed first to match the parent's parameter order. The 0
        // means no fields are observed.
        super(bindingComponent, root, 0, (ImageButton) bindings[4], (SubsamplingScaleImageView) bindings[1], (LinearLayout) bindings[2], (MyTextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only flag and means a full pass is due.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can request a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resets the flag under the lock; there are no views to update.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }
}
