/*
 * Defines the typed handle for the key-share permission layout: seventeen final view references
 * plus static methods that either inflate R.layout.layout_key_share_premission or attach to a view
 * tree that already exists. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads make the
 * single ViewDataBinding call that creates the instance for this layout. The instance's fields are
 * then filled through the protected constructor, so callers only ever touch views through these
 * fields.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class LayoutKeySharePremissionBinding extends ViewDataBinding {
    /**
     * The check boxes, containers and text view are final and set only by the constructor, so one
     * binding refers to the same views for its whole life.
     */
    @NonNull
    public final CheckBox cbShareBle;
    @NonNull
    public final CheckBox cbShareDoor;
    @NonNull
    public final CheckBox cbShareRspa;
    @NonNull
    public final CheckBox cbShareStart;
    @NonNull
    public final CheckBox cbShareTrunk;
    @NonNull
    public final View llBleDisable;
    @NonNull
    public final RelativeLayout llSelectShareBle;
    @NonNull
    public final RelativeLayout llShareBle;
    @NonNull
    public final LinearLayout llShareBle1;
    @NonNull
    public final LinearLayout llShareBle2;
    @NonNull
    public final LinearLayout llShareDoor;
    @NonNull
    public final LinearLayout llShareRspa;
    @NonNull
    public final LinearLayout llShareStart;
    @NonNull
    public final LinearLayout llShareTrunk;
    @NonNull
    public final MyTextView tvShareStart;
    @NonNull
    public final View viewShareBle;
    @NonNull
    public final View viewShareRspa;
    /**
     * Parameter order must match the order in which the subclass casts its mapped view array;
     * swapping two CheckBox arguments would not fail any cast, it would just wire the wrong box to
     * the wrong field.
     */
    protected LayoutKeySharePremissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
          CheckBox cbShareBle, CheckBox cbShareDoor, CheckBox cbShareRspa, CheckBox cbShareStart,
          CheckBox cbShareTrunk, View llBleDisable, RelativeLayout llSelectShareBle,
          RelativeLayout llShareBle, LinearLayout llShareBle1, LinearLayout llShareBle2,
          LinearLayout llShareDoor, LinearLayout llShareRspa, LinearLayout llShareStart,
          LinearLayout llShareTrunk, MyTextView tvShareStart, View viewShareBle,
          View viewShareRspa) {
        // The base class records the root and how many observable fields it tracks; the subclass
        // passes 0 here.
        super(_bindingComponent, _root, _localFieldCount);
        this.cbShareBle = cbShareBle;
        this.cbShareDoor = cbShareDoor;
        this.cbShareRspa = cbShareRspa;
        this.cbShareStart = cbShareStart;
        this.cbShareTrunk = cbShareTrunk;
        this.llBleDisable = llBleDisable;
        this.llSelectShareBle = llSelectShareBle;
        this.llShareBle = llShareBle;
        this.llShareBle1 = llShareBle1;
        this.llShareBle2 = llShareBle2;
        this.llShareDoor = llShareDoor;
        this.llShareRspa = llShareRspa;
        this.llShareStart = llShareStart;
        this.llShareTrunk = llShareTrunk;
        this.tvShareStart = tvShareStart;
        this.viewShareBle = viewShareBle;
        this.viewShareRspa = viewShareRspa;
    }

    @NonNull
    public static LayoutKeySharePremissionBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies whatever default component DataBindingUtil currently holds, then defers to the
        // overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_key_share_premission, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static LayoutKeySharePremissionBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which layout is built; attachToRoot decides whether the new tree is
        // added to root or only takes layout params from it.
        return ViewDataBinding.<LayoutKeySharePremissionBinding>inflateInternal(inflater, R.layout.layout_key_share_premission, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutKeySharePremissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a tree with no parent, so the caller must add binding.getRoot() to a container
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_key_share_premission, null, false, component)
     */
    @NonNull
    @Deprecated
    public static LayoutKeySharePremissionBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        // Null root and false attachToRoot give a detached tree.
        return ViewDataBinding.<LayoutKeySharePremissionBinding>inflateInternal(inflater, R.layout.layout_key_share_premission, null, false, component);
    }

    public static LayoutKeySharePremissionBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; no new views are created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static LayoutKeySharePremissionBinding bind(@NonNull View view,
          @Nullable Object component) {
        // Calls the protected ViewDataBinding.bind with this layout id; the cast narrows its
        // ViewDataBinding result to this type.
        return (LayoutKeySharePremissionBinding)bind(component, view, R.layout.layout_key_share_premission);
    }
}
