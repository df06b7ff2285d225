/*
 * Checks the protocol log screen after register() has run an exchange between the car's reader and
 * the phone's key. ProtocolViewerActivity fills its list off the main thread with two rows per
 * APDU pair, newest first. Tapping row 0 opens DetailViewerActivity on the newest row, whose next
 * and previous buttons move through the log.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.brarora.digitalcarkey.R;
import com.teldezo.digitalkeysdk.nfc.NfcTestBase;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The protocol log of the car's reader and the phone's key, after their exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolViewerActivityTest extends NfcTestBase {

    @Test
    public void listsTheExchangeNewestFirstAndShowsEachApdu() throws Exception {
        register();
        // The list fills asynchronously, so offMainThread polls its count while the main thread
        // stays free to deliver the rows.
        ProtocolViewerActivity viewer = Robolectric.buildActivity(ProtocolViewerActivity.class).setup().get();
        ListView list = viewer.findViewById(R.id.listView);
        offMainThread(() -> {
            while (list.getCount() == 0) {
                Thread.sleep(20);
            }
            return null;
        });
        // each of the reader's commands and the phone's answer
        assertEquals(2 * car.apdus.size(), list.getCount());

        // Row 0 is the newest, so the detail screen opens on the reader's last APDU exchange.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        DetailViewerActivity detail = Robolectric.buildActivity(DetailViewerActivity.class, intent).setup().get();
        TextView data = detail.findViewById(R.id.dataTextView);
        // Each entry of car.apdus holds the command at [0] and the phone's answer at [1]. Because
        // the answer is newest, it is what row 0 shows.
        byte[][] last = car.apdus.get(car.apdus.size() - 1);
        offMainThread(() -> {
            while (data.getText().length() == 0) {
                Thread.sleep(20);
            }
            return null;
        });
        assertEquals(HexStringConverter.hexToString(last[1]), data.getText().toString());
        // the newest row has no next; the previous one is the row before it
        detail.findViewById(R.id.nextButton).performClick();
        // Next on the newest row changes nothing, while Previous moves back one row to the command
        // of the same exchange.
        assertEquals(HexStringConverter.hexToString(last[1]), data.getText().toString());
        detail.findViewById(R.id.PreviousButton).performClick();
        assertEquals(HexStringConverter.hexToString(last[0]), data.getText().toString());
    }
}
