package com.cn.brarora.digitalcarkey.ui.activity.gCommon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The permissions the car link needs: Bluetooth LE's scan and connection, and the location that
 * scans need before Android 12. This screen asks for those not granted yet and answers
 * REQUEST_PERMISSIONS with RESULT_OK once all are granted, RESULT_CANCELED otherwise.
 */
public class RequiredFeatures extends ComponentActivity {
    public static final int REQUEST_PERMISSIONS = 3;

    /**
     * The launcher is registered as a field because registration has to happen before the activity
     * is started.
     */
    private final ActivityResultLauncher<String[]> request = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                // A single denied permission makes the whole answer RESULT_CANCELED.
                setResult(granted.containsValue(false) ? RESULT_CANCELED : RESULT_OK);
                finish();
            });

    public static void checkPermissions(Activity activity) {
        // The answer reaches the caller's onActivityResult under REQUEST_PERMISSIONS.
        activity.startActivityForResult(new Intent(activity, RequiredFeatures.class), REQUEST_PERMISSIONS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is made only on first creation. After a recreation, the dialog already
        // showing delivers to the launcher registered anew, so asking again would stack a second
        // request.
        if (savedInstanceState == null) {
            request.launch(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}
                    : new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }
}
