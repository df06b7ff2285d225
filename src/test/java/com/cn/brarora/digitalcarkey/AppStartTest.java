package com.cn.brarora.digitalcarkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GWebviewCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start from the launcher intent, with the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppStart {

    @Test
    public void firstStartSignsInEnrolsAndSyncsToTheMainVehicle() throws Exception {
        GMainActivity main = firstStart("kim", "1234");
        assertEquals(UID, MyDataStorage.getInstance(main).mainVehicleInfo.getUid());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() throws Exception {
        firstStart("kim", "1234");
        GMainActivity main = laterStart();
        assertEquals(GMainActivity.class, main.getClass());
        assertFalse(launcher.history.contains(GWebviewCommonActivity.class));
        assertEquals(UID, MyDataStorage.getInstance(main).mainVehicleInfo.getUid());
    }
}
