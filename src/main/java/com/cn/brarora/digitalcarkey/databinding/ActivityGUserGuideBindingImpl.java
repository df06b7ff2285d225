/*
 * Builds the concrete binding for activity_g_user_guide. One pass of mapBindings over the inflated
 * tree fills a 27-slot array, and the private constructor casts each slot into the field type the
 * abstract parent expects, then marks everything dirty. No variables are stored, so the only work
 * a rebind does is to run the pending bindings of the included progress layout. Dirty state lives
 * in mDirtyFlags and is guarded by synchronizing on this: bit 0x1 records a change reported by the
 * progress binding, and bit 0x2 means a full rebind.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class ActivityGUserGuideBindingImpl extends ActivityGUserGuideBinding  {

    /**
     * The size 27 matches the bindings array; setIncludes(0, ...) says the root at slot 0 holds
     * one include, layout_progress, whose binding goes in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {R.layout.layout_progress});
        // Maps each view id to its slot; slots 2 to 26 follow layout order, for example
        // R.id.btn_customer_tv lands in slot 26.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title_bar, 2);
        sViewsWithIds.put(R.id.layout_top_menu, 3);
        sViewsWithIds.put(R.id.btn_notice_tv, 4);
        sViewsWithIds.put(R.id.btn_message_history_linearlayout, 5);
        sViewsWithIds.put(R.id.ll_new_message, 6);
        sViewsWithIds.put(R.id.btn_introduce_digitalkey_tv, 7);
        sViewsWithIds.put(R.id.btn_support_device_vehicle_tv, 8);
        sViewsWithIds.put(R.id.btn_support_device_phone_tv, 9);
        sViewsWithIds.put(R.id.btn_settings_tv, 10);
        sViewsWithIds.put(R.id.icon_list_drop_settings, 11);
        sViewsWithIds.put(R.id.linearlayout_settings_detail, 12);
        sViewsWithIds.put(R.id.btn_settings_phonekey_tv, 13);
        sViewsWithIds.put(R.id.btn_settings_cardkey_tv, 14);
        sViewsWithIds.put(R.id.btn_use_tv, 15);
        sViewsWithIds.put(R.id.icon_list_drop_use, 16);
        sViewsWithIds.put(R.id.linearlayout_use_detail, 17);
        sViewsWithIds.put(R.id.btn_use_door_tv, 18);
        sViewsWithIds.put(R.id.btn_use_power_tv, 19);
        sViewsWithIds.put(R.id.btn_use_control_tv, 20);
        sViewsWithIds.put(R.id.btn_use_key_share_tv, 21);
        sViewsWithIds.put(R.id.btn_use_delete_key_tv, 22);
        sViewsWithIds.put(R.id.btn_auth_and_install_tv, 23);
        sViewsWithIds.put(R.id.btn_precautions_tv, 24);
        sViewsWithIds.put(R.id.btn_tutorial_tv, 25);
        sViewsWithIds.put(R.id.btn_customer_tv, 26);
    }
    @NonNull
    private final FrameLayout rootFrameLayout;

    public ActivityGUserGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 must cover every slot used above: 0 for the root, 1 for the include and 2 to 26 for
        // the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityGUserGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the progress binding, watched as field 0. Slots are
        // reordered into the parent's alphabetical order, so slot 23, btn_auth_and_install_tv,
        // becomes the first view argument.
        super(bindingComponent, root, 1
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[23]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[26]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[4]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[24]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[14]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[13]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[10]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[9]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[8]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[25]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[20]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[22]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[18]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[21]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[19]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[2]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            );
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings read from the root, now that mapping is done.
        this.rootFrameLayout.setTag(null);
        // Stores this binding on the root view so that a later lookup by that view returns it.
        setRootTag(root);
        // Schedules the first bind; this replaces the all-ones initial mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty state, so it must be invalidated separately.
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
        // Pending work is also reported when only the progress binding is dirty, for example when
        // the own flags are 0 but the included layout changed.
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; every id and value is accepted and true is returned.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that observers in the included layout use the same lifecycle owner.
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is progressLayout; any other id is not observed and returns false.
            case 0 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-object change id; it sets bit 0x1, and returning true makes
            // the base class request a rebind.
            case 0: {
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
        // Reads and clears the flags under the lock, so a change that arrives during the bind
        // marks a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Treat progressLayout as included view.
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
