/*
 * Declares typed fields for the RSPA door layout, including a nested binding for the included
 * progress layout, plus the static factories that produce the concrete binding. The constructor
 * stores each view and registers the nested binding as contained, so the child's rebind requests
 * go through this binding. inflate builds the tree from activity_rspa_door and bind wraps an
 * existing one. The overloads without a component forward with the default component.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.ui.activity.view.GLetterView;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar;

public abstract class ActivityRspaDoorBinding extends ViewDataBinding {

    @NonNull
    public final BottomButton llBottomButton;

    @NonNull
    public final TitleBar llTitleBar;

    /**
     * This is a binding object, not a View; it gives access to the views of the included progress
     * layout.
     */
    @NonNull
    public final LayoutProgressBinding progressLayout;

    /**
     * In ActivityRspaDoorBindingImpl this field also holds the layout's root view, taken from slot
     * 0.
     */
    @NonNull
    public final RelativeLayout rlRspaDoorBase;

    @NonNull
    public final RelativeLayout rlStepAgree;

    @NonNull
    public final RelativeLayout rlStepG;

    @NonNull
    public final MyTextView tvGuide;

    @NonNull
    public final MyTextView tvHint;

    @NonNull
    public final GLetterView vLetter;

    /**
     * _localFieldCount is the number of observed fields. The concrete subclass passes 1, for the
     * progress layout.
     */
    protected ActivityRspaDoorBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomButton llBottomButton, TitleBar llTitleBar, LayoutProgressBinding progressLayout, RelativeLayout rlRspaDoorBase, RelativeLayout rlStepAgree, RelativeLayout rlStepG, MyTextView tvGuide, MyTextView tvHint, GLetterView vLetter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llBottomButton = llBottomButton;
        this.llTitleBar = llTitleBar;
        this.progressLayout = progressLayout;
        // Must come after the assignment above. It makes the child forward its rebind requests to
        // this binding instead of scheduling its own pass.
        setContainedBinding(this.progressLayout);
        this.rlRspaDoorBase = rlRspaDoorBase;
        this.rlStepAgree = rlStepAgree;
        this.rlStepG = rlStepG;
        this.tvGuide = tvGuide;
        this.tvHint = tvHint;
        this.vLetter = vLetter;
    }

    @NonNull
    public static ActivityRspaDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRspaDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the tree is added to root. Otherwise root, if non-null, only
        // supplies layout parameters.
        return (ActivityRspaDoorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_rspa_door, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRspaDoorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRspaDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false give a detached tree.
        return (ActivityRspaDoorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_rspa_door, (ViewGroup) null, false, component);
    }

    @NonNull
    public static ActivityRspaDoorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRspaDoorBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires a view tree inflated from activity_rspa_door.
        return (ActivityRspaDoorBinding) bind(component, view, R.layout.activity_rspa_door);
    }
}
