/*
 * Concrete binding for activity_intro that finds every view in one pass and tracks whether a
 * rebind is owed. The static tables tell mapBindings which slot of a ten-entry array each view
 * lands in: slot 0 is the root, slot 1 the included progress layout, and slots 2 to 9 the views
 * with ids. The constructor casts those slots into the parent's fields, then marks everything
 * dirty. Dirty state lives in mDirtyFlags, guarded by this object's lock, and invalidateAll,
 * onFieldChange and executeBindings set, read and clear it. Each of those methods forwards its
 * real work to the included progress binding, since this layout binds no variables of its own.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityIntroBindingImpl extends ActivityIntroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 10 must equal the slot count passed to mapBindings in the constructor; an added
        // include or id needs a matching slot in both tables.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Index 0 places the include directly under the root view, and its layout_progress binding
        // is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {com.cn.brarora.digitalcarkey.R.layout.layout_progress});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor reads back; for example, intro_icon lands in
        // bindings[2], which becomes introIcon.
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.intro_icon, 2);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.intro_icon_ani, 3);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.intro_icon_ani_guide, 4);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.bottom_button_layer, 5);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btnLogin, 6);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btnEnroll, 7);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btnInfo2, 8);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.progressBar, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and fills a 10-entry array according to the
        // two static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the included progress binding, which
        // onFieldChange handles as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[7]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.UnderlineButton) bindings[8]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[9]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            );
        // Slot 0 is the root RelativeLayout; clearing its tag removes the layout marker that
        // mapBindings used, and setRootTag then stores this binding on the root view so it can be
        // looked up from the view later.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting with dirty flags set makes the first pending-bindings pass bind the included
        // layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the value; any nonzero value is enough for
                // hasPendingBindings to report work, and executeBindings rebinds the include
                // whichever bit is set.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, outside this lock, so its views are rebound along
        // with this one.
        progressLayout2.invalidateAll();
        // Schedules the pending bindings for a later frame instead of running them at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own flags under its lock, then the include's after releasing
            // it, so this method never holds both locks at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressLayout2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the include, so any LiveData it observes follows this lifecycle.
        progressLayout2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included progress binding; any other id returns false,
                // meaning no change.
                return onChangeProgressLayout2((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout2(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout2, int fieldId) {
        // field id 0 stands for "all fields"
        if (fieldId == 0) {
            synchronized(this) {
                    // A whole-object change sets bit 0x1 and returns true so a rebind gets
                    // scheduled; a change to a single field id sets nothing and returns false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags together under the lock, so a change flagged while this pass
        // runs stays set for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only binding step here is flushing the included progress layout's pending work.
        executeBindingsOn(progressLayout2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout2
        flag 1 (0x2L): null
    flag mapping end*/
}
