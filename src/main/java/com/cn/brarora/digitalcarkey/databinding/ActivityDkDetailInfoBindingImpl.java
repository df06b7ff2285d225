/*
 * Fills the detail-info binding in one pass over the view tree. The included progress layout
 * becomes a child binding in slot 1, and sixteen id-tagged views fill slots 2 to 17. The child
 * binding is this binding's only observed local field. Its change callbacks mark a dirty bit here,
 * and invalidateAll and setLifecycleOwner are forwarded to it. hasPendingBindings also counts its
 * pending work, and executeBindings runs its bindings after clearing this object's flags.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class ActivityDkDetailInfoBindingImpl extends ActivityDkDetailInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 is the total slot count: the root in 0, the include in 1 and the ids in 2 to 17.
        // setIncludes for index 0 records that the include named layout_progress lies inside the
        // root, fills slot 1 and inflates R.layout.layout_progress.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {R.layout.layout_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers decide which array entry each parent field receives below. For
        // example, R.id.tv_shared_end_date maps to 11, and bindings[11] is passed as
        // tvSharedEndDate.
        sViewsWithIds.put(R.id.ll_title_bar, 2);
        sViewsWithIds.put(R.id.tv_key_shared_state, 3);
        sViewsWithIds.put(R.id.iv_profile_image, 4);
        sViewsWithIds.put(R.id.tv_share_family_name, 5);
        sViewsWithIds.put(R.id.tv_shared_name, 6);
        sViewsWithIds.put(R.id.tv_shared_phone, 7);
        sViewsWithIds.put(R.id.btn_set_start_date_linearlayout, 8);
        sViewsWithIds.put(R.id.tv_shared_start_date, 9);
        sViewsWithIds.put(R.id.btn_set_end_date_linearlayout, 10);
        sViewsWithIds.put(R.id.tv_shared_end_date, 11);
        sViewsWithIds.put(R.id.layout_shared_command_list, 12);
        sViewsWithIds.put(R.id.layout_shared_command_10, 13);
        sViewsWithIds.put(R.id.layout_shared_command_20, 14);
        sViewsWithIds.put(R.id.layout_shared_command_30, 15);
        sViewsWithIds.put(R.id.layout_shared_command_40, 16);
        sViewsWithIds.put(R.id.ll_bottom_button, 17);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDkDetailInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityDkDetailInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count; it reserves local field 0 for the included progress
        // binding, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[17]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[2]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[3]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[5]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[11]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[6]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[7]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[9]
            );
        // The root is a RelativeLayout kept in a private field; its layout tag is cleared and this
        // binding is stored on it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is set here, separate from bit 0x1, which onChangeProgressLayout sets.
                // The included binding is invalidated as well, so both rebind.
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
        // Pending work in the included binding counts as pending here, even when this object's own
        // flags are clear.
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id without storing anything, so no variable affects the rebind.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner gives the included binding the same lifecycle owner as this one.
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included progress binding; any other id returns false, meaning no
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(LayoutProgressBinding ProgressLayout, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true, which makes the base class schedule a rebind.
        // Other field ids leave the flags untouched and return false.
        switch (fieldId) {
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
        synchronized(this) {
            // The flags are read and cleared under the lock, but none of this layout's own views
            // depend on them; only the included binding is executed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the progress layout's pending bindings now, inside this pass rather than in a
        // separate one.
        executeBindingsOn(progressLayout);
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces them with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
