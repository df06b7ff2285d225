package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for Android's launcher, activity manager and permission dialog under Robolectric, which
 * starts no activity by itself: it sends the manifest's MAIN/LAUNCHER intent, runs each activity
 * the app starts on top of the one showing, runs the services it starts (one instance of each, which
 * takes each start until it is stopped), hands a finished activity's result back to the one
 * that asked for it, and grants the permissions the app asks for, as a user who allows them.
 */
public class Launcher {

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSIONS_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** The task's activities, the top last, with the intent and request code each was started with. */
    public final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
    /** every activity started, in order */
    public final List<Class<? extends Activity>> history = new ArrayList<>();
    /** every service created, in order */
    public final List<Service> services = new ArrayList<>();
    /** the services running, by class name */
    private final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();

    /** The launcher intent of the app, sent as the launcher sends it, on a phone with NFC and Bluetooth on. */
    public static Launcher launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Launcher launcher = new Launcher();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launcher.start(new ShadowActivity.IntentForResult(intent, -1));
        return launcher;
    }

    public Activity top() {
        return task.isEmpty() ? null : task.get(task.size() - 1).get();
    }

    /** Runs the app until the top activity matches or nothing has happened for quietMillis; the top then. */
    public Activity runUntil(Predicate<Activity> done, long quietMillis) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (!task.isEmpty() && !done.test(top()) && System.currentTimeMillis() - quietSince < quietMillis) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(20);
            }
        }
        return top();
    }

    /** One turn: the main looper's work, then the starts, stops, finishes and permission requests; true if any. */
    public boolean step() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = task.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
        if (started != null) {
            start(started);
            return true;
        }
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            // a running service takes the start; another is created first
            String name = service.getComponent().getClassName();
            if (!running.containsKey(name)) {
                try {
                    running.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.add(running.get(name).get());
            }
            // Android gives each start a new, rising start ID, which stopSelfResult checks against
            // the latest; here every start gets flags 0 and start ID 1.
            running.get(name).startCommand(0, 1);
            return true;
        }
        service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        if (service != null) {
            stop(service.getComponent().getClassName());
            return true;
        }
        for (String name : new ArrayList<>(running.keySet())) {
            if (shadowOf(running.get(name).get()).isStoppedBySelf()) {
                stop(name);
                return true;
            }
        }
        for (int i = task.size() - 1; i >= 0; i--) {
            Activity activity = task.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                finish(i);
                return true;
            }
        }
        return false;
    }

    /** The app's process ends: its activities and services are destroyed, as Android does when it reclaims the process. */
    public void end() {
        for (int i = task.size() - 1; i >= 0; i--) {
            if (!task.get(i).get().isDestroyed()) {
                task.get(i).pause().stop().destroy();
            }
        }
        task.clear();
        starts.clear();
        for (String name : new ArrayList<>(running.keySet())) {
            stop(name);
        }
        services.clear();
    }

    /** A stopped service is destroyed; the next start creates it again. */
    private void stop(String name) {
        ServiceController<? extends Service> service = running.remove(name);
        if (service != null) {
            service.destroy();
        }
    }

    private void start(ShadowActivity.IntentForResult started) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent intent = started.intent;
        if (PERMISSIONS.equals(intent.getAction())) {
            // the permission dialog: the user allows them all
            String[] names = intent.getStringArrayExtra(PERMISSIONS_NAMES);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            int[] granted = new int[names.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK,
                    new Intent().putExtra(PERMISSIONS_NAMES, names).putExtra(PERMISSIONS_RESULTS, granted));
            return;
        }
        if (!task.isEmpty()) {
            // Android also stops the activity underneath once a full-screen one covers it; here it
            // is only paused, so it stays started until it finishes or the process ends.
            task.get(task.size() - 1).pause();
        }
        Class<? extends Activity> type;
        try {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        starts.add(started);
        history.add(type);
        // Every start pushes a new instance; launch modes and intent flags such as
        // FLAG_ACTIVITY_CLEAR_TOP, which Android honours, are ignored here.
        task.add(Robolectric.buildActivity(type, intent).setup());
    }

    private void finish(int i) {
        ActivityController<? extends Activity> finished = task.remove(i);
        ShadowActivity.IntentForResult started = starts.remove(i);
        Activity activity = finished.get();
        if (!activity.isDestroyed()) {
            finished.pause().stop().destroy();
        }
        if (i > 0 && started.requestCode >= 0) {
            shadowOf(task.get(i - 1).get()).receiveResult(started.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        if (i == task.size() && i > 0) {
            task.get(i - 1).resume();
        }
    }
}
