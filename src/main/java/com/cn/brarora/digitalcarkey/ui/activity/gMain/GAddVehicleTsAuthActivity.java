/*
 * Collects the owner's name and phone, prefilled from the login profile and DKC.getMDN, plus the
 * plate (vrn) and VIN, and enables OK only while all four are non-blank. OK checks the VIN with
 * DKC.reqDgtlCarChk on a background pool; the callback, run through uiThreadExecutor, either shows
 * a message or submits parsingTsAuth.reqRegistVrn. ParsingTsAuth's listener then runs
 * digitalKeySync or closes the screen, and the sync result decides whether RESULT_OK is set before
 * finishing. updateUI refreshes the driverName, cellNo, vrn and vin fields that the background
 * calls read.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGAddVehicleTsAuthBinding;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingCarSync;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingTsAuth;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GAddVehicleTsAuthActivity extends BaseActivity {


    private ActivityGAddVehicleTsAuthBinding L;

    /**
     * Threads are named from the class name plus a counter, as in GAddVehicleTsAuthActivity-0. All
     * three network calls of this screen run on this pool.
     */
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(2, new ThreadFactoryBuilder().setNameFormat(GAddVehicleTsAuthActivity.class.getSimpleName()+"-%d").build());
    private ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    private UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    private ParsingTsAuth parsingTsAuth;

    private String driverName = null;
    private String cellNo = null;
    private String vin = null;
    private String vrn = null;

    private String eaiSeq = null;

    private ArrayList<EditText> editTexts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_add_vehicle_ts_auth, null,false);
        setContentView(L.getRoot());

        L.etVehicleVin.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        editTexts.add(L.etVehicleVrn);
        editTexts.add(L.etVehicleVin);

        // Both values must be non-null, since their length() is read below to put the cursor at
        // the end of the text.
        driverName = CCSP.getInstance().getLoginInfo(this).getProfile().getName();
        cellNo = DKC.getMDN(this);

        L.etOwnerName.setText(driverName);
        L.etOwnerName.setSelection(driverName.length());

        L.etOwnerTel.setText(cellNo);
        L.etOwnerTel.setSelection(cellNo.length());

        // Only the plate and VIN fields are in editTexts, so only they get this watcher and only
        // they are handled by hideKeyboards. Each keystroke there reruns updateUI.
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateUI();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        L.btnRegisterOkTextview.setOkOnClickListener(this::checkDegitalKeyCar);

        L.llTitleBar.setBackOnClickListener(() -> {
            hideKeyboards();
            finish();
        });
        L.tsAuthLayout.setOnClickListener(v -> hideKeyboards());
        L.tsAuthLayout2.setOnClickListener(v -> hideKeyboards());

        // Clearing fires the watcher, so updateUI hides this button again and disables OK.
        L.ibInputDeleteVehicleVrn.setOnClickListener( v -> L.etVehicleVrn.setText(null));

        L.ibInputDeleteVehicleVin.setOnClickListener( v -> L.etVehicleVin.setText(null));

        updateUI();

        // ParsingTsAuth calls goNext(boolean) on the UI thread after registering. True moves on to
        // key sync; false only closes the screen, after whatever message ParsingTsAuth showed.
        parsingTsAuth = new ParsingTsAuth(this, listeningExecutorService, new CommonListener() {
            @Override
            public void goNext(boolean isSuccess) {
                if (isSuccess) {
                    digitalKeySync();
                } else {
                    finish();
                }
            }

            @Override
            public void goNext() {
            }
        });
    }

    private void hideKeyboards() {
        for (EditText editText : editTexts) {
            actionKeyboard(editText, false);
        }
    }

    /**
     * Every literal space is removed, so "AB 12 CD" becomes "AB12CD"; other whitespace stays. OK
     * is enabled only when all four stripped values are non-empty, and each delete button shows
     * only while its plate or VIN value is non-empty.
     */
    private void updateUI() {
        driverName = String.valueOf(L.etOwnerName.getText());
        if (!TextUtils.isEmpty(driverName)) {
            driverName = driverName.replaceAll(" ", "");
        }

        cellNo = String.valueOf(L.etOwnerTel.getText());
        if (!TextUtils.isEmpty(cellNo)) {
            cellNo = cellNo.replaceAll(" ", "");
        }

        vrn = String.valueOf(L.etVehicleVrn.getText());
        if (!TextUtils.isEmpty(vrn)) {
            vrn = vrn.replaceAll(" ", "");
        }
        L.ibInputDeleteVehicleVrn.setVisibility(TextUtils.isEmpty(vrn) ? View.GONE : View.VISIBLE);

        vin = String.valueOf(L.etVehicleVin.getText());
        if (!TextUtils.isEmpty(vin)) {
            vin = vin.replaceAll(" ", "");
        }
        L.ibInputDeleteVehicleVin.setVisibility(TextUtils.isEmpty(vin) ? View.GONE : View.VISIBLE);

        L.btnRegisterOkTextview.setOkBtnEnable(
                (TextUtils.isEmpty(driverName) || TextUtils.isEmpty(cellNo)
                        || TextUtils.isEmpty(vrn) || TextUtils.isEmpty(vin)) ? false : true);
    }

    private void checkDegitalKeyCar() {
        // Rerun so that name and phone edits, which have no watcher, are picked up before the
        // enabled check.
        updateUI();

        if (!L.btnRegisterOkTextview.isOkBtnEnabled()) {
            return;
        }

        // Uppercased after space removal, so "kmh 123" is sent as "KMH123".
        vin = vin.toUpperCase();

        hideKeyboards();
        showProgressDialog(true, true);

        // The task catches every exception and returns null, so network errors reach onSuccess as
        // a null result. onFailure runs only if the future itself fails.
        ListenableFuture<JsonObject> future = listeningExecutorService.submit(() -> {
            JsonObject result = null;
            try {
                result = DKC.reqDgtlCarChk(this, vin).call();

            } catch (DKC.DkcException e) {
                e.printStackTrace();
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        });

        FutureCallback<JsonObject> futureCallback = new FutureCallback<JsonObject>() {
            @Override
            public void onSuccess(@Nullable JsonObject result) {
                if (result == null) {
                    MyUtils.oneButtonDialog(GAddVehicleTsAuthActivity.this, getString(R.string.instability_network), () -> {
                    });
                    GAddVehicleTsAuthActivity.this.showProgressDialog(false, false);
                    return;
                }
                String rspC = DKC.getJson(result, "rspCode");
                String rspM = DKC.getJson(result, "rspMessage");
                // Only rspCode "0000" counts as success. Any other code shows rspMessage, or the
                // network text when rspMessage is empty, and hides progress.
                if ("0000".equals(rspC)) {
                    // On "Y" the progress dialog is left showing while the plate is registered;
                    // parsingTsAuth's listener then syncs the keys or closes the screen.
                    if ("Y".equalsIgnoreCase(DKC.getJson(result, "resultYn"))) {
                        listeningExecutorService.submit(() -> parsingTsAuth.reqRegistVrn(vrn, vin));
                        return;
                    } else {
                        // Any resultYn other than Y shows the alert_not_digital_key_vehicle
                        // message and hides progress, leaving the form open for another try.
                        MyUtils.oneButtonDialog(GAddVehicleTsAuthActivity.this, getString(R.string.alert_not_digital_key_vehicle), () -> {
                        });
                        GAddVehicleTsAuthActivity.this.showProgressDialog(false, false);
                        return;
                    }
                } else {
                    MyUtils.oneButtonDialog(GAddVehicleTsAuthActivity.this, !TextUtils.isEmpty(rspM) ? rspM : getString(R.string.instability_network), () -> {
                    });
                    GAddVehicleTsAuthActivity.this.showProgressDialog(false, false);
                    return;
                }

            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                MyUtils.oneButtonDialog(GAddVehicleTsAuthActivity.this, getString(R.string.instability_network), () -> {
                });
                GAddVehicleTsAuthActivity.this.showProgressDialog(false, false);
            }
        };

        Futures.addCallback(future, futureCallback, uiThreadExecutor);

    }

    /**
     * Runs from ParsingTsAuth's listener on the UI thread and shows progress again. The screen
     * finishes on every outcome; RESULT_OK is set only when reqVerifyCarInfo returns true, so
     * otherwise the caller sees the default canceled result.
     */
    private void digitalKeySync() {

        showProgressDialog(true, true);
        ParsingCarSync parsingCarSync = new ParsingCarSync(this, listeningExecutorService, new CommonListener() {
            @Override
            public void goNext() {

            }
        });

        ListenableFuture<Boolean> future = listeningExecutorService.submit(parsingCarSync::reqVerifyCarInfo);
        FutureCallback<Boolean> futureCallback = new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean isSuccess) {
                if (isSuccess) {
                    GAddVehicleTsAuthActivity.this.setResult(RESULT_OK);
                }
                GAddVehicleTsAuthActivity.this.finish();
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                GAddVehicleTsAuthActivity.this.finish();
            }
        };

        Futures.addCallback(future, futureCallback, uiThreadExecutor);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * shutdown refuses new tasks but lets running and queued ones finish; the executor fields are
     * then nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listeningExecutorService != null) {
            listeningExecutorService.shutdown();
        }
        listeningExecutorService = null;
        executorService = null;
        uiThreadExecutor = null;
    }

}
