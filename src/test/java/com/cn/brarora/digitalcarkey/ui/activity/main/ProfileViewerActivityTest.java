package com.cn.brarora.digitalcarkey.ui.activity.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ProfileViewerActivityTest {

    /** The profile picture's folder is made, not the picture: with none saved there is none to show. */
    @Test
    public void noPictureWhenNoneWasSaved() {
        Context context = RuntimeEnvironment.getApplication();
        // The folder is checked because it should exist even when no picture was ever saved.
        ProfileViewerActivity.saveDefault(context, false);
        File file = ProfileViewerActivity.getProfileFile(context);
        // getParentFile() is dereferenced directly, so the profile file must always have a parent
        // folder.
        assertTrue(file.getParentFile().isDirectory());
        // An existing folder alone must not count as a saved picture.
        assertFalse(ProfileViewerActivity.hasProfileImage(context));
    }
}
