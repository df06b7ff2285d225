/*
 * Holds the view references for a layout whose root is a FrameLayout and which embeds the progress
 * layout as a nested binding. The static tables tell mapBindings where each view lands in a
 * six-slot array, and the private constructor hands those slots to the superclass in its parameter
 * order. The dirty-flag methods keep this binding and the nested progress binding refreshed
 * together. No variables are bound, so a rebind only executes the nested progress binding.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class ActivityGEffectBindingImpl extends ActivityGEffectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in total: slot 0 is the root, slot 1 receives the layout_progress include, and
        // slots 2 to 5 come from the ids registered in sViewsWithIds below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {R.layout.layout_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title_bar, 2);
        sViewsWithIds.put(R.id.layout_top_menu, 3);
        sViewsWithIds.put(R.id.cb_haptic, 4);
        sViewsWithIds.put(R.id.cb_sound_effect, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityGEffectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the six-slot array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityGEffectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and onFieldChange treats local field 0 as
        // the progress include. Arguments follow the superclass constructor order, e.g.
        // bindings[4] (cb_haptic) goes first as a CheckBox and bindings[5] (cb_sound_effect)
        // second.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[2]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view later;
        // invalidateAll then schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with 0x2, while bit 0x1 is set only by
                // onChangeProgressLayout; the nested binding is invalidated too because it keeps
                // its own flags.
                mDirtyFlags = 0x2L;
        }
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id and value are accepted and reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on so the nested progress binding follows the same lifecycle as
        // this one.
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(LayoutProgressBinding ProgressLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Field 0 of the include changed: bit 0x1 keeps hasPendingBindings true until
                    // executeBindings clears the flags.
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
        synchronized(this) {
            // Reading and zeroing under the lock means a change flagged while the rebind runs is
            // kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
