/*
 * Wires activity_dk_register to its views and its four included layouts and keeps them in step.
 * mapBindings fills a fifteen-slot array: slot 0 is the root LinearLayout, slot 1 is the
 * FrameLayout that holds the includes, slots 2 to 5 are the included bindings, and slots 6 to 14
 * are views found by id. Each method that drives binding also reaches the four nested bindings:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings. A change reported by a
 * nested binding sets that binding's own bit in mDirtyFlags, so the parent schedules a pass.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.R;

public class ActivityDkRegisterBindingImpl extends ActivityDkRegisterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares that the view in slot 1 contains four includes. The three arrays line up by
        // position, so activity_dk_register_failed maps to slot 4 and activity_dk_register_4 to
        // slot 5, which matches the constructor's casts of bindings[4] and bindings[5].
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"activity_dk_register_1", "activity_dk_register_2", "activity_dk_register_failed", "activity_dk_register_4"},
            new int[] {2, 3, 4, 5},
            new int[] {com.cn.brarora.digitalcarkey.R.layout.activity_dk_register_1, com.cn.brarora.digitalcarkey.R.layout.activity_dk_register_2,
                com.cn.brarora.digitalcarkey.R.layout.activity_dk_register_failed, com.cn.brarora.digitalcarkey.R.layout.activity_dk_register_4});
        // Id-mapped views continue at slot 6, after the include slots. Moving an entry here means
        // moving the matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title_bar, 6);
        sViewsWithIds.put(R.id.tvVin, 7);
        sViewsWithIds.put(R.id.tvVin2, 8);
        sViewsWithIds.put(R.id.location_dk_register, 9);
        sViewsWithIds.put(R.id.location_step01, 10);
        sViewsWithIds.put(R.id.location_line, 11);
        sViewsWithIds.put(R.id.location_step02, 12);
        sViewsWithIds.put(R.id.location_step04, 13);
        sViewsWithIds.put(R.id.location_dk_register_failed, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityDkRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size; it covers the highest index, 14, and matches the count given to
        // IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDkRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the local field count, one per nested binding. They are numbered 0 to 3 as
        // onFieldChange reads them.
        super(bindingComponent, root, 4
            , (com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister1Binding) bindings[2]
            , (com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister2Binding) bindings[3]
            , (com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister4Binding) bindings[5]
            , (com.cn.brarora.digitalcarkey.databinding.ActivityDkRegisterFailedBinding) bindings[4]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.view.View) bindings[11]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[10]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[12]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // The root and the include container are kept privately. Clearing their tags removes the
        // markers mapBindings used to place them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the one bit not owned by a nested binding. Assigning it replaces any
                // earlier bits, and each nested binding is then invalidated on its own.
                mDirtyFlags = 0x10L;
        }
        activityDkRegister1.invalidateAll();
        activityDkRegister2.invalidateAll();
        activityDkRegisterFailed.invalidateAll();
        activityDkRegister4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's bits first, then each nested binding in turn, and returns at the
        // first one with work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (activityDkRegister1.hasPendingBindings()) {
            return true;
        }
        if (activityDkRegister2.hasPendingBindings()) {
            return true;
        }
        if (activityDkRegisterFailed.hasPendingBindings()) {
            return true;
        }
        if (activityDkRegister4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each nested binding gets the same owner, so observation inside the includes follows the
        // host's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        activityDkRegister1.setLifecycleOwner(lifecycleOwner);
        activityDkRegister2.setLifecycleOwner(lifecycleOwner);
        activityDkRegisterFailed.setLifecycleOwner(lifecycleOwner);
        activityDkRegister4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the flag mapping below: 0 is the failed binding, 1 is step 4, 2 is
        // step 1, and 3 is step 2. Any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityDkRegisterFailed((com.cn.brarora.digitalcarkey.databinding.ActivityDkRegisterFailedBinding) object, fieldId);
            case 1 :
                return onChangeActivityDkRegister4((com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister4Binding) object, fieldId);
            case 2 :
                return onChangeActivityDkRegister1((com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister1Binding) object, fieldId);
            case 3 :
                return onChangeActivityDkRegister2((com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityDkRegisterFailed(com.cn.brarora.digitalcarkey.databinding.ActivityDkRegisterFailedBinding ActivityDkRegisterFailed, int fieldId) {
        // Only field id 0 marks the bit. For example, a change from the failed binding with id 0
        // turns mDirtyFlags from 0 into 0x1 and returns true, which lets the base class schedule a
        // rebind. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityDkRegister4(com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister4Binding ActivityDkRegister4, int fieldId) {
        // Same rule as for the failed binding, but it marks bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityDkRegister1(com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister1Binding ActivityDkRegister1, int fieldId) {
        // Same rule, marking bit 0x4 for the step 1 binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityDkRegister2(com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister2Binding ActivityDkRegister2, int fieldId) {
        // Same rule, marking bit 0x8 for the step 2 binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change reported while the pass runs then
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each nested binding's pending pass now and in this order, instead of waiting for
        // its own scheduling.
        executeBindingsOn(activityDkRegister1);
        executeBindingsOn(activityDkRegister2);
        executeBindingsOn(activityDkRegisterFailed);
        executeBindingsOn(activityDkRegister4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityDkRegisterFailed
        flag 1 (0x2L): activityDkRegister4
        flag 2 (0x4L): activityDkRegister1
        flag 3 (0x8L): activityDkRegister2
        flag 4 (0x10L): null
    flag mapping end*/
}
