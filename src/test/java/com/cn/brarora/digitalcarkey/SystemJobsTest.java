/*
 * Drives the app's entry points that Android starts: the foreground service and its vehicle
 * notification, the authUuid that the sign-in web view hands to enrolment, the boot broadcast, and
 * scheduled background jobs. The tests share AppStart's helpers (firstStart, laterStart, launch,
 * runUntil, browse) and the main looper. The looper is idled by hand wherever posted work must run
 * before a check. Work that finishes on other threads is polled every 20 ms, and the test fails
 * after a 10-second deadline.
 */
package com.cn.brarora.digitalcarkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;

import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GServiceEnrollActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GWebviewCommonActivity;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v21.PlatformJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's parts that Android starts: the vehicle notification of the foreground service, the
 * sign-in's authUuid broadcast, the boot, and the background jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest extends AppStart {

    @Test
    public void foregroundServiceShowsTheMainVehicle() throws Exception {
        // a new process: the service not running yet
        ReflectionHelpers.setStaticField(MyForeGroundService.class, "isRunning", false);
        // firstStart signs in with the PIN and must have started MyForeGroundService; the service
        // is then picked out of the launcher's list of started services.
        firstStart("kim", "1234");
        Service service = launcher.services.stream().filter(MyForeGroundService.class::isInstance).findFirst().get();
        // 12974 is the id under which the service must post its foreground notification.
        assertEquals(12974, shadowOf(service).getLastForegroundNotificationId());

        // After a plate is registered, laterStart is run as a later app start, and the same
        // notification must then name that plate.
        DKC.reqRegistVrn(context, "12A3456", VIN).call();
        laterStart();
        // The notification is read back from NotificationManager under the same id 12974.
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12974);
        assertEquals(context.getString(R.string.notify_current_used_vehicle, "12A3456"), shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void signInBroadcastsItsAuthUuidToTheApp() throws Exception {
        // The sign-in runs through two web view pages: the first with the user's entries
        // (&id=kim), then one with none, which leads to enrolment.
        launch(IntroActivity.class);
        runUntil(IntroActivity.class).findViewById(R.id.btnLogin).performClick();
        browse(runUntil(GWebviewCommonActivity.class), "&id=kim");
        browse(runUntil(GWebviewCommonActivity.class), "");
        Activity enrol = runUntil(GServiceEnrollActivity.class);
        // read once, by the phone-number change of the sync
        assertEquals(enrol.getIntent().getStringExtra("authUuid"), GWebviewCommonActivity.getLastAuthUuid());
        // The second read must be null, because getLastAuthUuid hands its value out only once.
        assertNull(GWebviewCommonActivity.getLastAuthUuid());
    }

    @Test
    public void bootStartsTheSdkAndTheKeyWhenSignedIn() throws Exception {
        // The SDK's server URL is cleared so the check after boot shows whether boot set it again.
        // While no one is signed in, boot must leave it null.
        com.teldezo.digitalkeysdk.network.DKC.setDKCUrl(null);
        boot();
        assertNull(com.teldezo.digitalkeysdk.network.DKC.getServerUrl());

        firstStart("kim", "1234");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // tempMainKey is removed and the URL cleared again, so the checks below can see boot write
        // both again.
        preferences.edit().remove("tempMainKey").commit();
        com.teldezo.digitalkeysdk.network.DKC.setDKCUrl(null);
        boot();
        assertEquals(DKC.getServerUrl(context), com.teldezo.digitalkeysdk.network.DKC.getServerUrl());
        // The key arrives off the main thread. Each pass idles the main looper so posted callbacks
        // run, sleeps 20 ms, and fails once 10 seconds have passed.
        for (long end = System.currentTimeMillis() + 10000; preferences.getString("tempMainKey", "").isEmpty(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored key must belong to the signed-in user's car UID.
        assertTrue(preferences.getString("tempMainKey", "").contains(UID));
    }

    @Test
    public void jobManagerRunsEachBackgroundJob() throws Exception {
        for (String tag : new String[]{JobDeleteKey.TAG, JobPushReveivedReport.TAG}) {
            // Each tag is scheduled with an execution window of 1 to 2 seconds; schedule returns
            // the job id used below.
            int id = new JobRequest.Builder(tag).setExecutionWindow(1000, 2000).build().schedule();
            // the platform's job scheduler starts the job's service when its time comes
            Robolectric.buildService(PlatformJobService.class).create().get().onStartJob(
                    new JobParameters(null, null, id, new PersistableBundle(), new Bundle(), null, 0, false, false, false, null, null, null));
            // The job runs on the job library's own thread, so its result is polled by id until
            // one is recorded.
            for (long end = System.currentTimeMillis() + 10000; JobManager.instance().getAllJobResults().get(id) == null; Thread.sleep(20)) {
                assertTrue(System.currentTimeMillis() < end);
            }
            assertEquals(Job.Result.SUCCESS, JobManager.instance().getAllJobResults().get(id));
            // The job created for the id must be of the class whose simple name is the tag.
            assertEquals(tag, JobManager.instance().getJob(id).getClass().getSimpleName());
        }
    }

    /**
     * Sends the boot broadcast and idles the main looper, so the receiver has run before the
     * caller checks anything.
     */
    private void boot() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
