/*
 * Implements the RSPA door binding for a layout whose root includes the progress layout.
 * mapBindings fills nine slots: the root RelativeLayout at 0, the included progress binding at 1
 * and the id-mapped views at 2 to 8. The dirty flags are guarded by this object's monitor. A
 * progress change sets value 1 and a full invalidation sets value 2, and executeBindings resets
 * them and then runs the progress layout's bindings. Invalidation, pending checks and the
 * lifecycle owner all pass down to the included binding.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.GLetterView;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public class ActivityRspaDoorBindingImpl extends ActivityRspaDoorBinding {
    /**
     * Nine slots in total. The root's include of layout_progress lands in slot 1, which the
     * constructor casts to LayoutProgressBinding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    /**
     * Assigned in the static block below, after the includes are set.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_progress"}, new int[]{1}, new int[]{R.layout.layout_progress});
        sViewsWithIds = new SparseIntArray();
        // Each index here must match the slot the private constructor casts, e.g. 7 is read back
        // as the GLetterView.
        sViewsWithIds.put(R.id.ll_title_bar, 2);
        sViewsWithIds.put(R.id.rl_step_agree, 3);
        sViewsWithIds.put(R.id.tv_hint, 4);
        sViewsWithIds.put(R.id.rl_step_g, 5);
        sViewsWithIds.put(R.id.tv_guide, 6);
        sViewsWithIds.put(R.id.v_letter, 7);
        sViewsWithIds.put(R.id.ll_bottom_button, 8);
    }

    public ActivityRspaDoorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the nine slots before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityRspaDoorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes into rlRspaDoorBase, so no separate root field is kept. The 1 is
        // the single observed field, the progress layout.
        super(bindingComponent, root, 1, (BottomButton) bindings[8], (TitleBar) bindings[2], (LayoutProgressBinding) bindings[1], (RelativeLayout) bindings[0], (RelativeLayout) bindings[3], (RelativeLayout) bindings[5], (MyTextView) bindings[6], (MyTextView) bindings[4], (GLetterView) bindings[7]);
        this.mDirtyFlags = -1L;
        // Clears the tag mapBindings used to find the root.
        this.rlRspaDoorBase.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than OR-ing, because a full pass covers the progress bit too. The
            // child is then invalidated on its own.
            this.mDirtyFlags = 2L;
        }
        this.progressLayout.invalidateAll();
        // Schedules executeBindings for a later pass.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the progress layout also makes this binding report pending.
        if (this.progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so its lifecycle-aware bindings follow this screen.
        this.progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the progress layout, the only observed field.
        switch (localFieldId) {
            case 0:
                return onChangeProgressLayout((LayoutProgressBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeProgressLayout(LayoutProgressBinding LayoutProgress, int fieldId) {
        // Only field id 0 from the progress binding marks this binding dirty and returns true,
        // which requests a rebind. Any other id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Reads and resets under the lock, so changes arriving during the pass set bits for
            // the next one.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the included layout's pending bindings within this pass.
        executeBindingsOn(this.progressLayout);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it, so every call reports success.
        return true;
    }
}
