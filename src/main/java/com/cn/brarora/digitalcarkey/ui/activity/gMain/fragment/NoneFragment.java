/*
 * Shows the page used when no vehicle is available, whose bottom button opens
 * GAddVehicleTsAuthActivity to add one. setMenuInfo picks the layout and caption, init wires the
 * button, and goAuth launches through the host activity.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment;

import android.content.Intent;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainNoneBinding;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GAddVehicleTsAuthActivity;
import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

/**
 * 차량 정보 없을때 보여줄 화면 Fragment
 * > Vehicle 추가 하는 TS 인증 화면 으로 이동하는 Scenario
 */
public class NoneFragment extends SuperFragment {

    @Override
    public void setMenuInfo(CustomViewPager viewPager, VehicleInfo vehicleInfo) {
        // The layout here must match the FragmentMainNoneBinding cast in init.
        setMenuInfo(viewPager, vehicleInfo, R.layout.fragment_main_none, R.string.button_caption_none);
    }

    @Override
    public void init() {
        ((FragmentMainNoneBinding) binding).llBottomButton.setOkOnClickListener(this::goAuth);
    }

    /**
     * 차량 추가 하는 화면으로 이동 하기
     */
    private void goAuth() {
        // A detached fragment has no activity to launch from, so the click is ignored.
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), GAddVehicleTsAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Uses request code 2000, the same code IssueFragment uses, so the host activity handles
        // both results in one place.
        getActivity().startActivityForResult(intent, 2000);
    }

}
