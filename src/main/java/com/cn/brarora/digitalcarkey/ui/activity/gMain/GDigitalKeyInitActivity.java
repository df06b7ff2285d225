/*
 * Lets the user pick a vehicle digital key to delete from the list that VehicleController returns,
 * with a search box that narrows the list as the user types. Tapping a vehicle stores its uid and
 * opens DigitalKeyResetDialog for result 4444. If that dialog returns RESULT_OK,
 * DigitalKeySyncDialog opens for result 3727 with that uid as its only target. When the sync
 * dialog returns, the list is filtered again from a fresh controller list using the current search
 * text.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGVehicleListBinding;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor.GVehicleListAdapter;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor.VehicleTouchHelperCallback;
import com.cn.brarora.digitalcarkey.ui.dialog.DigitalKeyResetDialog;
import com.cn.brarora.digitalcarkey.ui.dialog.DigitalKeySyncDialog;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.List;

public class GDigitalKeyInitActivity extends BaseActivity {

    private ActivityGVehicleListBinding binding;

    private GVehicleListAdapter gVehicleListAdapter;

    /**
     * Uid of the vehicle most recently sent to the reset dialog. It is read only when that dialog
     * returns OK, to build the sync dialog's target array.
     */
    private String lastDeleteKeyUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class's isExitApp flag is set, setup stops here and binding and the
        // adapter stay null.
        if (isExitApp) {
            return;
        }
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_vehicle_list, null, false);
        setContentView(binding.getRoot());

        binding.llTitleBar.setTitleText(R.string.label_menulist_delete_key);
        binding.llTitleBar.setBackVisible(View.VISIBLE);
        binding.llTitleBar.setBackOnClickListener(this::finish);
        binding.llTitleBar.setCloseVisible(View.GONE);
        List<VehicleInfo> vehicleList = VehicleController.getInstance().getVehicleList();
        gVehicleListAdapter = new GVehicleListAdapter(this, vehicleList, new GVehicleListAdapter.OnChangeVehicleStatus() {

            @Override
            public void onVehicleClick(VehicleInfo vehicleInfo) {
                // A tap on a vehicle starts the delete flow rather than selecting the vehicle.
                deleteKeys(vehicleInfo.uid);
            }

            @Override
            public void onChangeMainVehicleInfo(GVehicleListAdapter gVehicleListAdapter) {
            }

        });
        gVehicleListAdapter.initMode = true;
        gVehicleListAdapter.resetCarlist(vehicleList);

        binding.container.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The swipe and drag callback is attached before the adapter is set; both act on the same
        // adapter instance.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new VehicleTouchHelperCallback(gVehicleListAdapter, false, false));
        itemTouchHelper.attachToRecyclerView(binding.container);
        binding.container.setAdapter(gVehicleListAdapter);
        binding.container.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Hide the keyboard when the list is touched
                if (e.getAction() == MotionEvent.ACTION_UP) {

                    actionKeyboard(binding.itemVehicleSearch.etVehicleSearch, false);
                }

                // Returning false lets the list still scroll and deliver item clicks, so hiding
                // the keyboard never consumes the touch.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        init();
        setEditText();
    }

    /**
     * Turns the shared vehicle-list layout into this screen: it hides the driver, info, top menu
     * and edit-description views, clears the single-vehicle container and shows the search bar.
     */
    private void init() {
        binding.tvDriverName.setVisibility(View.GONE);
        binding.vehicleListInfo.setVisibility(View.GONE);
        binding.itemVehicleSearch.layoutSearch.setVisibility(View.VISIBLE);
        binding.llVehicleListTopMenu.setVisibility(View.GONE);
        binding.tvEditListDesc.setVisibility(View.GONE);
        binding.itemGVehicle.removeAllViews();
        binding.itemGVehicle.setVisibility(View.GONE);
        // With no vehicles at all, the no-data message shows from the start.
        if (gVehicleListAdapter.getItemCount() == 0) {
            binding.tvNoData.setText(R.string.digitalkey_init_no_data);
            binding.tvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void setEditText() {
        binding.llSearchResultCount.setVisibility(View.GONE);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/GenesisSansHeadCN-Light.otf");
        binding.itemVehicleSearch.etVehicleSearch.setTypeface(typeFace);
        MyUtils.setCheckTextType(getApplicationContext(), binding.itemVehicleSearch.etVehicleSearch);
        binding.itemVehicleSearch.etVehicleSearch.setOnEditorActionListener((view, i, keyEvent) -> {

            // Any of these IME actions, or a hardware Enter key, only closes the keyboard and is
            // consumed. Filtering has already happened on each text change.
            int action = i;
            if (action == EditorInfo.IME_ACTION_SEARCH
                    || action == EditorInfo.IME_ACTION_DONE
                    || action == EditorInfo.IME_ACTION_SEND
                    || action == EditorInfo.IME_ACTION_GO
                    || action == EditorInfo.IME_ACTION_NEXT
                    || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            ) {
                actionKeyboard(binding.itemVehicleSearch.etVehicleSearch, false);

                return true;
            }

            return false;
        });

        binding.itemVehicleSearch.etVehicleSearch.setOnClickListener(v -> {
            blockDoubleClick(v);
            // The keyboard opens only when the field already has focus, so a click that only gives
            // it focus does not open it here.
            if (binding.itemVehicleSearch.etVehicleSearch.hasFocus()) {
                actionKeyboard(binding.itemVehicleSearch.etVehicleSearch, true);
            }
        });

        binding.itemVehicleSearch.etVehicleSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is filtered again after every keystroke, including deletions, so
                // clearing the field restores the full list.
                searchVehicleList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Filters a fresh list from the controller, not the adapter's current items, so keys removed
     * through the reset and sync dialogs drop out.
     */
    private void searchVehicleList() {
        if (gVehicleListAdapter == null) {
            return;
        }
        String s = binding.itemVehicleSearch.etVehicleSearch.getText().toString();

        gVehicleListAdapter.searchCarlist(VehicleController.getInstance().getVehicleList(), s);
        gVehicleListAdapter.notifyDataSetChanged();
        // The no-data message is only ever shown here, when the query is empty and nothing is
        // left. An empty result for a non-empty query leaves the message as it was.
        if (TextUtils.isEmpty(s) && gVehicleListAdapter.getItemCount() == 0) {
            binding.tvNoData.setText(R.string.digitalkey_init_no_data);
            binding.tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the reset dialog. A result other than RESULT_OK ends the flow without a
            // sync or a refresh.
            case 4444:
                if (resultCode == RESULT_OK) {
                    // The incoming Intent is replaced; the sync dialog gets only the uid saved in
                    // deleteKeys.
                    data = new Intent(this, DigitalKeySyncDialog.class);
                    data.putExtra("targets", new String[]{lastDeleteKeyUid});
                    startActivityForResult(data, 3727);
                }
                break;
            // The list is refreshed after the sync dialog whatever its result code, so it matches
            // the controller's current vehicles.
            case 3727:
                searchVehicleList();
                break;
        }
    }

    private void deleteKeys(String uid) {
        Intent intent = new Intent(this, DigitalKeyResetDialog.class);
        intent.putExtra("vehicleUid", uid);
        startActivityForResult(intent, 4444);
        // Set right after the launch call. The result only arrives later through onActivityResult,
        // so the field is filled by the time it is read.
        lastDeleteKeyUid = uid;
    }
}
