/*
 * Shows the vehicle authorization page in the main pager and, for an owner-driver, offers a button
 * that opens VehicleTsAuthActivity for the current vehicle. setMenuInfo hands the layout and
 * caption to the superclass. init then reads the inflated binding and fills the title, description
 * and button, and goAuth runs only from that button's listener.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainAuthBinding;
import com.cn.brarora.digitalcarkey.ui.activity.main.VehicleTsAuthActivity;
import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

public class AuthFragment extends SuperFragment {

    @Override
    public void setMenuInfo(CustomViewPager parentPaging, VehicleInfo vehicleInfo) {
        setMenuInfo(parentPaging, vehicleInfo, R.layout.fragment_main_auth, R.string.button_caption_go_auth);
    }

    @Override
    public void init() {
        // The cast relies on the binding having been inflated from fragment_main_auth, which
        // setMenuInfo supplies.
        FragmentMainAuthBinding sL = (FragmentMainAuthBinding) binding;

        sL.llBottomButton.setOkOnClickListener( () -> {
            goAuth();
        });

        // Both branches use the same title. Owner-drivers get the go-auth button, while others see
        // a different description and the button is set to GONE so it takes no space.
        if(getVehicleInfo().isOwnerDriver()) {
            sL.titleTextView.setText(R.string.info_vehicle_auth);
            sL.textView.setText(R.string.info_vehicle_auth_desc);

            sL.llBottomButton.setOkBtnText(R.string.button_caption_go_auth);
        } else {
            sL.titleTextView.setText(R.string.info_vehicle_auth);
            sL.textView.setText(R.string.info_vehicle_auth_desc5);

            sL.llBottomButton.setVisibility(View.GONE);
        }
    }

    private void goAuth() {
        // The click can arrive after the fragment is detached, and without an activity there is
        // nothing to start the intent from.
        if(getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), VehicleTsAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("vin", getVehicleInfo().getVin());
        intent.putExtra("vrn", getVehicleInfo().getVrn());
        // The activity is started from the host activity rather than the fragment, so the result
        // for request code 2000 goes to the activity's onActivityResult.
        getActivity().startActivityForResult(intent, 2000);
    }

}
