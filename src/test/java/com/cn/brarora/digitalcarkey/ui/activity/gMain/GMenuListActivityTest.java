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
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.AppTestBase;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.ui.activity.ProtocolViewerActivity;
import com.cn.brarora.digitalcarkey.ui.activity.main.ProfileViewerActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GMenuListActivityTest extends AppTestBase {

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
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        Activity menu = Robolectric.buildActivity(GMenuListActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(menu);

        menu.findViewById(R.id.btn_profile_edit3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        offMainThread(() -> {
            while (!ProfileViewerActivity.hasProfileImage(context) || !serverHasPicture()) {
                Thread.sleep(20);
            }
            return null;
        });

        menu.findViewById(R.id.iv_profile_image).performClick();
        assertEquals(ProfileViewerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(ProfileViewerActivity.class).setup();

        menu.findViewById(R.id.btn_profile_edit3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        offMainThread(() -> {
            while (serverHasPicture() || !ProfileViewerActivity.loadDefault(context)) {
                Thread.sleep(20);
            }
            return null;
        });
        assertFalse(ProfileViewerActivity.hasProfileImage(context));
    }

    /** The menu's links to the guide, the settings, the service information and the hidden protocol log open their screens. */
    @Test
    public void linksOpenTheirScreens() throws Exception {
        enrol("song");
        Activity menu = Robolectric.buildActivity(GMenuListActivity.class).setup().get();
        int[] links = {R.id.btn_tutorial_linearlayout, R.id.btn_setting_linearlayout, R.id.btn_svcinfo_linearlayout, R.id.btn_test_linearlayout};
        Class<?>[] screens = {GUserGuideActivity.class, GSettingActivity.class, GServiceActivity.class, ProtocolViewerActivity.class};
        for (int i = 0; i < links.length; i++) {
            menu.findViewById(links[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertFalse(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get().isFinishing());
        }
    }
}
