/*
 * Displays a reserved vehicle's page with no button action. init fills the description with the
 * driver name. It fills the extra text with the permit start date, formatted by
 * ShareInfoFragment.getDateTimeFormate using the datetime_full_format pattern.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainReserveBinding;
import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.Locale;

/**
 * 차량 예약(RESERVE) 차량 메인 화면 Fragment
 */
public class ReserveFragment extends SuperFragment {

    /**
     * Typed view of the inherited binding, assigned in init.
     */
    private FragmentMainReserveBinding sL;

    @Override
    public void setMenuInfo(CustomViewPager viewPager, VehicleInfo vehicleInfo) {
        setMenuInfo(viewPager, vehicleInfo, R.layout.fragment_main_reserve, R.string.button_caption_reserve);
    }

    @Override
    public void init() {

        sL = (FragmentMainReserveBinding) binding;
        // getString needs an attached context, so a detached fragment keeps the texts as inflated.
        if (getContext() == null) return;
        sL.textViewDesc.setText(String.format(Locale.getDefault(), getString(R.string.info_vehicle_reserve_desc), getVehicleInfo().driverName));
        // The permit start date is formatted first, then substituted into the
        // info_vehicle_reserve_etc format string.
        sL.textViewEtc.setText(String.format(Locale.getDefault(), getString(R.string.info_vehicle_reserve_etc), ShareInfoFragment.getDateTimeFormate(getVehicleInfo().getPermitFromDate_(), getString(R.string.datetime_full_format))));
    }
}
