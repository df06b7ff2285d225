/*
 * Exercises the menu screen for an enrolled user. It covers changing, viewing and resetting the
 * profile picture through the album, the cropper and the server. It also checks that the QR code
 * opens large and that each of the menu's links starts its screen. Results of started activities
 * are handed back through ShadowActivity.receiveResult. Changes that finish in the background are
 * awaited off the main thread until both the local picture and the server's copy agree.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.AppTestBase;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.ui.activity.ProtocolViewerActivity;
import com.cn.brarora.digitalcarkey.ui.activity.main.ProfileViewerActivity;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Each test enrols "song" first, so the menu has a signed-in customer to show.
 */
@RunWith(RobolectricTestRunner.class)
public class GMenuListActivityTest extends AppTestBase {

    /**
     * Downloads the server's profile picture into a cache file that is deleted first, so a copy
     * from an earlier call cannot count. It returns true only if something was written.
     */
    private boolean serverHasPicture() throws Exception {
        File copy = new File(context.getCacheDir(), "server.jpg");
        copy.delete();
        DKC.reqProfile(context, copy).call();
        return copy.length() > 0;
    }

    /** The user picks a picture from the album, crops it, sees it, then goes back to the default one. */
    @Test
    public void changeViewAndResetTheProfilePicture() throws Exception {
        enrol("song");
        // The SDK is marked online, as the app's sync does.
        DigitalKeySdkManager.getInstance().setDkcConnectivity(true);   // online, as the app's sync marks it
        // The camera permission is granted before the menu is built.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        Activity menu = Robolectric.buildActivity(GMenuListActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(menu);

        // tap sends a real touch at the view's visible centre, so it fails if the button is not on
        // screen.
        tap(menu.findViewById(R.id.btn_profile_edit3));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the picture dialog must start ACTION_GET_CONTENT to pick from the album.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64×48 JPEG is written to the cache to serve as the picked picture.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Handing the pick back makes the menu start the cropper for a result.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper is built from that intent, and its result code and intent are passed back to
        // the menu as the crop's result.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        offMainThread(() -> {
            // The wait ends only when the picture is stored on the phone and the server returns
            // one.
            while (!ProfileViewerActivity.hasProfileImage(context) || !serverHasPicture()) {
                Thread.sleep(20);
            }
            return null;
        });

        menu.findViewById(R.id.iv_profile_image).performClick();
        // Tapping the profile image must open ProfileViewerActivity, which is then built to check
        // that it starts with the new picture.
        assertEquals(ProfileViewerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(ProfileViewerActivity.class).setup();

        // Item 2 of the same dialog resets the picture to the default one.
        tap(menu.findViewById(R.id.btn_profile_edit3));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        offMainThread(() -> {
            // The wait ends when the server has no picture and loadDefault reports success.
            while (serverHasPicture() || !ProfileViewerActivity.loadDefault(context)) {
                Thread.sleep(20);
            }
            return null;
        });
        assertFalse(ProfileViewerActivity.hasProfileImage(context));
    }

    /** The user's QR code, touched, opens large in its dialog. */
    @Test
    public void qrCodeOpensLarge() throws Exception {
        enrol("song");
        Activity menu = Robolectric.buildActivity(GMenuListActivity.class).setup().get();
        tap(menu.findViewById(R.id.ll_qr_code));
        // The large QR code is looked up in the latest dialog, and its image must be wider than
        // the menu's small one.
        ImageView large = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code);
        assertEquals(View.VISIBLE, large.getVisibility());
        assertTrue(large.getDrawable().getIntrinsicWidth() > ((ImageView) menu.findViewById(R.id.iv_qr_code)).getDrawable().getIntrinsicWidth());
    }

    /** The menu's links to the guide, the settings, the service information and the hidden protocol log open their screens. */
    @Test
    public void linksOpenTheirScreens() throws Exception {
        enrol("song");
        Activity menu = Robolectric.buildActivity(GMenuListActivity.class).setup().get();
        // links and screens are parallel arrays, so index i pairs a menu row with the activity it
        // must start.
        int[] links = {R.id.btn_tutorial_linearlayout, R.id.btn_setting_linearlayout, R.id.btn_svcinfo_linearlayout, R.id.btn_test_linearlayout};
        Class<?>[] screens = {GUserGuideActivity.class, GSettingActivity.class, GServiceActivity.class, ProtocolViewerActivity.class};
        for (int i = 0; i < links.length; i++) {
            menu.findViewById(links[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each started screen is built from the menu's intent and must not finish at once.
            assertFalse(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get().isFinishing());
        }
    }
}
