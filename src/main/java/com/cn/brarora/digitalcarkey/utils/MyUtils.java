package com.cn.brarora.digitalcarkey.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.DialogOneButtonBinding;
import com.cn.brarora.digitalcarkey.databinding.DialogTwoButtonBinding;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.ui.dialog.BleNfcSettingDialog;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.ui.CustomDialog;
import com.teldezo.digitalkeysdk.utils.BluetoothUtils;
import com.teldezo.digitalkeysdk.utils.SDKUtils;

/**
 * The app's helpers for the screens. The dialogs and the message may be asked for from any thread:
 * each is shown on the activity's UI thread.
 */
public class MyUtils {
    private static final String TAG = "MyUtils";
    /** the request that turns Bluetooth on; GMainActivity connects to the car on its result */
    private static final int REQUEST_BT_ENABLE = 1070;

    /**
     * Whether the service (one of this app's) is running.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8 this lists only the caller's own services, so a class belonging to
        // another app is never found.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the user to turn Bluetooth on when it is off; when it is on, looks for the car again.
     */
    public static void checkBluetoothEnabled(Activity activity) {
        if (BluetoothUtils.bluetoothEnabled(activity)) {
            // With Bluetooth already on, no dialog is shown and the car connection starts
            // directly.
            BleController.bleConnect(activity);
        } else {
            BleController.setBTEnable(activity, REQUEST_BT_ENABLE);
        }
    }

    /**
     * Whether the user asked not to be shown the Bluetooth setting dialog again (BleNfcSettingDialog keeps it).
     */
    public static boolean isDontShowBlePop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(BleNfcSettingDialog.PREF_DONT_SHOW_BLE_POP, false);
    }

    /**
     * A job that gives false, for a step that cannot start.
     */
    public static ListenableFuture<Boolean> returnFalse(ListeningExecutorService executor) {
        // The false comes through the executor, so callers can chain it the same way as a real
        // step.
        return executor.submit(() -> false);
    }

    /**
     * A dialog with the message and an OK button that closes it and then runs ok (may be null).
     */
    public static void oneButtonDialog(Activity activity, String message, Runnable ok) {
        oneButtonDialog(activity, null, message, ok, true);
    }

    public static void oneButtonDialog(Activity activity, String title, String message, Runnable ok) {
        oneButtonDialog(activity, title, message, ok, true);
    }

    public static void oneButtonDialog(Activity activity, int title, int message, Runnable ok) {
        oneButtonDialog(activity, activity.getString(title), activity.getString(message), ok, true);
    }

    /**
     * As oneButtonDialog, but neither Back nor a touch outside closes it: only its button does.
     */
    public static void modalOneButtonDialog(Activity activity, String message, Runnable ok) {
        oneButtonDialog(activity, null, message, ok, false);
    }

    public static void modalOneButtonDialog(Activity activity, String title, String message, Runnable ok) {
        oneButtonDialog(activity, title, message, ok, false);
    }

    public static void modalOneButtonDialog(Activity activity, int title, int message, Runnable ok) {
        oneButtonDialog(activity, activity.getString(title), activity.getString(message), ok, false);
    }

    private static void oneButtonDialog(Activity activity, String title, String message, Runnable ok, boolean cancelable) {
        Log.d(TAG, "oneButtonDialog: " + message);
        // Runs at once when already on the UI thread, and is posted to it otherwise.
        activity.runOnUiThread(() -> {
            CustomDialog dialog = new CustomDialog(activity, d -> {
                DialogOneButtonBinding view = DataBindingUtil.inflate(d.getLayoutInflater(), R.layout.dialog_one_button, null, false);
                d.setContentView(view.getRoot());
                setText(view.dialogTitle, title);
                setText(view.dialogMessage, message);
                view.llBottomButton.setOkOnClickListener(() -> {
                    // The dialog is gone before ok runs, so ok can open another dialog or finish
                    // the activity.
                    d.dismiss();
                    if (ok != null) ok.run();
                });
                // The width is fixed and the height wraps the text. This is set after
                // setContentView, once the window has its content.
                d.getWindow().setLayout(getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
            });
            // setCancelable(false) blocks both Back and a touch outside.
            dialog.setCancelable(cancelable);
            dialog.show();
        });
    }

    /**
     * A dialog with OK and Cancel: each closes it and then runs its Runnable (may be null).
     */
    public static void twoButtonDialog(Activity activity, int title, int message, Runnable ok, Runnable cancel) {
        // A null okText or cancelText keeps the caption the layout gives that button.
        twoButtonDialog(activity, activity.getString(title), activity.getString(message), null, ok, null, cancel);
    }

    public static void twoButtonDialog(Activity activity, int title, int message, int okText, Runnable ok, int cancelText, Runnable cancel) {
        twoButtonDialog(activity, activity.getString(title), activity.getString(message), activity.getString(okText), ok, activity.getString(cancelText), cancel);
    }

    public static void twoButtonDialog(Activity activity, String message, Runnable ok, Runnable cancel) {
        twoButtonDialog(activity, null, message, null, ok, null, cancel);
    }

    private static void twoButtonDialog(Activity activity, String title, String message, String okText, Runnable ok, String cancelText, Runnable cancel) {
        Log.d(TAG, "twoButtonDialog: " + message);
        // Unlike oneButtonDialog, this one is always cancelable by Back or a touch outside.
        // Neither callback runs then.
        activity.runOnUiThread(() -> new CustomDialog(activity, d -> {
            DialogTwoButtonBinding view = DataBindingUtil.inflate(d.getLayoutInflater(), R.layout.dialog_two_button, null, false);
            d.setContentView(view.getRoot());
            setText(view.dialogTitle, title);
            setText(view.dialogMessage, message);
            if (okText != null) view.llBottomButton.setOkBtnText(okText);
            if (cancelText != null) view.llBottomButton.setCancelBtnText(cancelText);
            view.llBottomButton.setOkOnClickListener(() -> {
                d.dismiss();
                if (ok != null) ok.run();
            });
            view.llBottomButton.setCancelOnClickListener(() -> {
                d.dismiss();
                if (cancel != null) cancel.run();
            });
            d.getWindow().setLayout(getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        }).show());
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // A null or empty text hides the view, so a dialog without a title leaves no blank line.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * A toast of the message for duration (Toast.LENGTH_SHORT or LENGTH_LONG).
     */
    public static void showMessage(Activity activity, String message, int duration) {
        activity.runOnUiThread(() -> android.widget.Toast.makeText(activity, message, duration).show());
    }

    /**
     * A dialog's width in pixels.
     */
    public static int getDialogWidth(Context context) {
        return SDKUtils.getDialogWidth(context);
    }

    /**
     * Gives a check box or text field the text font of the app's MyTextView.
     */
    public static void setCheckTextType(Context context, TextView view) {
        view.setTypeface(MyTextView.getTypeface(context, 3));
    }

    /**
     * Sends the view a touch-up, as if the finger left it.
     */
    public static void programmaticallyTouchUpEvent(View view) {
        SDKUtils.programmaticallyTouchUpEvent(view);
    }

    /**
     * Shows the view, growing it from no height to its own.
     */
    public static void expand(final View view) {
        // The parent must already be laid out. Its width fixes the line wrapping, and an unlimited
        // height gives the view's full height. With an unlaid parent the width is 0 and the height
        // comes out wrong.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int height = view.getMeasuredHeight();
        // The view is made one pixel high before it becomes visible, so it never flashes at full
        // height before the first frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                // At the end the height goes back to WRAP_CONTENT, so later content changes still
                // resize the view. For example, height 300 and t 0.5 give 150.
                view.getLayoutParams().height = t == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (height * t);
                view.requestLayout();
            }
        }, height);
    }

    /**
     * Shrinks the view to no height, then hides it.
     */
    public static void collapse(final View view) {
        // This is the height from the last layout. A view never measured gives 0 and a zero-length
        // animation.
        final int height = view.getMeasuredHeight();
        animateHeight(view, new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                if (t == 1) {
                    view.setVisibility(View.GONE);
                    // After hiding, the height returns to WRAP_CONTENT so the view has its natural
                    // size when shown again.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // For example, height 300 and t 0.25 give 300 - 75 = 225.
                    view.getLayoutParams().height = height - (int) (height * t);
                }
                view.requestLayout();
            }
        }, height);
    }

    /** one dp a millisecond */
    private static void animateHeight(View view, Animation animation, int height) {
        // The pixel height converted to dp is the duration in ms. For example, 300 px at density 2
        // gives 150 ms.
        animation.setDuration((int) (height / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }
}
