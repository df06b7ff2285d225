/*
 * Tells the user a shared vehicle has arrived, then drives a sync and an optional main-vehicle
 * change. OK starts DigitalKeySyncDialog and hides this layout while keeping the activity alive
 * for the result. onActivityResult reads the static vehicleInfo. If it is set and NORMAL, a second
 * dialog shows the driver name, VRN and car name, where OK asks MainVehicleController to make it
 * the main vehicle and cancel closes. Nothing here assigns vehicleInfo; it is cleared in onCreate
 * and onDestroy. Unless it is set from outside in between, the activity simply finishes after the
 * sync.
 */
package com.cn.brarora.digitalcarkey.ui.dialog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.controller.MainVehicleController;
import com.cn.brarora.digitalcarkey.databinding.DialogOneButtonBinding;
import com.cn.brarora.digitalcarkey.databinding.DialogShareInfoBinding;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.storage.VehicleDataState;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.ui.CustomDialog;

public class NewShareVehicleNotifyDialog extends BaseActivity {

    /**
     * Public static, written from outside this class. It is read in onActivityResult, in the info
     * dialog and in setMainUsedCar.
     */
    public static VehicleInfo vehicleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared first so a value left by an earlier instance cannot reach this one.
        vehicleInfo = null;
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {}

        super.onCreate(savedInstanceState);

        DialogOneButtonBinding view = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_one_button, null, false);
        setContentView(view.getRoot());
        setFinishOnTouchOutside(false);

        view.dialogTitle.setText(R.string.alert_new_shared_subject);
        view.dialogMessage.setText(R.string.alert_new_shared_desc);
        view.llBottomButton.setOkOnClickListener( this::onButtonClick );
    }

    public void onButtonClick() {
        Intent intent = new Intent(this, DigitalKeySyncDialog.class);
        // 메인차주인 경우에는 targets 값에 "" 값을 넣어도 되고 (VRN 없이 전송)
        // 대리인인데 이동하려는 VRN 있는 경우는 해당 VRN 값을 반드시 넣어 주어야합니다.
        intent.putExtra("targets", new String[] {""} );
        startActivityForResult(intent, 0x0e8f);
        // The root is hidden instead of finishing, so this activity stays alive to receive the
        // sync result while its alert no longer shows.
        findViewById(R.id.dialog_root_layout).setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if ( hasFocus ) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(getWindow().getAttributes());
            params.width = MyUtils.getDialogWidth(this);
            getWindow().setAttributes(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked: any result returning here leads to the
        // vehicleInfo test.
        super.onActivityResult(requestCode, resultCode, data);
        if (vehicleInfo == null || vehicleInfo.getDataState() != VehicleDataState.NORMAL) {
            finish();
            return;
        }

        // Posted to a Handler so the CustomDialog is built after onActivityResult returns.
        // Exceptions from building or showing it are swallowed, and the activity then stays open
        // with its root hidden.
        new Handler().post(() -> {
            try {
                new CustomDialog(this, dialog1 -> {
                    DialogShareInfoBinding view = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_share_info, null, false);
                    dialog1.setContentView(view.getRoot());

                    view.dialogTitle.setText(R.string.title_share_car_info);
                    view.dialogMessage.setText(R.string.alert_received_share_desc);
                    view.dialogMessageHint.setText(R.string.alert_received_share_info);

                    view.tvShareName.setText(vehicleInfo.getDriverName());
                    view.tvVehicleNumber.setText(vehicleInfo.getVrn());
                    view.tvVehicleName.setText(vehicleInfo.getCarName());

                    view.llBottomButton.setOkOnClickListener( () -> { setMainUsedCar(); } );
                    // Cancel closes the activity without touching the main vehicle.
                    view.llBottomButton.setCancelOnClickListener(() -> finish());

                }).show();
            } catch (Exception ignore) {}
        });
    }

    private void setMainUsedCar() {
        // Checked again because the static may change between showing the dialog and the tap; in
        // that case OK does nothing.
        if (vehicleInfo == null || vehicleInfo.getDataState() != VehicleDataState.NORMAL) return;

        // onReady shows the progress dialog. onFinish hides it and closes the activity, so the
        // activity ends only when the controller reports back.
        com.cn.brarora.digitalcarkey.ui.activity.gCommon.Callback callback = new com.cn.brarora.digitalcarkey.ui.activity.gCommon.Callback() {
            @Override
            public void onReady() {
                showProgressDialog(true, true);
            }

            @Override
            public void onFinish() {
                showProgressDialog(false, false);
                finish();
            }
        };
        MainVehicleController.reqMainVehicle(this, vehicleInfo, callback);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so a later instance or reader does not see this vehicle.
        vehicleInfo = null;
    }
}
