package com.cn.brarora.digitalcarkey.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityWebviewCommonBinding;
import com.cn.brarora.digitalcarkey.ui.activity.main.TsAuthWebViewActivity;
import com.cn.brarora.digitalcarkey.ui.dialog.SimpleAlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base of the app's screens: a layout bound through the app's data-binding mapper with its
 * included progress overlay, the web fragment, and a worker waiting for the PIN screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void webScreenBindsItsLayoutAndShowsTheProgressOverlay() {
        Intent intent = new Intent().putExtra("htmlBody", "<p>terms</p>");
        TsAuthWebViewActivity activity = Robolectric.buildActivity(TsAuthWebViewActivity.class, intent).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        ActivityWebviewCommonBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
        assertNotNull(binding.progressLayout);
        assertNotNull(findWebView(activity.findViewById(R.id.fragmentHodler)));

        View overlay = activity.findViewById(R.id.progressLayout);
        assertEquals(View.GONE, overlay.getVisibility());
        activity.showProgressDialog(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        activity.showProgressDialog(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void workerWaitsForThePinScreensResult() throws Exception {
        SimpleAlertActivity activity = Robolectric.buildActivity(SimpleAlertActivity.class).setup().get();
        AtomicBoolean result = new AtomicBoolean();
        Thread worker = new Thread(() -> {
            try {
                result.set(activity.myWait());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        worker.start();
        worker.join(200);
        assertTrue(worker.isAlive());

        activity.startActivityForResult(new Intent(activity, PinAuthActivityStandIn.class), 1);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        worker.join(2000);
        assertFalse(worker.isAlive());
        assertTrue(result.get());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Any activity stands for the PIN screen: only its result matters here. */
    public static class PinAuthActivityStandIn extends Activity {
    }
}
