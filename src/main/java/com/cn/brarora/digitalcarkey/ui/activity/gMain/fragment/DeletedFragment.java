/*
 * Shows the page for a vehicle whose key was deleted: setMenuInfo supplies the deleted layout and
 * caption, and init fills the description template with the vehicle's driver name.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainDeletedBinding;
import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.Locale;

public class DeletedFragment extends SuperFragment {
    private FragmentMainDeletedBinding sL;

    @Override
    public void setMenuInfo(CustomViewPager parentPaging, VehicleInfo vehicleInfo) {
        setMenuInfo(parentPaging, vehicleInfo, R.layout.fragment_main_deleted, R.string.button_caption_deleted);
    }

    @Override
    public void init() {
        sL = (FragmentMainDeletedBinding) binding;

        // The template is formatted with the device's default locale, so any locale-sensitive
        // parts follow the current system setting.
        sL.textViewDesc.setText(String.format(Locale.getDefault(), getString(R.string.info_vehicle_deleted_desc), getVehicleInfo().driverName));

    }
}
