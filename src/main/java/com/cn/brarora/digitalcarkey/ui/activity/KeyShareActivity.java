/*
 * Builds a key share in stages: onCreate wires the person, period and rights controls; confirm
 * checks them and shows an agreement dialog; the PIN screen's result carries a control token into
 * share, which asks the SDK for a spare key and sends it with shareResult as the callback. The
 * start and end Calendar fields are state shared by the pickers, updatePeriod, confirm and share,
 * so the period shown is the period sent. Each SDK failure callback ends in failed, which closes
 * the progress dialog and shows the message.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGKeyShareBinding;
import com.cn.brarora.digitalcarkey.databinding.DialogShareConfirmBinding;
import com.cn.brarora.digitalcarkey.databinding.LayoutKeySharePremissionBinding;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ShareInfoFragment;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.teldezo.digitalkeysdk.controller.DigitalKeyController;
import com.teldezo.digitalkeysdk.storage.DigitalKeyPermission;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.storage.VehicleFeature;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.ui.CustomDialog;
import com.teldezo.digitalkeysdk.utils.Toast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Shares a spare phone key of the vehicle (extra vehicleUid) with a person picked from the contacts
 * (ContactSearchActivity), read from their "my QR" code (Base64 of email, name and mobile number
 * split by CRLF, as GMenuListActivity shows it) or typed in, for the period and with the rights set
 * here. After the confirmation and the PIN, the SDK takes a spare key of the vehicle and sends the
 * share (DigitalKeyController.getShareKey, reqKeyShare); RESULT_OK makes ShareFragment (request 40)
 * reload its list.
 */
public class KeyShareActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener {
    /**
     * Request code for PinAuthActivity; its result must carry the extra controlToken, which share
     * hands to reqKeyShare.
     */
    private static final int REQUEST_PIN = 1;
    /**
     * Request code for ContactSearchActivity; its result is used only when it has contact_name.
     */
    private static final int REQUEST_CONTACT = 41;
    /**
     * The server's date form (PhoneKeyInfo's permit dates).
     */
    private static final String PERMIT_DATE_FORMAT = "yyyyMMddHHmmss";

    private ActivityGKeyShareBinding binding;
    /**
     * The rights panel, taken once from binding.permission so the rights code reaches its
     * checkboxes directly.
     */
    private LayoutKeySharePremissionBinding permission;
    private VehicleInfo vehicleInfo;
    /**
     * Set once in onCreate from the two RSPA features; getPermissions adds RSPA only when it is
     * true, so the hidden box cannot add it.
     */
    private boolean hasRspa;
    /**
     * The period; it starts now and lasts a day unless set otherwise.
     */
    private final Calendar start = Calendar.getInstance();
    /**
     * End of the period; onCreate puts it one day after start, and with the two-year box it
     * follows start plus two years.
     */
    private final Calendar end = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isExitApp) {
            return;
        }

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_key_share, null, false);
        setContentView(binding.getRoot());
        permission = binding.permission;

        // A null result shows one dialog that finishes the screen and setup stops here, so every
        // later method can rely on vehicleInfo being set.
        vehicleInfo = getVehicleInfoFromDB(getIntent().getStringExtra("vehicleUid"));
        if (vehicleInfo == null) {
            MyUtils.oneButtonDialog(this, getString(R.string.alert_abnormal_approach), this::finish);
            return;
        }

        binding.llTitleBar.setTitleText(R.string.title_key_share);
        binding.llTitleBar.setBackOnClickListener(this::finish);

        // the person: from the contacts, a QR code or typed in
        binding.btnConnectTextview.setOnClickListener(v -> {
            blockDoubleClick(v);
            Intent intent = new Intent(this, ContactSearchActivity.class);
            intent.putExtra("vehicleUid", vehicleInfo.getUid());
            startActivityForResult(intent, REQUEST_CONTACT);
        });
        binding.btnQrCodeTextview.setOnClickListener(v -> {
            blockDoubleClick(v);
            // The camera permission is requested on each tap; granted opens the reader, refused
            // only shows a toast.
            new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted) {
                    showQrReader(true);
                } else {
                    Toast.showToastShort(this, R.string.toast_share_qr_camera);
                }
            });
        });
        binding.btnQrCodeClose.setOnClickListener(v -> showQrReader(false));
        binding.qrdecoderview.setOnQRCodeReadListener(this);
        // The reader starts hidden, with decoding off, until the camera permission is granted.
        showQrReader(false);

        // the period
        start.set(Calendar.SECOND, 0);
        // Seconds and milliseconds are zeroed so the start sits on the minute the pickers show:
        // 10:42:37.512 becomes 10:42:00.000, and end copies that before one day is added, giving
        // 10:42 today to 10:42 tomorrow.
        start.set(Calendar.MILLISECOND, 0);
        end.setTimeInMillis(start.getTimeInMillis());
        // Calendar.add carries into the month and year, so the last day of a month moves to the
        // first of the next.
        end.add(Calendar.DAY_OF_MONTH, 1);
        binding.tvShareStartDay.setOnClickListener(v -> pickDay(start));
        binding.tvShareStartTime.setOnClickListener(v -> pickTime(start));
        binding.tvShareEndDay.setOnClickListener(v -> pickDay(end));
        binding.tvShareEndTime.setOnClickListener(v -> pickTime(end));
        // Checking the box recomputes the end from start; unchecking keeps that two-year end until
        // the user picks another.
        binding.cbShare2Year.setOnCheckedChangeListener((button, checked) -> updatePeriod());
        updatePeriod();

        // the rights: remote parking only for a vehicle with it, the trunk only for one with a trunk
        hasRspa = vehicleInfo.hasFeature(VehicleFeature.RSPA_TYPE1) || vehicleInfo.hasFeature(VehicleFeature.RSPA_TYPE2);
        // The row, checkbox and divider are hidden together; GONE also removes their space from
        // the layout.
        int rspaVisibility = hasRspa ? View.VISIBLE : View.GONE;
        permission.llShareRspa.setVisibility(rspaVisibility);
        permission.cbShareRspa.setVisibility(rspaVisibility);
        permission.viewShareRspa.setVisibility(rspaVisibility);
        // A vehicle without a trunk loses all trunk controls; for an SUV the box shows the
        // tailgate text instead of the trunk text.
        int trunkVisibility = vehicleInfo.isNoTrunk() ? View.GONE : View.VISIBLE;
        permission.llShareBle2.setVisibility(trunkVisibility);
        permission.llShareTrunk.setVisibility(trunkVisibility);
        permission.cbShareTrunk.setVisibility(trunkVisibility);
        permission.cbShareTrunk.setText(vehicleInfo.isSuv() ? R.string.label_remote_tailgate : R.string.label_remote_trunk);
        // Doors, start and remote use begin checked here; the trunk and RSPA boxes keep the
        // layout's state.
        permission.cbShareDoor.setChecked(true);
        permission.cbShareStart.setChecked(true);
        permission.cbShareBle.setChecked(true);
        permission.cbShareBle.setOnCheckedChangeListener((button, checked) -> updateBle());
        // Called once after the listener is set so the trunk box's enabled state matches the
        // initial remote-use choice.
        updateBle();

        binding.llBottomButton.setOkOnClickListener(this::confirm);
        binding.llBottomButton.setCancelOnClickListener(this::finish);
    }

    /**
     * Shows or hides the reader with its close button, and switches decoding on only while it is
     * shown.
     */
    private void showQrReader(boolean show) {
        // the reader's surface opens the camera when it is shown and closes it when it is hidden
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.llShareQrReader.setVisibility(visibility);
        binding.qrdecoderview.setVisibility(visibility);
        binding.btnQrCodeClose.setVisibility(visibility);
        binding.qrdecoderview.setQRDecodingEnabled(show);
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // The reader closes before parsing, so any read, even a rejected one, ends scanning.
        showQrReader(false);
        String[] fields;
        try {
            // Bad Base64 throws IllegalArgumentException, which becomes an empty field list and so
            // reaches the same invalid-code toast.
            fields = new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8).split("\r\n");
        } catch (IllegalArgumentException e) {
            fields = new String[0];
        }
        // Index 0 is skipped and fields 1 and 2 become name and phone; extra fields are ignored,
        // and a code with only two fields is rejected.
        if (fields.length < 3) {
            Toast.showToastShort(this, R.string.toast_share_qr_invalid);
            return;
        }
        setSharer(fields[1], fields[2]);
    }

    private void setSharer(String name, String phone) {
        binding.etSharerName.setText(name);
        // The number is shown in display form; getSharerPhone reads it back through
        // ShareInfoFragment.trimAlpha.
        binding.etSharerPhone.setText(ShareInfoFragment.formatPhone(this, phone));
    }

    /**
     * Without remote use only the NFC rights are left; the trunk is remote only.
     */
    private void updateBle() {
        boolean ble = permission.cbShareBle.isChecked();
        permission.llBleDisable.setVisibility(ble ? View.GONE : View.VISIBLE);
        permission.cbShareTrunk.setEnabled(ble);
        if (!ble) {
            // The box is unchecked as well as disabled, so a greyed box never reads as checked;
            // getPermissions also tests remote use again.
            permission.cbShareTrunk.setChecked(false);
        }
    }

    /**
     * The rights the checkboxes give: doors and start by NFC, and by remote too with remote use,
     * which brings the panic alarm.
     */
    private EnumSet<DigitalKeyPermission> getPermissions() {
        // Example: doors checked, start unchecked, remote use on, no trunk or RSPA box gives
        // NFC_DOOR, RKE_DOOR and RKE_PANIC.
        boolean ble = permission.cbShareBle.isChecked();
        // Starts empty, so with every box unchecked and remote use off the set stays empty.
        EnumSet<DigitalKeyPermission> permissions = EnumSet.noneOf(DigitalKeyPermission.class);
        if (permission.cbShareDoor.isChecked()) {
            permissions.add(DigitalKeyPermission.NFC_DOOR);
            if (ble) permissions.add(DigitalKeyPermission.RKE_DOOR);
        }
        if (permission.cbShareStart.isChecked()) {
            permissions.add(DigitalKeyPermission.NFC_START);
            if (ble) permissions.add(DigitalKeyPermission.REMOTE_START);
        }
        // The panic alarm comes with remote use alone, whatever else is checked.
        if (ble) permissions.add(DigitalKeyPermission.RKE_PANIC);
        // The trunk needs remote use, a vehicle with a trunk and its checked box; with remote use
        // off nothing is added.
        if (ble && !vehicleInfo.isNoTrunk() && permission.cbShareTrunk.isChecked()) permissions.add(DigitalKeyPermission.RKE_TRUNK);
        if (hasRspa && permission.cbShareRspa.isChecked()) permissions.add(DigitalKeyPermission.RSPA);
        return permissions;
    }

    private void pickDay(Calendar calendar) {
        new DatePickerDialog(this, (view, year, month, day) -> {
            // The picker's month is zero-based like Calendar's, so it goes to set unchanged; the
            // hour and minute stay as they were.
            calendar.set(year, month, day);
            updatePeriod();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime(Calendar calendar) {
        new TimePickerDialog(this, (view, hour, minute) -> {
            // Only hour and minute change in this 24-hour picker; seconds stay zero, so start and
            // end stay on whole minutes.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            updatePeriod();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Two years from the start when that box is checked (the end is then not chosen).
     */
    private void updatePeriod() {
        boolean twoYears = binding.cbShare2Year.isChecked();
        if (twoYears) {
            // With two years on, a new start moves the end with it, because every picker callback
            // ends in updatePeriod.
            end.setTimeInMillis(start.getTimeInMillis());
            end.add(Calendar.YEAR, 2);
        }
        // The end views are disabled rather than hidden, so the computed two-year end stays
        // visible.
        binding.llShareEndInfo.setEnabled(!twoYears);
        binding.tvShareEndDay.setEnabled(!twoYears);
        binding.tvShareEndTime.setEnabled(!twoYears);
        binding.tvShareStartDay.setText(format(start, getString(R.string.date_full_format)));
        binding.tvShareStartTime.setText(format(start, getString(R.string.time_dot_full_format)));
        binding.tvShareEndDay.setText(format(end, getString(R.string.date_full_format)));
        binding.tvShareEndTime.setText(format(end, getString(R.string.time_dot_full_format)));
    }

    private static String format(Calendar calendar, String pattern) {
        // A new formatter per call, in the default locale; PERMIT_DATE_FORMAT gives 14 digits,
        // ending in 093000 for 9:30.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    private String getSharerName() {
        // Trimmed so a name of spaces only counts as empty in confirm.
        return String.valueOf(binding.etSharerName.getText()).trim();
    }

    private String getSharerPhone() {
        return ShareInfoFragment.trimAlpha(String.valueOf(binding.etSharerPhone.getText()));
    }

    /**
     * Checks the person and the period, then asks for the confirmation; its OK asks for the PIN.
     */
    private void confirm() {
        String name = getSharerName();
        String phone = getSharerPhone();
        // The phone is tested in its trimmed form against the app's regular expression; a bad name
        // and a bad phone share one alert.
        if (TextUtils.isEmpty(name) || !phone.matches(getString(R.string.phonenumber_check_regexp))) {
            MyUtils.oneButtonDialog(this, getString(R.string.alert_share_input), () -> {});
            return;
        }
        // after is strict, so an end equal to start, which the pickers can produce, is rejected
        // too.
        if (!end.after(start)) {
            MyUtils.oneButtonDialog(this, getString(R.string.alert_share_period), () -> {});
            return;
        }
        new CustomDialog(this, dialog -> {
            DialogShareConfirmBinding view = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_share_confirm, null, false);
            dialog.setContentView(view.getRoot());

            view.dialogTitle.setText(R.string.title_share_confirm);
            view.dialogMessage.setText(R.string.share_confirm_desc);
            view.tvVehicleNumber.setText(vehicleInfo.getVrn());
            view.tvName.setText(name);
            view.tvTel.setText(ShareInfoFragment.formatPhone(this, phone));
            view.dialogMessage2.setText(String.format(Locale.getDefault(), getString(R.string.label_share_period),
                    format(start, getString(R.string.datetime_full_format)), format(end, getString(R.string.datetime_full_format))));
            view.cbAgreement.setText(R.string.share_confirm_agree);

            // the share goes on only once the owner agrees
            view.llBottomButton.setOkBtnEnable(false);
            // OK follows the checkbox both ways, so unchecking it again disables OK.
            view.cbAgreement.setOnCheckedChangeListener((button, checked) -> view.llBottomButton.setOkBtnEnable(checked));
            view.llBottomButton.setCancelOnClickListener(dialog::dismiss);
            view.llBottomButton.setOkOnClickListener(() -> {
                dialog.dismiss();
                // The dialog closes before the PIN screen opens; the share itself starts only from
                // onActivityResult.
                startActivityForResult(new Intent(this, PinAuthActivity.class), REQUEST_PIN);
            });
        }).show();
    }

    /**
     * Takes a spare key of the vehicle, fills it with the person, the period and the rights, and
     * shares it with the PIN's control token. The SDK answers on its own threads.
     */
    private void share(String controlToken) {
        // The person, dates and rights are read here on the main thread into finals, because the
        // SDK callbacks below run on other threads and must not read the views.
        final String name = getSharerName();
        final String phone = getSharerPhone();
        final String from = format(start, PERMIT_DATE_FORMAT);
        final String to = format(end, PERMIT_DATE_FORMAT);
        final EnumSet<DigitalKeyPermission> permissions = getPermissions();
        final String uid = vehicleInfo.getUid();

        // Every path below ends in failed or in the success callback, and both close this progress
        // dialog.
        showProgressDialog(true, true);
        DigitalKeyController.getInstance().getShareKey(this, uid, new DigitalKeyController.shareableKeyCallback() {
            @Override
            public void onSuccess(PhoneKeyInfo key) {
                Log.d(TAG, "spare key " + key.getIndex());
                // The spare key's nominee and permit fields are overwritten with this share; the
                // relation is set empty.
                key.setNomineeName(name);
                key.setNomineeHP(phone);
                key.setNomineeRelation("");
                key.setPermitFromDate(from);
                key.setPermitToDate(to);
                // Old permissions are cleared first, so the key carries only the set from
                // getPermissions.
                key.removeAllPermissions();
                key.addAllPermission(permissions);
                // The second step; its outcome arrives in shareResult.
                DigitalKeyController.getInstance().reqKeyShare(KeyShareActivity.this, controlToken, uid, key, shareResult);
            }

            @Override
            public void onNotFound() {
                // Not found and a plain failure both show the network message; only a lack of
                // spare keys has its own alert.
                failed(getString(R.string.instability_network));
            }

            @Override
            public void onNotEnoughShareableKey() {
                failed(getString(R.string.alert_share_no_spare_key));
            }

            @Override
            public void onFail() {
                failed(getString(R.string.instability_network));
            }
        });
    }

    /**
     * Callback for reqKeyShare; each of its methods closes the progress dialog, directly or
     * through failed.
     */
    private final DigitalKeyController.shareKeyResultCallback shareResult = new DigitalKeyController.shareKeyResultCallback() {
        @Override
        public void onNetworkError() {
            failed(getString(R.string.instability_network));
        }

        @Override
        public void onSuccess() {
            showProgressDialog(false, false);
            MyUtils.oneButtonDialog(KeyShareActivity.this, R.string.share_key_success_title, R.string.share_key_success_message, () -> {
                // RESULT_OK is set only when the success dialog is dismissed, so the caller
                // reloads its list after that.
                setResult(RESULT_OK);
                finish();
            });
        }

        @Override
        public void onFailed(String errorMessage) {
            // The server's message is shown when it has one; a null or empty one falls back to the
            // generic share alert.
            failed(TextUtils.isEmpty(errorMessage) ? getString(R.string.alert_share_fail) : errorMessage);
        }

        @Override
        public void onThrowable(Throwable throwable) {
            failed(getString(R.string.alert_share_fail));
        }
    };

    /**
     * Shared end for the SDK failures: closes the progress dialog and shows one dialog whose OK
     * does nothing more.
     */
    private void failed(String message) {
        showProgressDialog(false, false);
        MyUtils.oneButtonDialog(this, message, () -> {});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are dropped, so a PIN result with no data
        // starts no share.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A contact result without contact_name is ignored; the number goes through setSharer's
        // formatting.
        if (requestCode == REQUEST_CONTACT && data.hasExtra("contact_name")) {
            setSharer(data.getStringExtra("contact_name"), data.getStringExtra("contact_number"));
        } else if (requestCode == REQUEST_PIN) {
            // The PIN screen's control token goes straight to share, which passes it to
            // reqKeyShare.
            share(data.getStringExtra("controlToken"));
        }
    }
}
