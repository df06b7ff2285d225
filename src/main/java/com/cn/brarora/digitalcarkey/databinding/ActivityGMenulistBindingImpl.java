/*
 * Maps the menu list layout into 19 binding slots and keeps one included binding, the progress
 * layout, in step with this one. The constructor hands the mapped views to the superclass, then
 * clears the root tag and schedules the first binding pass. The layout binds no expressions, so
 * invalidating, checking pending work, setting a lifecycle owner and executing bindings reduce to
 * the local dirty flags plus forwarding to progressLayout. Every flag read or write is done under
 * a lock on this object.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityGMenulistBindingImpl extends ActivityGMenulistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 19 slots: slot 0 is the FrameLayout root, slot 1 the progress include binding, and slots
        // 2 to 18 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The progress layout is included under the root, slot 0, and its binding is stored in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {com.cn.brarora.digitalcarkey.R.layout.layout_progress});
        // Each view id maps to a slot, for example btn_menu_close_imagebutton to 2 and ll_apps to
        // 18; the constructor casts read these same slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_menu_close_imagebutton, 2);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.iv_profile_image, 3);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.tv_share_family_name, 4);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.tv_user_name, 5);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_profile_edit, 6);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_profile_edit2, 7);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_profile_edit3, 8);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_qr_code, 9);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.iv_qr_code, 10);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.tv_qr_code_desc, 11);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.layout_top_menu, 12);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_nfc_card_key_linearlayout, 13);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_setting_linearlayout, 14);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_tutorial_linearlayout, 15);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_svcinfo_linearlayout, 16);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_test_linearlayout, 17);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_apps, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityGMenulistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityGMenulistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only the progress include is observed, as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.UnderlineButton) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[11]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[4]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root was found through its binding tag; clearing it leaves no stray tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set; this call narrows it to 0x2 and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) is the flag not tied to the include; the include itself is
                // invalidated on the next line.
                mDirtyFlags = 0x2L;
        }
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any flag set; otherwise the answer comes from the
            // progress include.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Propagates the owner so the include's observers follow the same lifecycle.
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the progress include, is observed; anything else reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        // A field-0 change sets bit 0x1; for example, flags at 0x2 after invalidateAll become 0x3.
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
        synchronized(this) {
            // Reading and clearing in one locked step means a change during execution sets a new
            // flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only binding work is flushing the progress include's pending bindings.
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
