/*
 * Shows a filtered, reorderable list of vehicles whose filtering, card layout and decoration
 * depend on three public mode flags: init, search and edit list. resetCarlist and searchCarlist
 * rebuild the shown list from a source list and the main vehicle read from MyDataStorage, and
 * neither notifies the RecyclerView. Each bind restyles the card through the static
 * setVehicleListItem and then wires taps. Tapping a non-main vehicle's mark or card opens a
 * confirmation; on confirm the main vehicle is requested, the listener is told, and the activity
 * finishes with RESULT_OK. Drags from the touch helper reorder the list in place.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.controller.MainVehicleController;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.Callback;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ShareInfoFragment;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.cn.brarora.digitalcarkey.utils.SoundSearcher;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GVehicleListAdapter extends RecyclerView.Adapter<VehicleViewHolder> implements VehicleTouchHelperCallback.VehicleTouchHelperAdapter {
    private List<VehicleInfo> vehicleInfoList = new ArrayList<>();

    /**
     * Field initializers run before this body, so this first resetCarlist sees every mode false
     * and drops only the main vehicle. activity is assigned first because the filter reads storage
     * through it.
     */
    public GVehicleListAdapter(Activity aty, List<VehicleInfo> list, OnChangeVehicleStatus onChangeVehicleStatus) {
        activity = aty;
        resetCarlist(list);
        this.onChangeVehicleStatus = onChangeVehicleStatus;
    }

    /**
     * Rebuilds the shown list from scratch. In init mode, only vehicles that are both owner-driver
     * and issued stay. Otherwise every vehicle stays except the one whose uid matches the stored
     * main vehicle, ignoring case. Example: source A (main), B, C outside init mode gives B, C.
     */
    public void resetCarlist(List<VehicleInfo> list) {
        VehicleInfo mainInfo = MyDataStorage.getInstance(activity).mainVehicleInfo;

        vehicleInfoList.clear();
        for (VehicleInfo vehicleInfo : list) {
            if ((initMode && (!vehicleInfo.isOwnerDriver() || !vehicleInfo.isIssued()))
                    || (!initMode && mainInfo != null && mainInfo.uid.equalsIgnoreCase(vehicleInfo.uid))) {
                continue;
            }
            vehicleInfoList.add(vehicleInfo);
        }
    }

    public void searchCarlist(List<VehicleInfo> list, String search) {
        // Outside search and init mode, the current list is left untouched.
        if (!searchMode && !initMode) {
            return;
        }

        vehicleInfoList.clear();
        // An empty query restores the filtered list in init mode, but leaves the list empty when
        // only search mode is on.
        if (TextUtils.isEmpty(search)) {
            if (initMode) {
                resetCarlist(list);
            }
            return;
        }

        for (VehicleInfo vehicleInfo : list) {
            // Unlike resetCarlist, search never drops the main vehicle, so it can appear among the
            // results.
            if (initMode && (!vehicleInfo.isOwnerDriver() || !vehicleInfo.isIssued())) {
                continue;
            }

            // Name, plate (only when authorized) and driver name are joined with char 1 between
            // them. Both the text and the query are lowercased, so the match ignores case.
            String searchStr = vehicleInfo.getCarName() + ((char) 1) + (vehicleInfo.isAuthorized() ? vehicleInfo.getVrn() : "") + ((char) 1) + vehicleInfo.getDriverName();
            if (SoundSearcher.matchString(searchStr.toLowerCase(), search.toLowerCase()))
                vehicleInfoList.add(vehicleInfo);
        }

    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Init mode uses the init card. Otherwise the large card is used only with at most two
        // items and neither search nor edit mode; three vehicles, for example, give small cards.
        // The choice is made when a holder is created, so recycled holders keep their layout.
        ViewDataBinding itemView = DataBindingUtil.inflate(activity.getLayoutInflater(),
                initMode ? R.layout.item_g_vehicle_init : ((getItemCount() <= 2 && !searchMode && !editListMode) ? R.layout.item_g_vehicle : R.layout.item_g_vehicle_small), null,
                false);

        VehicleViewHolder viewHolder = new VehicleViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder itemHolder, int position) {
        VehicleInfo vehicleInfo = getItem(position);
        VehicleInfo mainInfo = MyDataStorage.getInstance(activity).mainVehicleInfo;
        // A vehicle counts as main when the stored main vehicle has a non-empty uid equal to this
        // one, ignoring case. It is false when no main vehicle is stored.
        boolean mainVehicle = (mainInfo != null && !TextUtils.isEmpty(mainInfo.uid)) ? mainInfo.uid.equalsIgnoreCase(vehicleInfo.uid) : false;

        // Resets and restyles every view the holder uses, which matters because holders are
        // recycled between vehicles.
        this.setVehicleListItem(activity, itemHolder, vehicleInfo, mainVehicle, searchMode, editListMode, initMode);

        // Only issued and authorized non-main vehicles get a clickable mark. Vehicles missing
        // either state lose the mark, and the main vehicle keeps whatever mark setVehicleListItem
        // left.
        if (!mainVehicle && vehicleInfo.isIssued() && vehicleInfo.isAuthorized()) {
            ViewPressEffectHelper.attach(itemHolder.ivMainVehicleMark);
            itemHolder.ivMainVehicleMark.setOnClickListener(view -> {
                // editListMode is read at tap time, so switching into edit mode blocks these taps
                // without rebinding.
                if (!editListMode) {
                    BaseActivity.blockDoubleClick(view);
                    this.setMainCarConfirm(vehicleInfo);
                }
            });
        } else if (!vehicleInfo.isIssued() || !vehicleInfo.isAuthorized()) {
            itemHolder.ivMainVehicleMark.setVisibility(View.GONE);
        }

        ViewPressEffectHelper.attach(itemHolder.rlVehicleInfo);
        // The whole card asks to set the main car while the mark is showing on a non-main vehicle;
        // otherwise a tap goes to onVehicleClick. The visibility check also reflects the hiding
        // done in setVehicleListItem for expired, reserved or deleted shares, and in edit or init modes.
        if (!mainVehicle && itemHolder.ivMainVehicleMark.getVisibility() != View.GONE) {
            itemHolder.rlVehicleInfo.setOnClickListener(view -> {
                if (!editListMode) {
                    BaseActivity.blockDoubleClick(view);
                    this.setMainCarConfirm(vehicleInfo);
                }
            });
        } else {
            itemHolder.rlVehicleInfo.setOnClickListener(view -> {
                if (!editListMode) {
                    BaseActivity.blockDoubleClick(view);
                    this.onChangeVehicleStatus.onVehicleClick(vehicleInfo);
                }
            });
        }
    }

    /**
     * Asks for confirmation first; the request runs only on the dialog's confirm action, and
     * nothing happens in edit mode.
     */
    private void setMainCarConfirm(VehicleInfo vehicleInfo) {
        if (!editListMode) {
            MyUtils.twoButtonDialog(activity, R.string.title_set_main_car, R.string.confirm_set_main_car, () -> {
                // Starts the request on the UI thread, whatever thread the dialog callback arrives
                // on.
                this.activity.runOnUiThread(() -> {
                    MainVehicleController.reqMainVehicle(activity, vehicleInfo, new Callback() {
                        @Override
                        public void onFinish() {
                            // With no listener the request still runs, but the activity is neither
                            // given a result nor finished.
                            if (onChangeVehicleStatus != null) {
                                onChangeVehicleStatus.onChangeMainVehicleInfo(GVehicleListAdapter.this);
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        }
                    });
                });
            }, null);
        }
    }

    @Override
    public int getItemCount() {
        return vehicleInfoList.size();
    }

    public VehicleInfo getItem(int position) {
        return vehicleInfoList.get(position);
    }

    public List<VehicleInfo> getItems() {
        // Returns the live list itself, so changes made by callers alter the adapter without any
        // notify call.
        return vehicleInfoList;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // 交换数据位置
        if (fromPosition < toPosition) {
            // Adjacent swaps shift the items in between by one, which matches a single move: from
            // 0 to 3 over [A,B,C,D] gives [B,C,D,A], and notifyItemMoved then reports it.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(vehicleInfoList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(vehicleInfoList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it is moved or the list is filtered.
        return position;
    }

    Activity activity;
    OnChangeVehicleStatus onChangeVehicleStatus;
    /**
     * Set these before calling resetCarlist or searchCarlist or binding, since each reads them
     * when it runs.
     */
    public boolean editListMode = false, searchMode = false, initMode = false;

    public interface OnChangeVehicleStatus {
        public void onChangeMainVehicleInfo(GVehicleListAdapter vehicleListAdapter);

        public void onVehicleClick(VehicleInfo vehicleInfo);
    }

    public static void setVehicleListItem(Context context, VehicleViewHolder itemHolder, VehicleInfo vehicleInfo, boolean mainVehicle) {
        setVehicleListItem(context, itemHolder, vehicleInfo, mainVehicle, false, false, false);
    }

    private static void setVehicleListItem(Context context, VehicleViewHolder itemHolder, VehicleInfo vehicleInfo, boolean mainVehicle, boolean searchMode, boolean editListMode, boolean initMode) {
        // Each view touched is first reset to a default, then overridden by later checks in order:
        // main state, init, edit, then share status. A mark hidden by any step therefore stays
        // hidden.
        itemHolder.vehicleMarginBottom.setVisibility(View.GONE);

        itemHolder.ivMainVehicleMark.setEnabled(true);
        itemHolder.ivMainVehicleMark.setTextColor(Color.parseColor("#ababab"));
        itemHolder.ivMainVehicleMark.setOnClickListener(null);
        itemHolder.ivMainVehicleMark.setVisibility(View.VISIBLE);
        // The main vehicle, outside init mode, gets a disabled themed mark and the highlighted
        // outline, with bottom spacing only in search results. Every other card gets the disabled
        // outline and the spacing.
        if (mainVehicle && !initMode) {
            itemHolder.ivMainVehicleMark.setEnabled(false);
            itemHolder.ivMainVehicleMark.setTextColor(context.getColor(R.color.genesis_theme));
            itemHolder.rlVehicleInfo.setBackgroundResource(R.drawable.g_vehicle_outline);
            if (searchMode) {
                itemHolder.vehicleMarginBottom.setVisibility(View.VISIBLE);
            }
        } else {
            itemHolder.rlVehicleInfo.setBackgroundResource(R.drawable.g_vehicle_outline_disable);
            itemHolder.vehicleMarginBottom.setVisibility(View.VISIBLE);
        }

        if (initMode) {
            itemHolder.ivMainVehicleMark.setVisibility(View.GONE);
        }

        itemHolder.llEditList.setVisibility(View.GONE);
        if (editListMode) {
            itemHolder.ivMainVehicleMark.setVisibility(View.GONE);
            itemHolder.llEditList.setVisibility(View.VISIBLE);
        }

        itemHolder.tvDriverType.setText(vehicleInfo.isOwnerDriver() ? R.string.label_owner : R.string.label_user);
        itemHolder.tvShareInvaild.setVisibility(View.GONE);
        itemHolder.tvShareEndDate.setVisibility(View.GONE);
        itemHolder.llDriverShare.setVisibility(View.VISIBLE);
        itemHolder.viewDriverTypeGab.setVisibility(View.VISIBLE);
        String shareContent = context.getString(R.string.vehicle_reg_confirm);
        // Expired, reserved and deleted shares show their label and hide the mark, and
        // shareContent keeps the registration-confirm text.
        switch (GMainActivity.getVehicleInfoLastSet(vehicleInfo)) {
            case EXPIRED:
                itemHolder.tvShareInvaild.setText(R.string.button_caption_expired);
                itemHolder.tvShareInvaild.setVisibility(View.VISIBLE);
                itemHolder.ivMainVehicleMark.setVisibility(View.GONE);
                break;
            case RESERVE:
                itemHolder.tvShareInvaild.setText(R.string.button_caption_reserve);
                itemHolder.tvShareInvaild.setVisibility(View.VISIBLE);
                itemHolder.ivMainVehicleMark.setVisibility(View.GONE);
                break;
            case DELETED:
                itemHolder.tvShareInvaild.setText(R.string.button_caption_deleted);
                itemHolder.tvShareInvaild.setVisibility(View.VISIBLE);
                itemHolder.ivMainVehicleMark.setVisibility(View.GONE);
                break;
            default:
                // Builds the share line: a corporate label for company vehicles, then the
                // permit-to text in parentheses for non-owner drivers, or the issue hint alone for
                // authorized but unissued owner vehicles. An owner vehicle that is issued and not
                // a company vehicle gives an empty string, which hides the whole share row.
                shareContent = vehicleInfo.isCompanyYn() ? context.getString(R.string.corporate) : "";
                if (!vehicleInfo.isOwnerDriver()) {
                    shareContent += "(" + ShareInfoFragment.getPermitTo(context, vehicleInfo.getPermitToDate_()) + ")";
                } else if (vehicleInfo.isAuthorized() && !vehicleInfo.isIssued()) {
                    shareContent = context.getString(R.string.lable_vehicle_issuse_hint);
                }

                if (!TextUtils.isEmpty(shareContent)) {
                    itemHolder.tvShareEndDate.setText(shareContent);
                    itemHolder.tvShareEndDate.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.llDriverShare.setVisibility(View.GONE);
                }
                break;
        }

        itemHolder.tvVehicleModel.setText(vehicleInfo.getCarName());
        itemHolder.tvVehicleModel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        itemHolder.llNewVehicle.setVisibility(GMainActivity.isNewVehicle(vehicleInfo) ? View.VISIBLE : View.GONE);

        // Unauthorized vehicles show shareContent here in place of the plate.
        itemHolder.tvVehicleNumber.setText(vehicleInfo.isAuthorized() ? vehicleInfo.getVrn() : shareContent);
        itemHolder.tvVehicleNumber.setVisibility(View.VISIBLE);

        // Only the init binding fills tvIssuseDate, which matches the init layout that
        // onCreateViewHolder inflates in init mode. createAt is read as epoch milliseconds.
        if (initMode) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.issuse_datetime_full_format), Locale.getDefault());
            itemHolder.tvIssuseDate.setText(dateFormat.format(new Date(vehicleInfo.createAt)));
        }
    }
}
