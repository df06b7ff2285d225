package com.teldezo.digitalkeysdk.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Tells the user that the car took a command: vibration and a beep, each as the user set it.
 */
public class EffectUtil {

    private static final long PULSE_MS = 100;

    public static void effect(Context context) {
        effect(context, 1, 1);
    }

    /**
     * @param vibrations how many pulses of vibration
     * @param beeps      how many beeps
     */
    public static void effect(Context context, int vibrations, int beeps) {
        if (HapticUtils.loadHapticEffect(context)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Android reads the pattern as wait, on, wait, on, so 2 vibrations give 100 ms waits
            // and pulses alternating.
            long[] pattern = new long[vibrations * 2];
            for (int i = 0; i < pattern.length; i++) {
                pattern[i] = PULSE_MS;
            }
            // A repeat index of -1 plays the pattern once.
            vibrator.vibrate(pattern, -1);
        }
        if (SoundUtils.loadSoundEffect(context)) {
            // The beep uses the notification stream, so it follows the notification volume.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            // Any beeps above 1 give the double beep; 0 or 1 give a single beep.
            tone.startTone(beeps > 1 ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_BEEP);
        }
    }
}
