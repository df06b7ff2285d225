/*
 * Concrete binding for dialog_two_button_two_body that wires its named views and its included
 * progress layout, then keeps the two in step. Its one observed local field, slot 0, is
 * progressLayout: a change reported there sets bit 0x1 in mDirtyFlags, while invalidateAll sets
 * 0x2 and also invalidates the child. hasPendingBindings, setLifecycleOwner and executeBindings
 * each forward to progressLayout, so the included binding is refreshed, owned and checked along
 * with this one. No view here reads the dirty bits; executeBindings clears them and runs the
 * child's bindings.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.BR;
import com.cn.brarora.digitalcarkey.R;

public class DialogTwoButtonTwoBodyBindingImpl extends DialogTwoButtonTwoBodyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 9 slots, the same count passed to mapBindings; setIncludes says the view at index 0
        // holds one layout_progress include, whose binding is stored at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {R.layout.layout_progress});
        // The views with ids take slots 2 to 8, since slot 0 is the root and slot 1 holds the
        // include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 2);
        sViewsWithIds.put(R.id.dialog_message, 3);
        sViewsWithIds.put(R.id.view_split_line, 4);
        sViewsWithIds.put(R.id.dialog_message_hint, 5);
        sViewsWithIds.put(R.id.dialog_account_released, 6);
        sViewsWithIds.put(R.id.tv_other_button, 7);
        sViewsWithIds.put(R.id.ll_bottom_button, 8);
    }

    /**
     * Starts with every bit set so the binding is pending from construction, before invalidateAll
     * narrows it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogTwoButtonTwoBodyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogTwoButtonTwoBodyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count; progressLayout is watched as local field 0 through
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[5]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[8]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[7]
            , (android.view.View) bindings[4]
            );
        // Clears the root tag that mapBindings used for lookup, then links root to this binding.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation, separate from the 0x1 bit that
                // onChangeProgressLayout sets.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its bindings run again when executeBindings calls
        // executeBindingsOn.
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
        // Work still pending in the included binding counts as pending here, even when mDirtyFlags
        // is 0.
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both bindings then share one lifecycle owner.
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, progressLayout, is observed; any other id returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(LayoutProgressBinding ProgressLayout, int fieldId) {
        switch (fieldId) {
            // Only BR._all, a change to the child as a whole, sets the parent's dirty bit; other
            // field ids return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells ViewDataBinding the change matters, so it schedules a
                // rebind.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the included binding's pending work in this same pass.
        executeBindingsOn(progressLayout);
    }
}
