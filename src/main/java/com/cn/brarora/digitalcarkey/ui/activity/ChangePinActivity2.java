/*
 * Collects a new four-digit PIN and submits it to the server together with the current PIN that
 * arrives in the launching intent. onCreate reads currentPin, retitles the inherited PIN screen
 * and hides the reset button. A text watcher calls changePin once the hidden field holds four
 * characters. changePin runs the server call on the inherited listening executor, which returns
 * "OK" on success or null after an error dialog, and a listener on the UI executor then shows the
 * success dialog or hides the progress dialog.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.CcspException;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GServiceActivity;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class ChangePinActivity2 extends PinAuthActivity {
    /**
     * PIN entered on the previous screen, read from the "currentPin" extra; it stays null if the
     * extra is absent and is passed unchanged to the server call.
     */
    String currentPin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPin = getIntent().getStringExtra("currentPin");
        binding.titleTextView.setText(R.string.label_input_new_pin_number);

        binding.pinHiddenEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a change that leaves exactly four characters submits; shorter input waits
                // for more digits.
                if (s.length() == 4) {
                    changePin(binding.pinHiddenEdittext.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.btnReset2.setVisibility(View.INVISIBLE);
    }

    /**
     * The inherited verification hook is overridden to do nothing, so entry on this screen is
     * handled only by the watcher above.
     */
    @Override
    protected void pinVerify(String pin) {

    }
    private void changePin(String newPin) {
        showProgressDialog(true);
        // The worker returns "OK" only when changePin throws no CcspException; each CcspException
        // branch shows its own dialog and then falls through to return null.
        ListenableFuture<String> future = listeningExecutorService.submit(() -> {
            try {
                CCSP ccsp = CCSP.getInstance();
                ccsp.changePin(getApplicationContext(), currentPin, newPin);
                return "OK";
            } catch (CcspException e) {
                JsonObject json = e.getJson();
                // A missing errCode becomes "", which sends the flow to the generic branch that
                // formats the exception's own message.
                String errCode = json.get("errCode") == null ? "" : json.get("errCode").getAsString();
                // "4003" is handled as a wrong PIN, and remainCount decides the outcome:
                // remainCount 2 shows the invalid-PIN dialog and finishes, while 0 clears the
                // login info and sends the user to the intro screen.
                if ("4003".equalsIgnoreCase(errCode)) {
                    JsonObject errBody = json.get("errBody") == null ? null : json.get("errBody").getAsJsonObject();
                    if (errBody != null) {
                        int remainCount = errBody.get("remainCount").getAsInt();
                        if (remainCount > 0) {
                            MyUtils.oneButtonDialog(ChangePinActivity2.this, getString(R.string.error_invalid_pin), () -> finish());
                        } else {
                            // 인증번호 입력 가능 횟수 초과
                            CCSP.getInstance().clearLoginInfo(ChangePinActivity2.this);
                            MyUtils.oneButtonDialog(ChangePinActivity2.this, getString(R.string.pin_auth_2), () -> GServiceActivity.goIntro(ChangePinActivity2.this, true));
                        }
                    } else {
                        MyUtils.oneButtonDialog(ChangePinActivity2.this, getString(R.string.error_invalid_pin), () -> finish());
                    }
                } else {
                    if (!TextUtils.isEmpty(errCode)) {
                        String errMsg = json.get("errMsg") == null ? "" : json.get("errMsg").getAsString();
                        MyUtils.oneButtonDialog(ChangePinActivity2.this, String.format(Locale.getDefault(), getString(R.string.error_ccsp_msg), errMsg), () -> finish());
                    } else {
                        MyUtils.oneButtonDialog(ChangePinActivity2.this, String.format(Locale.getDefault(), getString(R.string.error_ccsp_msg), e.getMessage()), () -> finish());
                    }
                }
            }
            return null;
        });

        // Runs on uiThreadExecutor once the future completes; a null result skips the success
        // dialog and reaches the progress-dialog hide below.
        future.addListener(() -> {
          try {
            String result = future.get();
            if ("OK".equals(result)) {
              // 변경하였습니다.
              MyUtils.oneButtonDialog(ChangePinActivity2.this, getString(R.string.changed_pin_number), () -> finish());
              return;
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that future.get cleared when it threw.
            Thread.currentThread().interrupt();
          } catch (ExecutionException e) {
            e.printStackTrace();
          }
          showProgressDialog(false);
        }, uiThreadExecutor);
    }
}
