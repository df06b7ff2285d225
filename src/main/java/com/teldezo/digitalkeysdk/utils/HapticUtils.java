package com.teldezo.digitalkeysdk.utils;

import android.content.Context;

/**
 * Whether the key's actions vibrate, as the user set it.
 */
public class HapticUtils {

    private static final String KEY = "hapticEffect";

    public static boolean loadHapticEffect(Context context) {
        // Defaults to true, so vibration stays on until the user turns it off; this uses
        // SoundUtils' "effect" file.
        return SoundUtils.prefs(context).getBoolean(KEY, true);
    }

    public static void saveHapticEffect(Context context, boolean enabled) {
        SoundUtils.prefs(context).edit().putBoolean(KEY, enabled).apply();
    }
}
