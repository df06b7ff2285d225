/*
 * Concrete binding for activity_cardkey_register: a static table lays the views and six included
 * layouts out over twelve slots, and the constructor hands those slots to the abstract class. A
 * long of dirty flags records which included binding has reported a change. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to all six included
 * bindings, so the step layouts and the progress layout are refreshed only as part of this
 * binding. onFieldChange routes a change by local field id to one handler per included binding,
 * and each handler sets its own bit.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.BR;
import com.cn.brarora.digitalcarkey.R;

public class ActivityCardkeyRegisterBindingImpl extends ActivityCardkeyRegisterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Twelve slots: 0 and 1 are the two FrameLayouts, 2 to 6 the step layouts, 7 the progress
    // layout and 8 to 11 the views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // The root in slot 0 includes only the progress layout, which lands in slot 7.
    sIncludes.setIncludes(0,
        new String[] {"layout_progress"},
        new int[] {7},
        new int[] {R.layout.layout_progress});
    // The inner FrameLayout in slot 1 holds the five step layouts, placed in slots 2 to 6 in the
    // order listed here.
    sIncludes.setIncludes(1,
        new String[] {"activity_cardkey_register_nfc", "activity_cardkey_register_ble", "activity_cardkey_register_success", "activity_cardkey_register_failed", "activity_cardkey_register_overtime"},
        new int[] {2, 3, 4, 5, 6},
        new int[] {R.layout.activity_cardkey_register_nfc, R.layout.activity_cardkey_register_ble, R.layout.activity_cardkey_register_success, R.layout.activity_cardkey_register_failed, R.layout.activity_cardkey_register_overtime});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_title_bar, 8);
    sViewsWithIds.put(R.id.rl_ble_connecting_info, 9);
    sViewsWithIds.put(R.id.tv_rke_cmd1, 10);
    sViewsWithIds.put(R.id.tv_rke_cmd2, 11);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  @NonNull
  private final android.widget.FrameLayout mboundView1;

  public ActivityCardkeyRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivityCardkeyRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Six observed local fields, one per included binding. Slots are picked by type, so
    // bindings[3], the Bluetooth step, goes in as the second argument because the abstract
    // constructor takes its parameters in name order.
    super(bindingComponent, root, 6
        , (com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterOvertimeBinding) bindings[6]
        , (com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterBleBinding) bindings[3]
        , (com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterFailedBinding) bindings[5]
        , (com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterNfcBinding) bindings[2]
        , (com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterSuccessBinding) bindings[4]
        , (com.cn.brarora.digitalcarkey.ui.activity.view.TitleBar) bindings[8]
        , (com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) bindings[7]
        , (android.widget.RelativeLayout) bindings[9]
        , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[10]
        , (com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView) bindings[11]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only flag 6, the bit with no field behind it, and replaces the all-ones start value
        // from the field initializer.
        mDirtyFlags = 0x40L;
    }
    // Each included binding is invalidated too, so a full refresh reaches every step layout before
    // the rebind is requested.
    layoutCardkeyRegNfc.invalidateAll();
    layoutCardkeyRegBle.invalidateAll();
    layoutCardkeyRegSucc.invalidateAll();
    layoutCardkeyRegFail.invalidateAll();
    layoutCardkeyOvertime.invalidateAll();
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
    // Returns at the first pending source; the order matters only for speed, since any single one
    // makes the answer true.
    if (layoutCardkeyRegNfc.hasPendingBindings()) {
        return true;
    }
    if (layoutCardkeyRegBle.hasPendingBindings()) {
        return true;
    }
    if (layoutCardkeyRegSucc.hasPendingBindings()) {
        return true;
    }
    if (layoutCardkeyRegFail.hasPendingBindings()) {
        return true;
    }
    if (layoutCardkeyOvertime.hasPendingBindings()) {
        return true;
    }
    if (progressLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // There are no variable fields, so any id is reported as set and nothing is kept.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutCardkeyRegNfc.setLifecycleOwner(lifecycleOwner);
    layoutCardkeyRegBle.setLifecycleOwner(lifecycleOwner);
    layoutCardkeyRegSucc.setLifecycleOwner(lifecycleOwner);
    layoutCardkeyRegFail.setLifecycleOwner(lifecycleOwner);
    layoutCardkeyOvertime.setLifecycleOwner(lifecycleOwner);
    progressLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids do not follow slot order: a change from the NFC step arrives as id 1 and
    // sets bit 0x2, while the progress layout arrives as id 3 and sets 0x8.
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutCardkeyOvertime((com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterOvertimeBinding) object, fieldId);
      case 1 :
        return onChangeLayoutCardkeyRegNfc((com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterNfcBinding) object, fieldId);
      case 2 :
        return onChangeLayoutCardkeyRegSucc((com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterSuccessBinding) object, fieldId);
      case 3 :
        return onChangeProgressLayout((com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding) object, fieldId);
      case 4 :
        return onChangeLayoutCardkeyRegBle((com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterBleBinding) object, fieldId);
      case 5 :
        return onChangeLayoutCardkeyRegFail((com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterFailedBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutCardkeyOvertime(com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterOvertimeBinding LayoutCardkeyOvertime, int fieldId) {
    // Only BR._all marks the overtime step dirty; other field ids leave the flags alone and return
    // false, so the base class schedules nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutCardkeyRegNfc(com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterNfcBinding LayoutCardkeyRegNfc, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutCardkeyRegSucc(com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterSuccessBinding LayoutCardkeyRegSucc, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeProgressLayout(com.cn.brarora.digitalcarkey.databinding.LayoutProgressBinding ProgressLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutCardkeyRegBle(com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterBleBinding LayoutCardkeyRegBle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutCardkeyRegFail(com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterFailedBinding LayoutCardkeyRegFail, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and reset happen under the lock, so a bit set while the included bindings run
      // survives for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs each included binding's pending work in a fixed order, NFC first and progress last.
    executeBindingsOn(layoutCardkeyRegNfc);
    executeBindingsOn(layoutCardkeyRegBle);
    executeBindingsOn(layoutCardkeyRegSucc);
    executeBindingsOn(layoutCardkeyRegFail);
    executeBindingsOn(layoutCardkeyOvertime);
    executeBindingsOn(progressLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutCardkeyOvertime
      flag 1 (0x2L): layoutCardkeyRegNfc
      flag 2 (0x4L): layoutCardkeyRegSucc
      flag 3 (0x8L): progressLayout
      flag 4 (0x10L): layoutCardkeyRegBle
      flag 5 (0x20L): layoutCardkeyRegFail
      flag 6 (0x40L): null
  flag mapping end*/
}
