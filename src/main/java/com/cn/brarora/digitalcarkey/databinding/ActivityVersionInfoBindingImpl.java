/*
 * Builds the activity_version_info binding over a six-slot array filled by mapBindings. The root
 * FrameLayout is not exposed by the base class, so it is kept in a private field here. A single
 * dirty-flag word records pending work, and each pass only forwards to the included progress
 * binding, since the layout declares no variables. invalidateAll, hasPendingBindings and
 * executeBindings set, test and clear that word, and each also acts on the included binding.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.BR;
import com.cn.brarora.digitalcarkey.R;

public class ActivityVersionInfoBindingImpl extends ActivityVersionInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six slots: root 0, included progress layout 1, and id-bearing views 2 to 5.
        // The include entry places layout_progress under slot 0 and binds it into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {R.layout.layout_progress});
        // For example, R.id.btn_version maps to 5, and the constructor casts bindings[5] to
        // MyTextView for btnVersion.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title_bar, 2);
        sViewsWithIds.put(R.id.iv_version, 3);
        sViewsWithIds.put(R.id.tv_version, 4);
        sViewsWithIds.put(R.id.btn_version, 5);
    }
    /**
     * Holds the root FrameLayout from slot 0, which has no public field in the base class.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityVersionInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 passed to mapBindings must cover the highest slot index, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityVersionInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the progress binding.
        super(bindingComponent, root, 1
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[2]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the tag that mapBindings used to recognise the root, now that the views are
        // located.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        // Sets the flags and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites earlier flags with flag 1 (0x2L), inside the lock that
                // executeBindings also takes.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated first, so the requested pass rebinds it too.
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work here counts even if the included binding reports none.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner as this one.
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the progress binding; other ids return false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        switch (fieldId) {
            // Only the whole-object id sets flag 0 and returns true, which leads to a rebind;
            // other property ids are ignored.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-then-clear under the lock, so any flag set while the pass runs is seen by the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the progress binding's pending bindings within this pass.
        executeBindingsOn(progressLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so the value is ignored and true is returned for every id.
        return true;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
