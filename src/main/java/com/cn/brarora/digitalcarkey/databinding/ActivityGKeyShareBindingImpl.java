/*
 * Binds the key-sharing screen layout. A static table tells mapBindings how to pull 22 objects out
 * of the inflated view tree, and the private constructor hands them to the superclass as typed
 * fields. The dirty-flag methods keep two included layouts, permission and progressLayout, in step
 * with this binding. The screen binds no expressions of its own, so invalidating, checking pending
 * work, running bindings and setting a lifecycle owner all come down to the local flags plus
 * forwarding the call to both includes. Every read or write of mDirtyFlags happens under a lock on
 * this object.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityGKeyShareBindingImpl extends ActivityGKeyShareBinding {

    /**
     * Describes where included layouts sit: for each parent slot, the include's layout name, the
     * slot that receives its binding and its layout resource.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 22-slot bindings array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The progress layout is included under slot 0, the root RelativeLayout, and its binding
        // lands in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {3},
            new int[] {com.cn.brarora.digitalcarkey.R.layout.layout_progress});
        // The permission layout is included under slot 1, the content LinearLayout, and its
        // binding lands in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_key_share_premission"},
            new int[] {2},
            new int[] {com.cn.brarora.digitalcarkey.R.layout.layout_key_share_premission});
        // Maps view ids to binding slots 4 through 21, after the two tagged views and the two
        // include bindings; a slot changed here must be matched by the constructor's casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_title_bar, 4);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.content, 5);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_share_user_info, 6);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.et_sharer_name, 7);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_qr_code_textview, 8);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.et_sharer_phone, 9);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_connect_textview, 10);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_share_qr_reader, 11);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.qrdecoderview, 12);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.btn_qr_code_close, 13);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.cb_share_2_year, 14);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_share_start_info, 15);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.tv_share_start_day, 16);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.tv_share_start_time, 17);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_share_end_info, 18);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.tv_share_end_day, 19);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.tv_share_end_time, 20);
        sViewsWithIds.put(com.cn.brarora.digitalcarkey.R.id.ll_bottom_button, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityGKeyShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns 22 entries indexed by the slot numbers
        // in sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityGKeyShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, the permission and progress includes,
        // which onFieldChange numbers 0 and 1; the casts follow the superclass constructor's
        // parameter order, so each slot must line up with the field of the right type.
        super(bindingComponent, root, 2
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[10]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[13]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[8]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[4]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutKeySharePremissionBinding) bindings[2]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[3]
            , (com.dlazaro66.qrcodereaderview.QRCodeReaderView) bindings[12]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[19]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[20]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[16]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[17]
            );
        // Slots 0 and 1 were located through their binding tags; clearing the tags leaves no stray
        // tag on these views once mapping is done.
        this.contentLinearLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root view as owned by this binding so a later bind call on it can find it.
        setRootTag(root);
        // mDirtyFlags starts with every bit set, so the binding counts as dirty until this call
        // narrows it to 0x4 and schedules the first pass for this binding and its includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 2, the flag not tied to an include; the includes are invalidated
                // directly on the next lines instead.
                mDirtyFlags = 0x4L;
        }
        permission.invalidateAll();
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first; any non-zero value means work is queued here, and only
            // then are the includes asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (permission.hasPendingBindings()) {
            return true;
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
        // The owner is also pushed into both includes so their own observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        permission.setLifecycleOwner(lifecycleOwner);
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the permission include and 1 the progress include, matching the count
        // of 2 given to the superclass; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePermission((com.cn.brarora.digitalcarkey.databinding.LayoutKeySharePremissionBinding) object, fieldId);
            case 1 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePermission(com.cn.brarora.digitalcarkey.databinding.LayoutKeySharePremissionBinding Permission, int fieldId) {
        // Only field id 0 of the include raises a flag; for example, from a clean state a field-0
        // change turns mDirtyFlags from 0 into 0x1, so hasPendingBindings then returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
        // Same pattern with bit 0x2; if the permission bit is already set, the flags go from 0x1
        // to 0x3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so a change arriving during the pass
            // sets a fresh flag for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no expressions of its own, running the bindings means flushing each include's
        // pending bindings, permission first and then progress.
        executeBindingsOn(permission);
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): permission
        flag 1 (0x2L): progressLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
