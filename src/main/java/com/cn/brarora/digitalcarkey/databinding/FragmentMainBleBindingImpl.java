/*
 * Connects the views of the fragment_main_ble layout to the fields of FragmentMainBleBinding, and
 * tracks whether a rebind is pending for a layout that has no variables or expressions. The public
 * constructor has the base class walk the inflated tree into a 29-slot array using the static
 * id-to-slot table. The private constructor then casts each slot into the superclass fields, tags
 * the root and requests a first bind. mDirtyFlags is the only mutable state, and invalidateAll,
 * hasPendingBindings and executeBindings read and write it under the object's lock.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cn.brarora.digitalcarkey.R;

public class FragmentMainBleBindingImpl extends FragmentMainBleBinding  {

    /**
     * No include tags are mapped, so mapBindings gets null for included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root
        // LinearLayout, so the ids run from 1 to 28 and the array needs 29 entries. Adding a view
        // needs a new slot here, a larger count in the constructor and a matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llBody, 1);
        sViewsWithIds.put(R.id.ll_rke_buttons, 2);
        sViewsWithIds.put(R.id.ll_lock_enable, 3);
        sViewsWithIds.put(R.id.ll_unlock_enable, 4);
        sViewsWithIds.put(R.id.view_top_vertical, 5);
        sViewsWithIds.put(R.id.ll_panic_enable, 6);
        sViewsWithIds.put(R.id.ll_panic_disable, 7);
        sViewsWithIds.put(R.id.view_middle_vertical, 8);
        sViewsWithIds.put(R.id.rl_remote_control, 9);
        sViewsWithIds.put(R.id.ll_start_enable, 10);
        sViewsWithIds.put(R.id.ll_stop_enable, 11);
        sViewsWithIds.put(R.id.view_bottom_vertical, 12);
        sViewsWithIds.put(R.id.ll_bottom_rke_btns, 13);
        sViewsWithIds.put(R.id.ll_trunk_enable, 14);
        sViewsWithIds.put(R.id.ll_rke_running, 15);
        sViewsWithIds.put(R.id.iv_rke_cmd1, 16);
        sViewsWithIds.put(R.id.tv_rke_cmd2, 17);
        sViewsWithIds.put(R.id.ll_rke_hold_noti, 18);
        sViewsWithIds.put(R.id.ll_rke_hold_noti_background, 19);
        sViewsWithIds.put(R.id.tv_rke_hold_msg, 20);
        sViewsWithIds.put(R.id.llBleStatusInfo, 21);
        sViewsWithIds.put(R.id.iv_bt_enable, 22);
        sViewsWithIds.put(R.id.tvBleStatusInfo, 23);
        sViewsWithIds.put(R.id.btnBleStatus, 24);
        sViewsWithIds.put(R.id.ll_bottom_button, 25);
        sViewsWithIds.put(R.id.btnBleDisconnect, 26);
        sViewsWithIds.put(R.id.btnBleDisconnect2, 27);
        sViewsWithIds.put(R.id.ll_bottom_gap, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * A nonzero value means a bind is pending. It starts with every bit set and is narrowed to 1
     * by invalidateAll in the constructor. Either value makes hasPendingBindings return true until
     * executeBindings clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMainBleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the slot count: the root at 0 plus the 28 ids above. A smaller number would leave
        // the later ids with no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentMainBleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes its views in its own parameter order, not in slot order. Each cast
        // therefore picks the slot that sViewsWithIds gave that id. For example, btnBleDisconnect
        // is slot 26 and is passed first, while llBody is slot 1 and is passed seventh. The 0
        // means no observed local fields.
        super(bindingComponent, root, 0
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[26]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.UnderlineButton) bindings[27]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[13]
            , (com.teldezo.digitalkeysdk.ui.RkeButtonView) bindings[3]
            , (com.teldezo.digitalkeysdk.ui.RkeButtonView) bindings[7]
            , (com.teldezo.digitalkeysdk.ui.RkeButtonView) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (com.teldezo.digitalkeysdk.ui.RkeButtonView) bindings[10]
            , (com.teldezo.digitalkeysdk.ui.RkeButtonView) bindings[11]
            , (com.teldezo.digitalkeysdk.ui.RkeButtonView) bindings[14]
            , (com.teldezo.digitalkeysdk.ui.RkeButtonView) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[23]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[17]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[20]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            );
        // The root is kept here because no superclass field receives it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the root's plain view tag to null once mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so later DataBindingUtil lookups on that view
        // return it instead of mapping again.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind. It runs last so that every field
        // is assigned before a bind can start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because the layout has no variables whose changes would need
                // separate bits.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. It asks the base class to schedule executePendingBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock so that a concurrent executeBindings clearing the flags is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so an invalidateAll that arrives during
        // the bind leaves the flags set again afterwards. There are no expressions, so no view is
        // updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * With no observed fields (the count of 0 above), no change can call for a rebind, so false is
     * returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every variable id without storing the value. Callers setting any variable
     * see success, and no rebind is requested.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}
