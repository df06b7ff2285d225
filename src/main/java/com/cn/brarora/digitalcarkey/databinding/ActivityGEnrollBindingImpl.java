/*
 * Fills the public view fields of ActivityGEnrollBinding from one pass over the inflated
 * activity_g_enroll tree and keeps the nested progress binding in step. The static tables assign
 * each id a slot in a 31-entry array, and the private constructor casts those slots into the
 * superclass's parameter order. The dirty flags and the overrides below forward invalidation,
 * pending checks, lifecycle and execution to the progress include. No variables are bound, so
 * executing bindings only runs the include.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;

public class ActivityGEnrollBindingImpl extends ActivityGEnrollBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 31 slots: 0 for the RelativeLayout root, 1 for the layout_progress include, and 2 to 30
        // for the ids registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {1},
            new int[] {R.layout.layout_progress});
        sViewsWithIds = new SparseIntArray();
        // Each put maps a view id to its array slot; a view added here needs a larger array size
        // in both places the 31 appears and a cast in the constructor.
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ll_btn_close, 4);
        sViewsWithIds.put(R.id.layout_content, 5);
        sViewsWithIds.put(R.id.ll_select_agreement, 6);
        sViewsWithIds.put(R.id.cb_agreement, 7);
        sViewsWithIds.put(R.id.tv_agreement, 8);
        sViewsWithIds.put(R.id.iv_agreement, 9);
        sViewsWithIds.put(R.id.ll_select_personal, 10);
        sViewsWithIds.put(R.id.cb_personal, 11);
        sViewsWithIds.put(R.id.tv_personal, 12);
        sViewsWithIds.put(R.id.iv_personal, 13);
        sViewsWithIds.put(R.id.ll_select_personal2, 14);
        sViewsWithIds.put(R.id.cb_personal2, 15);
        sViewsWithIds.put(R.id.tv_personal2, 16);
        sViewsWithIds.put(R.id.iv_personal2, 17);
        sViewsWithIds.put(R.id.ll_select_adinfo_receive, 18);
        sViewsWithIds.put(R.id.cb_adinfo_receive, 19);
        sViewsWithIds.put(R.id.tv_adinfo_receive, 20);
        sViewsWithIds.put(R.id.iv_adinfo_receive, 21);
        sViewsWithIds.put(R.id.view_last_split_line, 22);
        sViewsWithIds.put(R.id.ll_adinfo_info, 23);
        sViewsWithIds.put(R.id.tv_adinfo_info, 24);
        sViewsWithIds.put(R.id.tv_adinfo_desc, 25);
        sViewsWithIds.put(R.id.cb_adinfo_receive_sms, 26);
        sViewsWithIds.put(R.id.cb_adinfo_receive_email, 27);
        sViewsWithIds.put(R.id.cb_adinfo_receive_post, 28);
        sViewsWithIds.put(R.id.cb_adinfo_receive_tel, 29);
        sViewsWithIds.put(R.id.ll_bottom_button, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityGEnrollBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 31 must stay equal to the size given to IncludedLayouts above, since both describe
        // the same slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityGEnrollBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not parameter order: cbAdinfoReceive comes from slot 19 while
        // cbAdinfoReceiveEmail comes from 27 and cbAdinfoReceivePost from 28, each matching the id
        // registered for that slot above.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.CheckBox) bindings[27]
            , (android.widget.CheckBox) bindings[28]
            , (android.widget.CheckBox) bindings[26]
            , (android.widget.CheckBox) bindings[29]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[23]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton) bindings[30]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[25]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[24]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[20]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[8]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[12]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[16]
            , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[3]
            , (android.view.View) bindings[22]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag, then setRootTag records this binding on root so it can be
        // retrieved from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x2, marking the binding stale; the
                // include is invalidated separately because it keeps its own flags.
                mDirtyFlags = 0x2L;
        }
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked under the lock first; the include is asked only
            // when nothing is pending here.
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
            // Any variable id is accepted and reported as set, and the value is not kept.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the nested progress binding the same lifecycle owner as this one.
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the progress include, the single slot declared by the 1 passed
                // to the superclass; any other id returns false.
                return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressLayout(LayoutProgressBinding ProgressLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Only field 0 of the include marks this binding dirty, with bit 0x1; other
                    // field ids return false and cause no rebind.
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
            // Taking and zeroing the flags inside the lock keeps a change flagged during the
            // rebind for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The include is executed from here because it is contained in this binding.
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
