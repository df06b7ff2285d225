/*
 * Supplies the concrete binding for the key-share permission layout, which has no variables and
 * observes no fields. The static table sViewsWithIds gives each view with an id a slot number. The
 * public constructor asks mapBindings to walk the root and fill an 18-slot array. The private
 * constructor then casts those slots into the base-class fields. The invalidate, check and execute
 * methods share mDirtyFlags under the instance lock, but executeBindings has no expressions to
 * apply, so that cycle only sets and clears the flag.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public class LayoutKeySharePremissionBindingImpl extends LayoutKeySharePremissionBinding {

    /**
     * No included sub-layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root LinearLayout; ids fill slots 1 to 17 as listed, and the
        // private constructor's casts depend on these exact numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_share_rspa, 1);
        sViewsWithIds.put(R.id.cb_share_rspa, 2);
        sViewsWithIds.put(R.id.view_share_rspa, 3);
        sViewsWithIds.put(R.id.ll_share_ble, 4);
        sViewsWithIds.put(R.id.ll_select_share_ble, 5);
        sViewsWithIds.put(R.id.cb_share_ble, 6);
        sViewsWithIds.put(R.id.view_share_ble, 7);
        sViewsWithIds.put(R.id.ll_share_ble_1, 8);
        sViewsWithIds.put(R.id.ll_share_door, 9);
        sViewsWithIds.put(R.id.cb_share_door, 10);
        sViewsWithIds.put(R.id.ll_share_start, 11);
        sViewsWithIds.put(R.id.cb_share_start, 12);
        sViewsWithIds.put(R.id.tv_share_start, 13);
        sViewsWithIds.put(R.id.ll_share_ble_2, 14);
        sViewsWithIds.put(R.id.ll_share_trunk, 15);
        sViewsWithIds.put(R.id.cb_share_trunk, 16);
        sViewsWithIds.put(R.id.ll_ble_disable, 17);
    }
    /**
     * Root view from slot 0; the base class has no public field for it.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutKeySharePremissionBindingImpl(@Nullable DataBindingComponent bindingComponent,
          @NonNull View root) {
        // 18 is the slot count: the root plus the 17 ids put in sViewsWithIds, so every index used
        // below is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LayoutKeySharePremissionBindingImpl(DataBindingComponent bindingComponent, View root,
          Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order: cbShareBle comes
        // first and takes bindings[6] because R.id.cb_share_ble was put at 6, while cbShareRspa
        // comes third and takes bindings[2].
        super(bindingComponent, root, 0
            , (CheckBox) bindings[6]
            , (CheckBox) bindings[10]
            , (CheckBox) bindings[2]
            , (CheckBox) bindings[12]
            , (CheckBox) bindings[16]
            , (View) bindings[17]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[15]
            , (MyTextView) bindings[13]
            , (View) bindings[7]
            , (View) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag on the root; setRootTag then stores this binding on root so it can
        // be found from the view again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because there are no variables; any non-zero value means a
                // rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock; the library schedules executeBindings rather than running it
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, because a plain long write is not
            // guaranteed atomic across threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing; this binding has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so no field change can
        // require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the pending flags in one locked step, so hasPendingBindings reports
            // false until invalidateAll runs again; no view update follows because there are no
            // expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
