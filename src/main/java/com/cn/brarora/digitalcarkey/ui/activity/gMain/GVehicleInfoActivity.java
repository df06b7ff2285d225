/*
 * Shows the key state of one vehicle, chosen by the "vehicleUid" intent extra. onCreate looks the
 * vehicle up through the VehicleController singleton, maps it to a GMainActivity.MainFragmentSet
 * status, and places the one fragment matching that status in the container, using the fragment's
 * title. The status is kept so that a later result with request code 2000 can be checked against
 * fresh data. If that status has changed, the screen reports RESULT_OK and closes.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGVehicleInfoBinding;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.AuthFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.DeletedFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ExpiredFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.IssueFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.NoneFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ReserveFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ShareFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ShareInfoFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.SuperFragment;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

public class GVehicleInfoActivity extends BaseActivity {

    private String vehicleUid;
    /**
     * Status seen at creation; changeStatus compares the current status against this value.
     */
    private GMainActivity.MainFragmentSet vehicleStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops setup when the base class's isExitApp flag is set, before any layout is inflated.
        if(isExitApp) return;

        ActivityGVehicleInfoBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_vehicle_info, null, false);

        setContentView(binding.getRoot());

        binding.llTitleBar.setBackOnClickListener(()->this.finish());

        this.vehicleUid = getIntent().getStringExtra("vehicleUid");
        VehicleInfo vehicleInfo = VehicleController.getInstance().getVehicleInfo(vehicleUid);
        this.vehicleStatus = GMainActivity.getVehicleInfoLastSet(vehicleInfo);

        // Default result, so the caller sees a cancel unless onActivityResult later detects a
        // status change.
        setResult(RESULT_CANCELED);

        SuperFragment fragment = null;
        // Each status maps to exactly one fragment; only the NO_REG fragment receives the vehicle
        // uid.
        switch (vehicleStatus){
            case NONE :
                fragment = new NoneFragment();
                break;
            case NO_AUTH:
                fragment = new AuthFragment();
                break;
            case NO_REG:
                fragment = IssueFragment.newInstance(vehicleUid);
                break;
            case RESERVE:
                fragment = new ReserveFragment();
                break;
            case DELETED:
                fragment = new DeletedFragment();
                break;
            case EXPIRED:
                fragment = new ExpiredFragment();
                break;
            case REG_OK:
                fragment = new ShareFragment();
                break;
            case SHARE_OK:
                fragment = new ShareInfoFragment();
                break;
            default:
                break;
        }
        // An unmatched status leaves the container empty and the title unset; only a debug log
        // records it.
        if(fragment == null){
            Log.d(TAG, "onCreate: fragment null!! ");
            return;
        }
        fragment.setMenuInfo(null, vehicleInfo);

        binding.llTitleBar.setTitleText(fragment.getTitleResId());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2000 triggers the check, and resultCode is ignored; the status is
        // re-read instead.
        if ((requestCode == 2000) && changeStatus()) {
            // Returns the launching intent itself, so the caller gets its own vehicleUid extra
            // back.
            setResult(RESULT_OK, getIntent());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-fetches the vehicle and compares enum values; for example, NO_REG at creation and REG_OK
     * now gives true.
     */
    private boolean changeStatus(){
        VehicleInfo vehicleInfo = VehicleController.getInstance().getVehicleInfo(vehicleUid);
        return this.vehicleStatus != GMainActivity.getVehicleInfoLastSet(vehicleInfo);
    }

}
