/*
 * Fills the ts auth form binding by mapping its layout into a 17-slot array. The root is slot 0,
 * the included progress binding is slot 1, and fifteen id views take slots 2 to 16. Two dirty bits
 * track state: 0x1 for a change reported by the progress binding and 0x2 for a full invalidation.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on the
 * included progress binding, so parent and child stay in step.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class ActivityGAddVehicleTsAuthBindingImpl extends ActivityGAddVehicleTsAuthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 is the size of the bindings array. setIncludes(0, ...) attaches the layout_progress
        // include to the view at index 0 (the root) and stores its binding at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {R.layout.layout_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title_bar, 2);
        sViewsWithIds.put(R.id.ts_auth_layout2, 3);
        sViewsWithIds.put(R.id.tv_owner_name, 4);
        sViewsWithIds.put(R.id.et_owner_name, 5);
        sViewsWithIds.put(R.id.ib_input_delete_owner_name, 6);
        sViewsWithIds.put(R.id.tv_vehicle_vrn, 7);
        sViewsWithIds.put(R.id.et_vehicle_vrn, 8);
        sViewsWithIds.put(R.id.ib_input_delete_vehicle_vrn, 9);
        sViewsWithIds.put(R.id.tv_vehicle_vin, 10);
        sViewsWithIds.put(R.id.et_vehicle_vin, 11);
        sViewsWithIds.put(R.id.ib_input_delete_vehicle_vin, 12);
        sViewsWithIds.put(R.id.tv_owner_tel, 13);
        sViewsWithIds.put(R.id.et_owner_tel, 14);
        sViewsWithIds.put(R.id.ib_input_delete_owner_tel, 15);
        sViewsWithIds.put(R.id.btn_register_ok_textview, 16);
    }

    public ActivityGAddVehicleTsAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 17 covers the root at 0, the include at 1 and the fifteen ids at 2 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityGAddVehicleTsAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single case 0 in onFieldChange, which stands for
        // progressLayout.
        super(bindingComponent, root, 1
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[16]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[9]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[2]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[4]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[13]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[10]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[7]
            );
        this.tsAuthLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. The included progress binding is invalidated
                // as well so its own views rebind.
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
        // Pending work in the included binding counts as pending here too.
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout works against the same lifecycle as this one.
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
    /**
     * Only fieldId 0 is handled: it sets bit 0x1 and returns true to report a change. Any other id
     * returns false.
     */
    private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags atomically, so bits set during this pass survive for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included progress binding's pending work inside this call, so one
        // executeBindings brings both up to date.
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
