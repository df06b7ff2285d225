/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions, the RxJava 1 library), which no registry
 * here serves: only what the app calls. request(...) asks Android for the permissions through the
 * activity's result registry (Activity.requestPermissions underneath; nothing is asked for what is
 * already granted), logs each permission's answer and emits whether all of them were granted.
 */
package com.tbruyelle.rxpermissions;

import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final ComponentActivity activity;

    public RxPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks on subscription; emits once on the main thread, true when every permission is granted,
     * then completes.
     */
    public Observable<Boolean> request(String... permissions) {
        // With no permissions this stub emits true, unlike RxPermissions, which throws
        // IllegalArgumentException.
        return Observable.unsafeCreate(subscriber -> {
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(activity.getActivityResultRegistry().register("RxPermissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(), results -> {
                        launcher.get().unregister();
                        boolean all = true;
                        for (String permission : permissions) {
                            boolean granted = Boolean.TRUE.equals(results.get(permission));
                            Log.d(TAG, permission + (granted ? " granted" : " denied"));
                            all &= granted;
                        }
                        subscriber.onNext(all);
                        subscriber.onCompleted();
                    }));
            launcher.get().launch(permissions);
        });
    }
}
