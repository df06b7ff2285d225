/*
 * Drives the main screen's Share tab end to end under Robolectric. A recipient is picked from the
 * contacts provider or from a scanned My QR code, the share form is filled and confirmed with the
 * PIN, and then the tab's labels and the key list the server returns through DKC are checked. Most
 * tests start from firstStart through shareTab, which sets the field main that share and the tab
 * assertions read. The form-check and contact-search tests build their activities directly
 * instead. Every wait goes through until, which steps the app until a condition holds or twenty
 * seconds pass.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.brarora.digitalcarkey.AppStart;
import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.ui.activity.ContactSearchActivity;
import com.cn.brarora.digitalcarkey.ui.activity.DkDetailInfoActivity;
import com.cn.brarora.digitalcarkey.ui.activity.KeyShareActivity;
import com.cn.brarora.digitalcarkey.ui.activity.PinAuthActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.teldezo.digitalkeysdk.network.DKC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * Sharing the owner's car key from the main screen's Share tab, with the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppStart {

    /**
     * The main screen of the current test; only shareTab sets it, so share and any assertion on
     * main need shareTab to have run first.
     */
    private GMainActivity main;

    @Before
    public void camera() {
        // Declares the camera feature on the shadow package manager before each test, so code that
        // checks for a camera finds one.
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.camera", true);
    }

    /** The owner's first start, its Share tab first (the default), with a key shared meanwhile if so (the tab lists it on return); its first slot. */
    private View shareTab(boolean shared) throws Exception {
        // firstStart returns the main activity; the PIN given here is the one typePin enters later
        // in share and in the deletion test.
        main = firstStart("kim", "1234");
        if (shared) {
            shareSpareKey(UID);
            // The key is shared outside the UI, so the top activity is paused and resumed to make
            // the tab reload its list.
            launcher.task.get(launcher.task.size() - 1).pause().resume();
        }
        // Status 02 reads "1" with a share and "0" without; waiting for it ensures the tab has
        // loaded before its slot is returned.
        until(() -> text(main, R.id.tv_shared_status_02).equals(shared ? "1" : "0"));
        return main.findViewById(R.id.btn_go_share_01);
    }

    /** The phone's contacts provider, with rows of contact id, photo id, name and number. */
    private void contacts(Object[]... rows) {
        RoboCursor cursor = new RoboCursor();
        // Columns come in the order the rows give them: contact id as a string, photo id as a long
        // with 0 for none, name, and a number that may be null.
        cursor.setColumnNames(Arrays.asList(Phone.CONTACT_ID, Phone.PHOTO_ID, Phone.DISPLAY_NAME, Phone.NUMBER));
        cursor.setResults(rows);
        // The cursor is registered for Phone.CONTENT_URI, so queries on that URI return these
        // rows.
        shadowOf(context.getContentResolver()).setCursor(Phone.CONTENT_URI, cursor);
    }

    @Test
    public void sharesWithAContactForTwoYearsByNfcOnly() throws Exception {
        contacts(new Object[]{"1", 0L, "Park", "010-2222-3333"}, new Object[]{"2", 0L, "Lee", "010-5555-6666"});
        tap(shareTab(false));
        Activity form = runUntil(KeyShareActivity.class);
        form.findViewById(R.id.btn_connect_textview).performClick();
        Activity picker = runUntil(ContactSearchActivity.class);
        RecyclerView list = picker.findViewById(R.id.rv_contact_list);
        until(() -> list.getChildCount() == 2);
        // Child 1 is the second row, Lee, as the phone assertion below confirms.
        list.getChildAt(1).performClick();
        ok(picker);
        // The picker's result comes back to the same form instance, not a new one.
        assertEquals(form, runUntil(KeyShareActivity.class));
        assertEquals("010-5555-6666", text(form, R.id.et_sharer_phone));
        ((CheckBox) form.findViewById(R.id.cb_share_2_year)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_share_ble)).setChecked(false);
        share(form);

        // The DKC call log holds endpoint URLs; a call ending in reqPhoneKeyAuthorization.do shows
        // the share request reached the server.
        assertTrue(BackendServer.dkcCalls().stream().anyMatch(call -> call.endsWith("/reqPhoneKeyAuthorization.do")));
        // Slot 02 is the key whose share the tab's status 02 reports.
        JsonObject key = serverKey("02");
        assertEquals("03", key.get("permitRFU").getAsString());   // NFC doors and start
        String from = key.get("permitFromDate").getAsString();
        // With the two-year box checked, the to-date equals the from-date with its first four
        // characters, the year, raised by two and the rest unchanged.
        assertEquals((Integer.parseInt(from.substring(0, 4)) + 2) + from.substring(4), key.get("permitToDate").getAsString());
        // the tab lists the new share
        assertEquals("1", text(main, R.id.tv_shared_status_02));
        assertEquals("Lee", text(main, R.id.tv_share_name));
        assertEquals("010-5555-6666", text(main, R.id.tv_share_phone));
        assertEquals(main.getString(R.string.label_share_delete_d_day, 7), text(main, R.id.tv_share_status_info));   // no member yet
    }

    @Test
    public void sharesWithTheUserOfAMyQrCode() throws Exception {
        // the recipient, a member, shows the menu's "My QR" on their phone
        signIn("&id=lee&phone=01055556666");
        enrol("lee");
        Activity menu = Robolectric.buildActivity(GMenuListActivity.class).setup().get();
        // The code is read back from the menu's ImageView, so the share uses exactly what the
        // recipient's screen shows.
        Bitmap code = ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource takes; HybridBinarizer and QRCodeReader then yield the encoded text.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // Lee's login is cleared so that firstStart in shareTab signs kim in from nothing.
        CCSP.getInstance().clearLoginInfo(context);

        tap(shareTab(false));
        KeyShareActivity form = (KeyShareActivity) runUntil(KeyShareActivity.class);
        form.findViewById(R.id.btn_qr_code_textview).performClick();
        until(() -> form.findViewById(R.id.qrdecoderview).getVisibility() == View.VISIBLE);
        // The decoded text is fed straight to the form's scan callback, with no corner points,
        // since no camera frames run in the test.
        form.onQRCodeRead(read, null);
        assertEquals(View.GONE, form.findViewById(R.id.qrdecoderview).getVisibility());
        assertEquals("lee", text(form, R.id.et_sharer_name));
        assertEquals("010-5555-6666", text(form, R.id.et_sharer_phone));
        share(form);
        assertEquals("lee", text(main, R.id.tv_share_name));
        // A member recipient shows label_sharing instead of the deletion countdown that a
        // non-member gets.
        assertEquals(main.getString(R.string.label_sharing), text(main, R.id.tv_share_status_info));
    }

    @Test
    public void opensAShareWithItsPeriodAndRights() throws Exception {
        ((ViewGroup) shareTab(true)).getChildAt(0).performClick();
        Activity detail = runUntil(DkDetailInfoActivity.class);
        assertEquals("Kim", text(detail, R.id.tv_shared_name));
        assertEquals("010-9876-5432", text(detail, R.id.tv_shared_phone));
        assertEquals("2025.01.01 09:00", text(detail, R.id.tv_shared_start_date));
        assertEquals("2035.12.31 18:00", text(detail, R.id.tv_shared_end_date));
        // Command row 10 is checked by its label text only.
        assertEquals("Doors (remote)", ((TextView) detail.findViewById(R.id.layout_shared_command_10).findViewById(R.id.tv_command_name)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom_button).getVisibility());
    }

    @Test
    public void deletesAShareAfterThePin() throws Exception {
        // The cancel button is looked up inside the shared slot, so it belongs to the listed
        // share.
        shareTab(true).findViewById(R.id.btn_share_cancel).performClick();
        okDialog();
        typePin(runUntil(PinAuthActivity.class), "1234");
        // The message view is checked for null first because an earlier dialog without one may
        // still be the latest, and text would fail on it.
        until(() -> launcher.top() == main && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null
                && main.getString(R.string.share_key_delete_success_message).equals(text(ShadowDialog.getLatestDialog(), R.id.dialog_message)));
        okDialog();
        // The name view is gone from the tab once no share is listed.
        until(() -> main.findViewById(R.id.tv_share_name) == null);
        assertEquals("0", text(main, R.id.tv_shared_status_02));
        assertEquals("V", serverKey("02").get("keyStatus").getAsString());   // spare again
    }

    /** The form's checks: a contact without a number, a period that ends before it starts, two years, and the trunk only by remote. */
    @Test
    public void theFormChecksTheRecipientThePeriodAndTheRights() throws Exception {
        // The form is built directly, not through the tab, so the main vehicle is registered first
        // and its uid passed as vehicleUid.
        mainVehicle(UID, VIN);
        contacts(new Object[]{"3", 0L, "Choi", null});
        Activity form = Robolectric.buildActivity(KeyShareActivity.class, new Intent().putExtra("vehicleUid", UID)).setup().get();
        form.findViewById(R.id.btn_connect_textview).performClick();
        // With no launcher driving this test, the picker's Intent is taken from the shadow, the
        // picker is built by hand, and its result is delivered back with receiveResult.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ContactSearchActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_contact_list);
        until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        ok(picker);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Choi", text(form, R.id.et_sharer_name));
        // Choi has no number, so the form refuses its OK with alert_share_input.
        assertEquals(form.getString(R.string.alert_share_input), refusal(form));

        ((EditText) form.findViewById(R.id.et_sharer_phone)).setText("01077778888");
        String start = text(form, R.id.tv_share_start_day);
        form.findViewById(R.id.tv_share_end_day).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1 of the year before the start year is always earlier than the start day,
        // whatever today is.
        day.updateDate(Integer.parseInt(start.substring(0, 4)) - 1, 0, 1);
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date dialog's listener write the chosen end day into the form.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(R.string.alert_share_period), refusal(form));
        ((CheckBox) form.findViewById(R.id.cb_share_2_year)).setChecked(true);
        // Checking two years overrides the chosen end day with the start day two years on, and the
        // end day can no longer be picked.
        assertEquals((Integer.parseInt(start.substring(0, 4)) + 2) + start.substring(4), text(form, R.id.tv_share_end_day));
        assertFalse(form.findViewById(R.id.tv_share_end_day).isEnabled());

        CheckBox trunk = form.findViewById(R.id.cb_share_trunk);
        trunk.setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_share_ble)).setChecked(false);
        // Turning BLE off clears and disables the trunk, even though it was checked just before.
        assertFalse(trunk.isChecked() || trunk.isEnabled());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_ble_disable).getVisibility());
    }

    /** The message of the form's refusal on its OK. */
    private String refusal(Activity form) throws Exception {
        ok(form);
        // Waits until the refusal dialog is actually showing before its message is read.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String message = text(ShadowDialog.getLatestDialog(), R.id.dialog_message);
        // The dialog is dismissed so the next check starts with nothing on top.
        okDialog();
        return message;
    }

    @Test
    public void searchesContactsByTheInitialSoundsOfTheirNames() throws Exception {
        // Rows mix Hangul names, Latin names and a null number, to test each kind of match.
        contacts(new Object[]{"1", 0L, "김동수", "010-1111-2222"}, new Object[]{"2", 0L, "이영희", "010-3333-4444"},
                new Object[]{"3", 0L, "Kim", "010-5555-6666"}, new Object[]{"4", 0L, "Choi", null});
        Activity picker = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        // The adapter's item count is used rather than child views, as the rows may not be laid
        // out yet.
        until(() -> ((RecyclerView) picker.findViewById(R.id.rv_contact_list)).getAdapter().getItemCount() == 4);
        // ㄱㄷ matches 김동수 by the initial consonants of its syllables.
        assertEquals(Arrays.asList("김동수"), search(picker, "ㄱㄷ"));
        // ㅇ영ㅎ mixes initials with a full syllable and still matches 이영희.
        assertEquals(Arrays.asList("이영희"), search(picker, "ㅇ영ㅎ"));
        // KI in capitals matches Kim, so case is ignored.
        assertEquals(Arrays.asList("Kim"), search(picker, "KI"));
        // Numbers are searched too; 3333 occurs only in 이영희's number.
        assertEquals(Arrays.asList("이영희"), search(picker, "3333"));
        // The match count is shown in parentheses.
        assertEquals("(1)", text(picker, R.id.tv_search_result_count));
        assertEquals(Arrays.asList(), search(picker, "nu"));   // Choi has no number, "null" none either
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_no_data).getVisibility());
    }

    /** The names the picker lists for the word typed in its search box. */
    private List<String> search(Activity picker, String word) throws Exception {
        ((EditText) picker.findViewById(R.id.et_vehicle_search)).setText(word);
        RecyclerView list = picker.findViewById(R.id.rv_contact_list);
        // Waits for layout to settle and for every adapter item to have a child view, so the loop
        // reads all the matches and no stale rows.
        until(() -> !list.isLayoutRequested() && list.getAdapter().getItemCount() == list.getChildCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_contact_name)).getText().toString());
        }
        return names;
    }

    /** The share form's OK, the confirmation agreed, the PIN, then the success dialog's OK; back on the main screen. */
    private void share(Activity form) throws Exception {
        ok(form);
        // The confirmation dialog is recognised by its agreement checkbox; its OK needs the box
        // checked first.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cb_agreement) != null);
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_agreement)).setChecked(true);
        okDialog();
        typePin(runUntil(PinAuthActivity.class), "1234");
        // Success is the next dialog on the form, the one without the agreement box.
        until(() -> launcher.top() == form && ShadowDialog.getLatestDialog().findViewById(R.id.cb_agreement) == null);
        okDialog();
        assertEquals(main, runUntil(GMainActivity.class));
        // The tab has reloaded once status 02 no longer reads "0".
        until(() -> !text(main, R.id.tv_shared_status_02).equals("0"));
    }

    private JsonObject serverKey(String index) throws Exception {
        // Asks the server for the vehicle's phone keys and returns the one whose uidKeyIndex
        // matches, or null when none does.
        for (JsonElement key : DKC.reqDKCPhoneKeyList(context, UID).call().getAsJsonArray("resPhoneKeyInfoList")) {
            if (key.getAsJsonObject().get("uidKeyIndex").getAsString().equals(index)) {
                return key.getAsJsonObject();
            }
        }
        return null;
    }

    private static void ok(Activity activity) {
        // Looking btn_ok up inside ll_bottom_button picks the OK of that bar.
        activity.findViewById(R.id.ll_bottom_button).findViewById(R.id.btn_ok).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the app until done, its clock going on when it is idle (frames, delayed reloads). */
    private void until(BooleanSupplier done) throws Exception {
        // The deadline is twenty seconds of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // When there is no launcher or launcher.step() returns false, the main looper's clock
            // moves on 10 ms so delayed posts fire, and the thread sleeps 10 ms so background work
            // can progress.
            if (launcher == null || !launcher.step()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        }
    }
}
