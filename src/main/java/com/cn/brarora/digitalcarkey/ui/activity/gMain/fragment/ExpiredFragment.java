/*
 * Shows the expired-key page: setMenuInfo passes the expired layout and caption to the superclass,
 * and init only keeps the inflated binding, adding no listeners or data.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainExpiredBinding;
import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

public class ExpiredFragment extends SuperFragment {

    private FragmentMainExpiredBinding sL;

    @Override
    public void setMenuInfo(CustomViewPager parentPaging, VehicleInfo vehicleInfo) {
        setMenuInfo(parentPaging, vehicleInfo, R.layout.fragment_main_expired, R.string.button_caption_expired);
    }

    @Override
    public void init() {
        // The cast relies on the binding having been inflated from fragment_main_expired, which
        // setMenuInfo supplies.
        sL = (FragmentMainExpiredBinding) binding;
    }
}
