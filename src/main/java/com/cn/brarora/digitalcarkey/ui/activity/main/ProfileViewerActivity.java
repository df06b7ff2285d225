/*
 * Shows the logged-in user's name and, when a custom profile image is stored, shows that image in
 * a zoomable view whose overlay layout toggles on each single tap. Static helpers keep the profile
 * state in default SharedPreferences under three keys: the image path, a flag meaning the default
 * picture is in use, and a first-run flag. The default flag gates the others: while it is true,
 * loadProfile returns null and hasProfileImage returns false, whatever path or file exists.
 */
package com.cn.brarora.digitalcarkey.ui.activity.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityProfileViewerBinding;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.UserProfile;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.cn.brarora.digitalcarkey.utils.yutils.yFile;
import com.davemorrissey.labs.subscaleview.ImageSource;

import java.io.File;

public class ProfileViewerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops after the base setup when isExitApp is set, before any layout is created.
        if (isExitApp) return;
        ActivityProfileViewerBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_profile_viewer, null, false);
        setContentView(binding.getRoot());

        UserProfile profile = CCSP.getInstance().getLoginInfo(this).getProfile();
        binding.tvProfileName.setText(profile.getName());
        String path = ProfileViewerActivity.loadProfile(this);
        // Without a custom image, neither the image nor the tap toggle is set up.
        if (path != null) {
            binding.ivProfileImage.setImage(ImageSource.uri(path));
            final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    int visibility = binding.layoutProfileImage.getVisibility();
                    binding.layoutProfileImage.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
                    return super.onSingleTapUp(e);
                }
            });
            // The gesture detector only observes the events. Returning the view's own onTouchEvent
            // keeps its normal touch handling, such as pan and zoom, working.
            binding.ivProfileImage.setOnTouchListener((v, event) -> {
                gestureDetector.onTouchEvent(event);
                return v.onTouchEvent(event);
            });
        }
        ViewPressEffectHelper.attach(binding.btnClose);
    }

    public void onClick(View view) {
        this.finish();
    }

    public static void clearProfile(Context context) {
        String path = ProfileViewerActivity.loadProfile(context);
        // This runs before the flag reset below. If the default flag is already true, loadProfile
        // returns null and no file is deleted.
        if (!TextUtils.isEmpty(path)) {
            yFile.RmFile(path);
        }
        ProfileViewerActivity.saveProfile(context, null);
        ProfileViewerActivity.saveDefault(context, true);
    }

    public static boolean hasProfileImage(Context context) {
        boolean isDefault = ProfileViewerActivity.loadDefault(context);
        if (isDefault) {
            return false;
        } else {
            File profileFile = getProfileFile(context);
            return profileFile != null && profileFile.exists();
        }
    }

    public static File getProfileFile(Context context) {
        // Fixed location under the app's private files directory, e.g.
        // <filesDir>/profile/profile.jpg. Every call creates the parent folder as a side effect.
        File profileFile = new File(context.getFilesDir(), "/profile/profile.jpg");
        yFile.makeDir(profileFile.getParentFile());
        return profileFile;
    }

    public static String loadProfile(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored path, or null if it was never saved or was cleared by clearProfile.
        String def = prefs.getString("profile_path", null);
        if (ProfileViewerActivity.loadDefault(context)) {
            return null;
        } else return def;
    }

    public static void saveProfile(Context context, String path) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("profile_path", path);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public static boolean loadDefault(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // True until saveDefault(context, false) is called, so a fresh install counts as using the
        // default picture.
        return prefs.getBoolean("profile_default", true);
    }

    public static void saveDefault(Context context, boolean isDefault) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("profile_default", isDefault);
        editor.apply();
    }

    public static boolean loadFirst(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // True until saveFirst has been called once, and nothing here sets it back to true.
        return prefs.getBoolean("profile_first", true);
    }

    public static void saveFirst(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("profile_first", false);
        editor.apply();
    }

}
