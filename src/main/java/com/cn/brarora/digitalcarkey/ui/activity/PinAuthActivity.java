/*
 * Runs a PIN entry screen with a randomly shuffled ten-digit keypad that builds up to a four-digit
 * PIN in a hidden edit text and mirrors its length in four dot images. When the fourth digit
 * arrives, the text watcher calls pinVerify, which asks CCSP for a control token on a background
 * thread. A non-empty token is handed back as the activity result, while server errors show
 * dialogs and clear the input. When opened from login, a successful check also rebuilds the TEE
 * secure storage through repairSync. A reset button can reset the PIN on the server, clear stored
 * login info and return to the intro screen.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityPinAuthBinding;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.CcspException;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingAppSync;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GServiceActivity;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.utils.Settable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Callers read the controlToken extra from a RESULT_OK result; cancel and back finish without
 * calling setResult, so the caller sees RESULT_CANCELED.
 */
public class PinAuthActivity extends BaseActivity {
    /**
     * Sentinel passed to setInputKey for the delete key; it cannot clash with digit labels, which
     * are the single characters 0 to 9.
     */
    private final String VALUE_KEYPAD_DELETE = "-1";
    /**
     * Upper bound on digits in setInputKey; the text watcher separately checks for length 4, so
     * both must change together.
     */
    public final int MAX_PIN_SIZE = 4;

    public ActivityPinAuthBinding binding;
    /**
     * Digits 0 to 9 in random order; entry i becomes the label of keypad button i.
     */
    private List<Integer> shuffledPad = new ArrayList<>();
    /**
     * When true, onCreate restores login info from file and pinVerify runs repairSync after a
     * token is obtained.
     */
    private boolean fromLogin = false;
    
    /**
     * Pool for the blocking CCSP and storage calls; threads are named PinAuthActivity-0,
     * PinAuthActivity-1 and so on.
     */
    public ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10, 
            new ThreadFactoryBuilder().setNameFormat("PinAuthActivity-%d").build());
    /**
     * Wraps the same pool so submit returns a ListenableFuture, letting result handling be queued
     * on uiThreadExecutor.
     */
    public ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    
    public UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Blocks screenshots and display of the window on non-secure displays while the PIN is
        // entered.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_pin_auth, null, false);
        setContentView(binding.getRoot());

        this.fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        
        if  (this.fromLogin) {
            // Loads saved login info from file into the CCSP singleton so later CCSP calls on this
            // screen have it.
            CCSP.getInstance().setGaLoginInfo(this, CCSP.getInstance().loadLoginInfoWithFile(this));
        }
        
        // Buttons in layout order; each array position pairs with the same index in shuffledPad.
        MyTextView[] keypads = {
                binding.btnKeypadNum01, binding.btnKeypadNum02, binding.btnKeypadNum03, binding.btnKeypadNum04
                , binding.btnKeypadNum05, binding.btnKeypadNum06, binding.btnKeypadNum07, binding.btnKeypadNum08
                , binding.btnKeypadNum09, binding.btnKeypadNum10
        };

        // shuffle keypad
        for (int i = 0; i < 10; i++) {
            shuffledPad.add(i);
        }
        // Reorders the digits so the layout changes between visits, e.g. button 1 might show 7 and
        // button 2 show 0.
        Collections.shuffle(shuffledPad);

        for (int i = 0; i < 10; i++) {
            String text = "" + String.valueOf(shuffledPad.get(i));
            keypads[i].setText(text);
            // A touch listener rather than a click listener, so press and release drive the text
            // colour and the digit is entered on release.
            keypads[i].setOnTouchListener((view, motionEvent) -> onNumberTouch(view, motionEvent)); // interaction
        }

        binding.btnKeypadCancel.setOnClickListener(view -> onKeypadClicked(view)); // cancel
        binding.btnKeypadDelete.setOnClickListener(view -> onKeypadClicked(view)); // delete

        // The watcher is attached only when TAG matches, so otherwise reaching four digits does
        // not start verification.
        if ("PinAuthActivity".equalsIgnoreCase(TAG)) {
            binding.pinHiddenEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { // verify once the full PIN is entered
                    // Fires on every setText from setInputKey; since input stops at MAX_PIN_SIZE,
                    // length 4 is reached once per entry until delete or clearInput shortens it.
                    if (s.length() == 4) {
                        pinVerify(binding.pinHiddenEdittext.getText().toString());                
                    }
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });
        }

        // An optional message extra replaces the title; a null or empty one keeps the layout's
        // title.
        Intent intent = getIntent();
        if (intent != null) {
            String message = intent.getStringExtra("message");
            if (!TextUtils.isEmpty(message)) {
                binding.titleTextView.setText(message);
            }
        }

        // The reset button is made visible only for these two TAG values; otherwise it keeps its
        // layout visibility.
        if ("PinAuthActivity".equalsIgnoreCase(TAG) || "ChangePinActivity1".equalsIgnoreCase(TAG)) {
            binding.btnReset2.setVisibility(View.VISIBLE);
            binding.btnReset2.setOnClickListener(view -> {
                // Asks for confirmation first; only the reset button runs resetPinAndLogout, and
                // cancel passes no action.
                MyUtils.twoButtonDialog(this,
                        R.string.confirm_pin_reset_subject, R.string.confirm_pin_reset_desc,
                        R.string.button_caption_pin_reset, () -> resetPinAndLogout(),
                        R.string.button_caption_cancel, null);
            });
        }
    }
    
    /**
     * Shows progress, resets the PIN through CCSP on the pool, then on the UI thread treats an OK
     * result as success: login info is cleared, a toast shown and the intro screen opened after
     * one second.
     */
    private void resetPinAndLogout() {
        showProgressDialog(true);

        ListenableFuture<String> future = listeningExecutorService.submit(() -> {
            try {
                CCSP.getInstance().resetPin(this);   
                return "OK";
            } catch (CcspException e) {
                // An error body without errCode falls back to the exception message; with errCode,
                // errMsg from the body is shown, or an empty string if it is absent.
                String defaultMsg = "";
                JsonObject err = e.getJson();
                String errCode = err.get("errCode") == null ? defaultMsg : err.get("errCode").getAsString();
                String errMsg;
                if (TextUtils.isEmpty(errCode)) {
                    errMsg = e.getMessage();
                } else {
                    errMsg = err.get("errMsg") == null ? defaultMsg: err.get("errMsg").getAsString(); 
                }
                // The dialog's only button finishes this activity; null is then returned, so the
                // listener below just hides progress.
                MyUtils.oneButtonDialog(this,
                        String.format(Locale.getDefault(), getString(R.string.error_ccsp_msg), errMsg), 
                        () -> finish());
            }
            return null;
        });

        // Runs on the UI thread once the task completes, whether it returned or threw.
        future.addListener(() -> {
            String resultOk = "";
            try {
                resultOk = future.get();
                if ("OK".equals(resultOk)) {
                    CCSP.getInstance().clearLoginInfo(this);
                    Toast.showToastShort(this, R.string.toast_pin_reset_success);
                    // The delay lets the toast appear before leaving; progress stays visible
                    // because this branch returns before hiding it.
                    new Handler().postDelayed(() -> {
                        GServiceActivity.goIntro(this, true);
                    }, 1000);
                    return;
                }
            } catch (InterruptedException e) {
                Log.d(TAG, "" + e.getMessage());
                // Restores the interrupt flag, which is cleared when InterruptedException is
                // thrown.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                Log.d(TAG, "" + e.getMessage());
            }
            // Reached on any non-OK result or failure, leaving the user on this screen to try
            // again.
            showProgressDialog(false);
        }, uiThreadExecutor);
    }

    @Override
    public void onBackPressed() {
    	finishActivity(RESULT_CANCELED);
    	finish();
    }

    private void onKeypadClicked(View v) {
        blockDoubleClick(v);
        switch (v.getId()) {
            case R.id.btn_keypad_cancel:
            	finishActivity(RESULT_CANCELED);            	
                finish();
                break;

            case R.id.btn_keypad_delete:
            	setInputKey(VALUE_KEYPAD_DELETE);
                break;

            default:
                break;
        }
    }

    /**
     * Number touch Event
     *
     * @param v TextView
     * @param event MotionEvent
     * @return always true
     */
    private boolean onNumberTouch(View v, MotionEvent event) {
        // Only down and up are handled; other actions such as move fall through with no change.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setNumberBackground(v, true);
                break;

            case MotionEvent.ACTION_UP:
                setNumberBackground(v, false);
                // The digit entered is the button's current label, that is its shuffled value, not
                // its position.
                setInputKey(((TextView) v).getText().toString());
                // Returning true consumes the touch, so the click is dispatched here explicitly.
                v.performClick();
                break;
        }
        return true;
    }

    private void setNumberBackground(View v, boolean isPressed) {
        TextView tv = (TextView) v;
        if (isPressed) {
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setTextColor(Color.parseColor("#161616"));
        }
    }

    private int getImageResource(String imageName) {
        // Looks up a drawable by name at run time; getIdentifier returns 0 if no drawable has that
        // name.
        return getResources().getIdentifier(imageName, "drawable", getPackageName());
    }

    private void setPinImageView(ImageView imageView, boolean isInputed) {
        // Picks g_pin_inputed for a filled dot and g_pin_none for an empty one.
        imageView.setImageResource(getImageResource("g_pin_" + (isInputed ? "inputed" : "none")));
    }

    private void setInputKey(String text) {
        // Digit count before this change.
        int inputKey = binding.pinHiddenEdittext.length();
        if (text.equals(VALUE_KEYPAD_DELETE)) { // 삭제
            if (inputKey > 0) {
                if (inputKey == 1) {
                    // With one digit left the field is emptied; null sets empty text.
                    binding.pinHiddenEdittext.setText(null);
                } else {
                    String currentString = binding.pinHiddenEdittext.getText().toString();
                    // Drops the last digit, e.g. 123 with length 3 becomes 12.
                    String substringText = currentString.substring(0, inputKey - 1);
                    binding.pinHiddenEdittext.setText(substringText);
                }
                // Dot n is filled when at least n digits exist; e.g. length 2 fills dots 1 and 2
                // and empties dots 3 and 4.
                setPinImageView(binding.ivPinNum01, binding.pinHiddenEdittext.length() > 0);
                setPinImageView(binding.ivPinNum02, binding.pinHiddenEdittext.length() > 1);
                setPinImageView(binding.ivPinNum03, binding.pinHiddenEdittext.length() > 2);
                setPinImageView(binding.ivPinNum04, binding.pinHiddenEdittext.length() > 3);
            }
        } else { // 입력
            // Digits beyond MAX_PIN_SIZE are ignored, so a fifth tap changes nothing.
            if (inputKey < MAX_PIN_SIZE) {
            	String newString = binding.pinHiddenEdittext.getText().toString() + text;
                // Setting the text triggers the watcher, which starts verification when this makes
                // four digits.
                binding.pinHiddenEdittext.setText(newString);
                setPinImageView(binding.ivPinNum01, binding.pinHiddenEdittext.length() > 0);
                setPinImageView(binding.ivPinNum02, binding.pinHiddenEdittext.length() > 1);
                setPinImageView(binding.ivPinNum03, binding.pinHiddenEdittext.length() > 2);
                setPinImageView(binding.ivPinNum04, binding.pinHiddenEdittext.length() > 3);                
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pool from taking new tasks; tasks already running are allowed to finish.
        listeningExecutorService.shutdown();
    	executorService = null;
    	uiThreadExecutor = null;
        super.onDestroy();
    }

    /**
     * Empties the PIN and all four dots; it touches views, so pinVerify calls it through
     * runOnUiThread.
     */
    private void clearInput() {
        binding.pinHiddenEdittext.setText(null);
        setPinImageView(binding.ivPinNum01, binding.pinHiddenEdittext.length() > 0);
        setPinImageView(binding.ivPinNum02, binding.pinHiddenEdittext.length() > 1);
        setPinImageView(binding.ivPinNum03, binding.pinHiddenEdittext.length() > 2);
        setPinImageView(binding.ivPinNum04, binding.pinHiddenEdittext.length() > 3);
    }

    /**
     * Fetches a control token for pinCode on the pool; a non-empty token becomes the RESULT_OK
     * extra controlToken and finishes the screen, and any other outcome only hides progress.
     */
    protected void pinVerify(String pinCode){
        showProgressDialog(true);

        ListenableFuture<String> future = listeningExecutorService.submit(() -> {
            String controlToken = null;
            try {
                JsonObject response = CCSP.getInstance().getControlToken(this.getApplicationContext(), pinCode);
                // If controlToken or expiresTime is missing from the response, the exception
                // thrown here is not a CcspException, so future.get throws ExecutionException and
                // the listener only hides progress.
                controlToken = response.get("controlToken").getAsString();

                Log.d("PinAuthActivity", "expiresTime : " + response.get("expiresTime").getAsInt());

                if  (this.fromLogin) {
                    // Runs on the pool thread before the token is returned, so the screen stays
                    // open until repairSync returns.
                    repairSync();
                }

            } catch (CcspException e) {
                JsonObject err = e.getJson();
                String defaultMsg = "";
                String errCode = err.get("errCode") == null ? defaultMsg : err.get("errCode").getAsString();
                
                // For errCode 4003, errBody.remainCount picks the dialog: above zero shows the
                // invalid PIN message, while zero or less shows pin_auth_2, whose button clears
                // login info and goes to the intro screen.
                if ("4003".equalsIgnoreCase(errCode)) {
                    JsonObject body = err.get("errBody") == null ? null : err.get("errBody").getAsJsonObject();
                    if (body != null) {
                        int remain = body.get("remainCount").getAsInt();
                        if (remain > 0) {
                            MyUtils.oneButtonDialog(this, getString(R.string.error_invalid_pin), null);
                        } else {
                            MyUtils.oneButtonDialog(this, getString(R.string.pin_auth_2), () -> {
                                CCSP.getInstance().clearLoginInfo(this);
                                GServiceActivity.goIntro(this, true);
                            });
                        }    
                    } else {
                        MyUtils.oneButtonDialog(this, getString(R.string.error_invalid_pin), null);
                    }
                    
                    // This block runs on a pool thread, so views are reset on the UI thread;
                    // controlToken stays null, so the listener only hides progress.
                    runOnUiThread(this::clearInput);
                } else {
                    // Without errCode the exception message is shown; with one, errMsg from the
                    // body, or empty if it is absent.
                    if (TextUtils.isEmpty(errCode)) {
                        MyUtils.oneButtonDialog(this,
                                String.format(Locale.getDefault(), getString(R.string.error_ccsp_msg), e.getMessage()), null);
                        runOnUiThread(this::clearInput);
                    } else {
                        String errMsg = err.get("errMsg") == null ? defaultMsg : err.get("errMsg").getAsString();
                        MyUtils.oneButtonDialog(this,
                                String.format(Locale.getDefault(), getString(R.string.error_ccsp_msg), errMsg), null);
                        runOnUiThread(this::clearInput);
                    }                    
                }
            } 
            return controlToken;
        });
        
        future.addListener(() -> {
            String controlToken = "";
            try {
                controlToken = future.get();
                if (!TextUtils.isEmpty(controlToken)) {
                    Intent intent = new Intent();
                    intent.putExtra("controlToken", controlToken);
                    // The caller reads the token from this result extra.
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
            } catch (InterruptedException e) {
                Log.d(TAG, "" + e.getMessage());
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                Log.d(TAG, "" + e.getMessage());
            }
            showProgressDialog(false);
        }, uiThreadExecutor);
    }

    // Deletes the secure storage TA and starts its re-initialization
    private void repairSync() {
        // Sets a static flag shared through ParsingAppSync before storage is rebuilt.
        ParsingAppSync.unlocked = true;
        final Settable<Boolean> deleteTAResult = new Settable<>();

        NewTeeStorage.getInstance().deleteTA(this, deleteTAResult);
        try {
            // Blocks the pool thread until deleteTA reports; an error is only printed and
            // initialization still runs.
            deleteTAResult.get();
        } catch (Throwable itemError) {
            itemError.printStackTrace();
        }

        final Settable initialize_for_android_success = new Settable<>();
        try {
            // The success flag or exception goes into initialize_for_android_success, but
            // repairSync does not wait on it, so it can return before initialization finishes; an
            // exception thrown directly is only printed.
            NewTeeStorage.getInstance().initialization(this, new NewTeeStorage.SecureStorageCallback() {
                @Override
                public void onSuccess() {
                    initialize_for_android_success.set(Boolean.valueOf(true));
                }

                @Override
                public void onFailure(SecureStorageException e) {
                    initialize_for_android_success.set(e);
                }
            });
        } catch (SecureStorageException e) {
            e.printStackTrace();
        }
    }    
}
