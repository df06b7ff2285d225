/*
 * Registers a card key over Bluetooth from the menu. A user signed in directly through GA picks
 * the Bluetooth choice in the menu's card key dialog. That opens CardKeyRegisterActivity with
 * isNfcMode false. The screen scans until the car from CarLinkTestBase advertises, connects, and
 * ends with the car's reader waiting for a card.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.AppTestBase;
import com.cn.brarora.digitalcarkey.network.GA;
import com.cn.brarora.digitalcarkey.storage.DatabaseHolder;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMenuListActivity;
import com.teldezo.digitalkeysdk.bluetooth.CarLinkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The owner of the main vehicle (the car stand-in in reach, not yet connected) signed in to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CardKeyRegisterActivityTest extends CarLinkTestBase {

    /** From the menu over Bluetooth: the car is looked for and connected, then its reader waits for the card. */
    @Test
    public void registersACardKeyOverBluetooth() throws Exception {
        // The app database is opened before the sign-in below, which stores the session in it.
        DatabaseHolder.getInstance().openDatabase(context);
        Uri signedIn = AppTestBase.follow(GA.getInstance().getSigninUrl(context) + "&id=kim");
        // checkEnroll needs an activity to start screens from, so a bare Activity is built for it.
        GA.getInstance().checkEnroll(Robolectric.buildActivity(Activity.class).setup().get(),
                signedIn.getQueryParameter("code"), signedIn.getQueryParameter("scope"));
        GMenuListActivity menu = Robolectric.buildActivity(GMenuListActivity.class).setup().get();
        // Item 1 of the dialog is the Bluetooth choice. The started intent must carry isNfcMode
        // false; false is checked against a default of true, so a missing extra also fails.
        menu.findViewById(R.id.btn_nfc_card_key_linearlayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("isNfcMode", true));

        CardKeyRegisterActivity screen = Robolectric.buildActivity(CardKeyRegisterActivity.class, intent).setup().get();
        // Before the car advertises, the status line must show the scanning message.
        pump();
        assertEquals(screen.getString(R.string.info_ble_scanning), ((TextView) screen.findViewById(R.id.tv_rke_cmd1)).getText().toString());
        car.advertise();
        // waitFor polls until the success layout is visible, which needs the scan, the connection
        // and the card key command to finish.
        waitFor(() -> screen.findViewById(R.id.layoutCardkeyRegSucc).getVisibility() == View.VISIBLE);
        assertTrue(car.cardKeyWaiting);
    }
}
