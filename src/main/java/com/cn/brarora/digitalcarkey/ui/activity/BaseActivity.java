package com.cn.brarora.digitalcarkey.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cn.brarora.digitalcarkey.R;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

/**
 * Base of the app's activities: the progress overlay of their layouts (the included
 * layout_progress, id progressLayout), the double-click guard, the soft keyboard, and the wait of a
 * worker thread for the PIN screen's result.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Request code of the PIN screen whose result myWait() waits for.
     */
    private static final int REQUEST_PIN = 1;
    /**
     * Milliseconds a clicked view stays unclickable.
     */
    private static final int DOUBLE_CLICK_BLOCK_TIME = 500;

    /**
     * Set once an activity of this process has been created normally.
     */
    private static boolean isAppStarted = false;

    /**
     * Each subclass logs under its own simple class name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * True when the system re-created this activity from saved state after the app's process was
     * gone (the sign-in and the workers of the run that opened it are lost): the activity closes
     * its task, and the subclass's onCreate returns at once.
     */
    protected boolean isExitApp = false;

    private boolean isNoClose = false;
    private final Handler progressDialogHideHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a 100 ms delay and removed by any show. A hide followed quickly by a show
     * therefore leaves the overlay up instead of blinking.
     */
    private final Runnable progressDialogHideRunnable = () -> showHideProgressLayout(false, R.id.progressLayout);

    /**
     * Guards pinResult between the UI thread (onActivityResult) and the worker blocked in myWait.
     */
    private final Object pinLock = new Object();
    /**
     * Null while no PIN result is pending. onActivityResult sets it, and myWait clears it when
     * taking it.
     */
    private Boolean pinResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isAppStarted is static, so it is false only in a new process. Saved state there means
        // the system restored this activity without the app's normal start.
        if (savedInstanceState != null && !isAppStarted) {
            Log.d(TAG, "re-created after the process was gone: exit");
            isExitApp = true;
            finishAndRemoveTaskCompat();
            return;
        }
        // Set only on a normal create and never reset while the process lives.
        isAppStarted = true;
    }

    /**
     * Makes the view unclickable for a moment, so that a second tap does not run its action twice.
     */
    public static void blockDoubleClick(final View view) {
        if (view == null) return;
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), DOUBLE_CLICK_BLOCK_TIME);
    }

    public final void showProgressDialog(boolean show) {
        showProgressDialog(show, isNoClose);
    }

    /**
     * Shows or hides the layout's progress overlay; callable from any thread. A hide comes 100 ms
     * later and a show within that time cancels it; with isNoClose a hide request only cancels a
     * pending hide. The one-argument form reuses the last isNoClose.
     */
    public final void showProgressDialog(final boolean show, final boolean isNoClose) {
        // Stored before the post, so the one-argument form sees the new value even before the UI
        // thread acts.
        this.isNoClose = isNoClose;
        runOnUiThread(() -> {
            if (!show) {
                if (!isNoClose) {
                    progressDialogHideHandler.postDelayed(progressDialogHideRunnable, 100);
                } else {
                    // With isNoClose, a hide only cancels a pending hide. The overlay stays until
                    // a hide with isNoClose false.
                    progressDialogHideHandler.removeCallbacks(progressDialogHideRunnable);
                }
            } else {
                progressDialogHideHandler.removeCallbacks(progressDialogHideRunnable);
                showHideProgressLayout(true, R.id.progressLayout);
            }
        });
    }

    private void showHideProgressLayout(boolean show, int layoutId) {
        // No view with this id in the current layout means nothing happens.
        View view = findViewById(layoutId);
        if (view != null) {
            try {
                ImageView imageView = view.findViewById(R.id.imgLoading);
                // imgLoading must hold an AnimationDrawable. If it is missing or of another type,
                // this throws. That is only logged, and the visibility is left unchanged.
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
                if (show) {
                    if (!frameAnimation.isRunning()) {
                        frameAnimation.start();
                    }
                } else {
                    frameAnimation.stop();
                }
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                Log.d(TAG, "progress layout: " + e);
            }
        }
    }

    /**
     * Closes the activity and its task; callable from any thread.
     */
    public void finishAndRemoveTaskCompat() {
        // From the UI thread this runs at once; from another thread it is posted.
        runOnUiThread(this::finishAndRemoveTask);
    }

    /**
     * Shows (with focus) or hides the soft keyboard for the field.
     */
    public void actionKeyboard(EditText editText, boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null || editText == null) return;
        if (show) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Blocks a worker thread until the PIN screen started with request code 1 returns; true when
     * it returned RESULT_OK.
     */
    public boolean myWait() throws InterruptedException {
        synchronized (pinLock) {
            // The loop covers spurious wake-ups. After notifyAll, only the first waiter takes the
            // result and the others wait again.
            while (pinResult == null) {
                // Must not be called on the UI thread: onActivityResult, which wakes it, runs
                // there and would never come.
                pinLock.wait();
            }
            boolean ok = pinResult;
            // Cleared so the next call blocks until a new result arrives.
            pinResult = null;
            return ok;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 wakes myWait. Any result code other than RESULT_OK, such as
        // RESULT_CANCELED from back, counts as false.
        if (requestCode == REQUEST_PIN) {
            synchronized (pinLock) {
                pinResult = resultCode == RESULT_OK;
                pinLock.notifyAll();
            }
        }
    }

    /**
     * The stored vehicle with this uid (or VIN), null when there is none.
     */
    public VehicleInfo getVehicleInfoFromDB(String vehicleUid) {
        return VehicleController.getInstance().getVehicleInfo(vehicleUid);
    }
}
