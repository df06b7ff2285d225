/*
 * Builds the main-screen page for a vehicle in the issue state, whose bottom button opens
 * DkRegisterActivity. newInstance stores a vehicle uid in the arguments, and goIssue looks that
 * uid up in VehicleController. It falls back to the fragment's own vehicle info when the argument
 * is absent or empty or the lookup returns null. setMenuInfo supplies the layout that init's
 * binding cast depends on.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainIssuBinding;
import com.cn.brarora.digitalcarkey.ui.activity.DkRegisterActivity;
import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

/**
 * iSSU 차량 메인 화면 Fragment
 */
public class IssueFragment extends SuperFragment {
    /**
     * Argument key under which newInstance stores the uid that goIssue reads back.
     */
    public static final String EXTRA_UID = "extra_uid";

    public static IssueFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString(EXTRA_UID, uid);
        IssueFragment fragment = new IssueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setMenuInfo(CustomViewPager viewPager, VehicleInfo vehicleInfo) {
        // The layout passed here must match the FragmentMainIssuBinding cast in init.
        setMenuInfo(viewPager, vehicleInfo, R.layout.fragment_main_issu, R.string.button_caption_go_issue);
    }

    @Override
    public void init() {
        ((FragmentMainIssuBinding) binding).llBottomButton.setOkOnClickListener(this::goIssue);
    }

    /**
     * 차량 등록 화면으로 이동
     */
    private void goIssue() {
        if (getActivity() == null) return;
        // Yields null when no arguments were set; TextUtils.isEmpty below then rejects both null
        // and "" before the controller is queried.
        String vehicleUid = (getArguments() != null) ? getArguments().getString(EXTRA_UID) : null;

        VehicleInfo issuVehicleInfo = null;
        if (!TextUtils.isEmpty(vehicleUid)) {
            issuVehicleInfo = VehicleController.getInstance().getVehicleInfo(vehicleUid);
        }
        Intent intent = new Intent(getActivity(), DkRegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Each extra prefers the looked-up vehicle, e.g. an empty uid argument leaves
        // issuVehicleInfo null, so uid and vin both come from getVehicleInfo().
        intent.putExtra("uid", (issuVehicleInfo != null) ? issuVehicleInfo.getUid() : getVehicleInfo().getUid());
        intent.putExtra("vin", (issuVehicleInfo != null) ? issuVehicleInfo.getVin() : getVehicleInfo().getVin());

        // Started from the host activity, so the result for request code 2000 reaches the
        // activity's onActivityResult rather than this fragment's.
        getActivity().startActivityForResult(intent, 2000);
    }
}
