/*
 * Binds the PIN entry screen's views to typed fields once, at construction, and keeps one included
 * progress layout in step with this binding. A static table maps each view id to a slot in a
 * 23-entry array. mapBindings fills that array by walking the view tree, with slot 0 the root and
 * slot 1 the included progress layout. The dirty flags are shared state guarded by this object's
 * monitor. invalidateAll and progress-layout changes set bits, and executeBindings clears them and
 * then runs the child binding.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.UnderlineButton;

public class ActivityPinAuthBindingImpl extends ActivityPinAuthBinding {
    /**
     * Slot 0, the root, includes layout_progress, which lands in slot 1 of the bindings array. The
     * size of 23 matches the slot count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(23);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Value 1 means the progress layout reported a change and value 2 means everything is invalid.
     * The constructor starts at -1 (all bits set) before invalidateAll narrows it to 2.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_progress"}, new int[]{1}, new int[]{R.layout.layout_progress});
        // Slots 2 to 22 hold views found by id. Each index here is the array position the private
        // constructor casts back out, so changing one means changing the matching cast.
        sViewsWithIds.put(R.id.titleTextView0, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
        sViewsWithIds.put(R.id.iv_pin_num_01, 4);
        sViewsWithIds.put(R.id.iv_pin_num_02, 5);
        sViewsWithIds.put(R.id.iv_pin_num_03, 6);
        sViewsWithIds.put(R.id.iv_pin_num_04, 7);
        sViewsWithIds.put(R.id.btn_reset2, 8);
        sViewsWithIds.put(R.id.btn_reset, 9);
        sViewsWithIds.put(R.id.pin_hidden_edittext, 10);
        sViewsWithIds.put(R.id.btn_keypad_num_01, 11);
        sViewsWithIds.put(R.id.btn_keypad_num_02, 12);
        sViewsWithIds.put(R.id.btn_keypad_num_03, 13);
        sViewsWithIds.put(R.id.btn_keypad_num_04, 14);
        sViewsWithIds.put(R.id.btn_keypad_num_05, 15);
        sViewsWithIds.put(R.id.btn_keypad_num_06, 16);
        sViewsWithIds.put(R.id.btn_keypad_num_07, 17);
        sViewsWithIds.put(R.id.btn_keypad_num_08, 18);
        sViewsWithIds.put(R.id.btn_keypad_num_09, 19);
        sViewsWithIds.put(R.id.btn_keypad_cancel, 20);
        sViewsWithIds.put(R.id.btn_keypad_num_10, 21);
        sViewsWithIds.put(R.id.btn_keypad_delete, 22);
    }

    public ActivityPinAuthBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the array before the private constructor runs, so every cast there
        // reads a view that has already been located.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ActivityPinAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order rather than slot order. For
        // example, slot 20 (cancel key) comes first and slot 22 (delete) second. The 1 is the
        // number of observed fields, here only the progress layout.
        super(bindingComponent, root, 1, (MyTextView) bindings[20], (ImageButton) bindings[22], (MyTextView) bindings[11], (MyTextView) bindings[12], (MyTextView) bindings[13], (MyTextView) bindings[14], (MyTextView) bindings[15], (MyTextView) bindings[16], (MyTextView) bindings[17], (MyTextView) bindings[18], (MyTextView) bindings[19], (MyTextView) bindings[21], (LinearLayout) bindings[9], (UnderlineButton) bindings[8], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7], (EditText) bindings[10], (LayoutProgressBinding) bindings[1], (MyTextView) bindings[3], (MyTextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, so it is not read as a binding
        // tag again.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of OR-ing, because a full invalidation covers the single progress
            // bit as well. The child is invalidated separately just below.
            this.mDirtyFlags = 2L;
        }
        this.progressLayout.invalidateAll();
        // Schedules executeBindings for a later pass rather than running it now.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so callers waiting on this binding also
        // wait for the progress layout.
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
        // Local field 0 is the progress layout, the only observed field (count 1 in the
        // constructor).
        switch (localFieldId) {
            case 0:
                return onChangeProgressLayout((LayoutProgressBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeProgressLayout(LayoutProgressBinding LayoutProgress, int fieldId) {
        // Only field id 0 dirties this binding. Any other id returns false, and then no rebind is
        // requested.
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
            // Reads and resets under the lock, so a change that arrives during the rebind sets
            // fresh bits for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the included layout's pending bindings as part of this pass.
        executeBindingsOn(this.progressLayout);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing anything, so every call reports success.
        return true;
    }
}
