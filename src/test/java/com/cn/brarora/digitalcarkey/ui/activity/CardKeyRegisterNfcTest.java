package com.cn.brarora.digitalcarkey.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cn.brarora.digitalcarkey.R;
import com.teldezo.digitalkeysdk.nfc.NfcTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The card key registered over NFC (the menu's NFC choice): the phone's key held on the car's reader.
 */
@RunWith(RobolectricTestRunner.class)
public class CardKeyRegisterNfcTest extends NfcTestBase {

    @Test
    public void theCarsReaderWaitsForTheCardOnceThePhoneKeyIsChecked() throws Exception {
        keyedPhone();
        // The screen starts in NFC mode, with no Bluetooth scan.
        CardKeyRegisterActivity screen = Robolectric.buildActivity(CardKeyRegisterActivity.class,
                new Intent().putExtra("isNfcMode", true)).setup().get();
        assertEquals(DONE, hex(car.tap()));
        // The main looper is idled so the reader's result reaches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutCardkeyRegSucc).getVisibility());
        // Registration mode: the reader waits for the card and the door stays locked.
        assertTrue(car.cardKeyWaiting && car.locked);

        // the result ended the registration mode: the next tap opens the door
        car.tap();
        assertTrue(!car.cardKeyWaiting && !car.locked);
    }
}
