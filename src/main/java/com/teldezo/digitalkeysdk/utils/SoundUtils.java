/*
 * Stores the sound-on setting in the private preferences file "effect", which HapticUtils shares
 * through prefs; a setting never saved reads as true.
 */
package com.teldezo.digitalkeysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the key's actions sound, as the user set it.
 */
public class SoundUtils {

    private static final String KEY = "soundEffect";

    public static boolean loadSoundEffect(Context context) {
        return prefs(context).getBoolean(KEY, true);
    }

    public static void saveSoundEffect(Context context, boolean enabled) {
        // apply updates the in-memory value at once and writes the file in the background.
        prefs(context).edit().putBoolean(KEY, enabled).apply();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("effect", Context.MODE_PRIVATE);
    }
}
