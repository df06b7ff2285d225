package com.teldezo.digitalkeysdk.utils;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

/**
 * Encodings shared by the SDK's messages.
 */
public class SDKUtils {

    /**
     * The digits of a phone number packed two a byte (BCD), padded with F to whole bytes:
     * "010-123-4567" gives 01 01 23 45 67 and "010-1234-5678" gives 01 01 23 45 67 8F.
     */
    public static byte[] phoneNumberEncodingForDkc(String phoneNumber) {
        // Dashes, spaces and any other non-digits are stripped; a null number is treated as having
        // no digits.
        String digits = phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9]", "");
        // The F makes the length even, so stringToHex gets whole bytes and does not throw on an
        // odd length.
        return HexStringConverter.stringToHex(digits.length() % 2 == 0 ? digits : digits + "F");
    }

    /**
     * The phone number for the car: its digits in BCD as for the server, padded with F to 8
     * bytes; no number gives 8 bytes of FF.
     */
    public static byte[] phoneNumberEncodingForIau(String phoneNumber) {
        String digits = phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9]", "");
        StringBuilder padded = new StringBuilder(digits);
        // Shorter numbers are padded and longer ones cut to 16 digits: "01012345678" becomes 01 01
        // 23 45 67 8F FF FF.
        while (padded.length() < 16) {
            padded.append('F');
        }
        return HexStringConverter.stringToHex(padded.substring(0, 16));
    }

    /**
     * A server date "yyyyMMddHHmmss" in BCD, 7 bytes: "20250102030405" gives 20 25 01 02 03 04 05.
     */
    public static byte[] dateEncoding(String date) {
        // There is no length check; an odd-length string gains a leading 0, which shifts every
        // field.
        return MyBCD8421.decToBCD(date);
    }

    /**
     * A dialog's width: the screen's less 24 dp on each side.
     */
    public static int getDialogWidth(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 1080 px at density 3.0 gives 1080 - 144 = 936 px.
        return context.getResources().getDisplayMetrics().widthPixels - (int) (48 * density);
    }

    /**
     * The view takes no click for half a second.
     */
    public static void blockDoubleClick(final View view) {
        view.setClickable(false);
        // The re-enable is posted through the view, so it runs on the UI thread.
        view.postDelayed(() -> view.setClickable(true), 500);
    }

    /**
     * Sends the view a touch-up, as if the finger left it.
     */
    public static void programmaticallyTouchUpEvent(View view) {
        long now = SystemClock.uptimeMillis();
        // An UP at (0, 0) with no matching DOWN; the event is recycled after dispatch and must not
        // be kept.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
