/*
 * Tests the vehicle list screen: its stored order, a drag reorder and save, choosing the main
 * vehicle, and search and sort by name. cars() puts up to four cars on the server and into the
 * SDK's vehicle store, and order() reads the store's order back so the tests can compare it with
 * VINS. The screen is built with setup() and driven through its adapter and buttons. Results are
 * read from VehicleController, MyDataStorage and the activity's result code.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;


import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.AppTestBase;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor.GVehicleListAdapter;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.IssueFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.teldezo.digitalkeysdk.storage.VehicleDataState;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GVehicleListActivityTest extends AppTestBase {

    /**
     * Index i in cars() gives car i its VIN, a name running from Car D down to Car A, and its
     * share type, so count may be at most 4.
     */
    private static final String[] VINS = {"KMHXX00XXXX000001", "KMHXX00XXXX000002", "KMHXX00XXXX000003", "KMHXX00XXXX000004"};

    /**
     * The VINs in the order VehicleController.getVehicleList returns them, which the assertions
     * take to be the list's order.
     */
    private List<String> order() {
        List<String> vins = new ArrayList<>();
        for (VehicleInfo v : VehicleController.getInstance().getVehicleList()) {
            vins.add(v.getVin());
        }
        return vins;
    }

    /** The owner's car and others shared with the user in the list, the third one's share expired, named D, C, B, A. */
    private void cars(int count) throws Exception {
        JsonArray list = new JsonArray();
        for (int i = 0; i < count; i++) {
            // Each plate is registered with the server before the car's JSON entry is built.
            DKC.reqRegistVrn(context, "12A345" + i, VINS[i]).call();
            JsonObject car = new JsonObject();
            car.addProperty("carUid", "UID000000000" + i);
            car.addProperty("carVin", VINS[i]);
            // 'D' - i gives Car D, C, B and A for i = 0 to 3, the reverse of VIN order, so sorting
            // by name reverses the list.
            car.addProperty("carName", "Car " + (char) ('D' - i));
            car.addProperty("carShare", i == 0 ? "O" : "S");
            car.addProperty("issuCarKey", "Y");
            car.addProperty("permitFromDate", "20200101000000");
            // Only car 2's permit end lies in the past; the other cars run to the far limit.
            car.addProperty("permitToDate", i == 2 ? "20210101000000" : "99991231235959");
            car.addProperty("permitRFU", "7f");
            car.addProperty("cxpAuthYn", "Y");
            list.add(car);
        }
        if (SDKDatabaseHolder.getInstance().isOpen()) {
            SDKDatabaseHolder.getInstance().getDatabase().close();   // the cars of an earlier test
        }
        SDKDatabaseHolder.getInstance().openDatabase(context);
        VehicleController.getInstance().syncVehicleList(context, list);
    }

    /** A hand-made order keeps ended shares last, each time it is applied. */
    @Test
    public void handMadeOrderKeepsEndedSharesLast() throws Exception {
        enrol("lee");
        cars(3);
        // Sets the stored order type to 1, the hand-made order this test checks.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("vehicleListOrderType", 1).apply();
        for (int i = 0; i < 3; i++) {
            VehicleInfo car = VehicleController.getInstance().getVehicleInfo(VINS[i]);
            // (i + 1) % 3 + 1 gives 2, 3 and 1 for cars 0, 1 and 2, so the expired car 2 starts
            // out first in the hand-made order.
            car.sortOder = (i + 1) % 3 + 1;
            car.dataState = i == 2 ? VehicleDataState.EXPIRED : car.dataState;
            VehicleController.getInstance().addVehicle(car);
        }
        // Applied twice: after the second run, the expired car must still be third with sortOder
        // 10001.
        GVehicleListActivity.resetCarOrder(context);
        GVehicleListActivity.resetCarOrder(context);
        assertEquals(VINS[2], order().get(2));
        assertEquals(10001, VehicleController.getInstance().getVehicleInfo(VINS[2]).sortOder);
    }

    /** The card of the list's item as the laid-out list shows it, scrolled to it. */
    private static View card(RecyclerView list, int position) {
        // Scrolling and idling let the RecyclerView bind that position; a null holder means no
        // card was made for it.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no room for the card " + position, holder);
        return holder.itemView.findViewById(R.id.rl_vehicle_info);
    }

    /** The user drags a car to the top and saves, opens a car's detail, then makes the other car the main one. */
    @Test
    public void reorderAndSetTheMainVehicle() throws Exception {
        enrol("lee");
        cars(3);
        // a phone the user touches: a search box shown again does not take the focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        GVehicleListActivity screen = Robolectric.buildActivity(GVehicleListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.container);
        GVehicleListAdapter adapter = (GVehicleListAdapter) list.getAdapter();
        // Before any edit, the owner's car 0 heads the list.
        assertEquals(VINS[0], adapter.getItem(0).getVin());

        screen.findViewById(R.id.tv_vehicle_edit).performClick();
        // Moves the item at position 1 to position 0, as a drag does; saving stores the order, so
        // car 1 comes first in the store.
        adapter.onItemMove(1, 0);
        screen.findViewById(R.id.tv_edit_list_save).performClick();
        assertEquals(VINS[1], order().get(0));

        // the owner's car, its key not issued yet, opens its detail with the key's issue
        shadowOf(screen).clearNextStartedActivities();   // the sync the list starts with
        // After the move, position 1 holds car 0; its card opens the detail screen for result, and
        // the detail shows the issue page.
        tap(card(list, 1));
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        GVehicleInfoActivity info = Robolectric.buildActivity(GVehicleInfoActivity.class, detail).setup().get();
        assertEquals(IssueFragment.class, info.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        // The top card is now car 1; tapping it asks whether to make it the main vehicle, and the
        // dialog's OK confirms.
        tap(card(list, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Half a second off the main thread before the main vehicle and the result code are
        // checked.
        offMainThread(() -> {
            Thread.sleep(500);
            return null;
        });
        assertEquals(VINS[1], MyDataStorage.getInstance(context).mainVehicleInfo.getVin());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** With four cars the list offers its search, which finds a car by its name, and its sort by name. */
    @Test
    public void searchAndSortTheList() throws Exception {
        enrol("lee");
        cars(4);
        GVehicleListActivity screen = Robolectric.buildActivity(GVehicleListActivity.class).setup().get();
        GVehicleListAdapter adapter = (GVehicleListAdapter) ((RecyclerView) screen.findViewById(R.id.container)).getAdapter();
        EditText search = screen.findViewById(R.id.et_vehicle_search);
        // With four cars the search bar is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.itemVehicleSearch).getVisibility());
        search.requestFocus();
        // "car c" matches Car C alone, so the match ignores case, and the count label reads (1).
        search.setText("car c");
        assertEquals(1, adapter.getItemCount());
        assertEquals(VINS[1], adapter.getItem(0).getVin());
        assertEquals("(1)", ((TextView) screen.findViewById(R.id.tv_search_result_count)).getText().toString());
        // Going back clears the search and restores all four cars; the final assertion checks that
        // the screen stays open.
        screen.onBackPressed();
        assertEquals(4, adapter.getItemCount());

        screen.findViewById(R.id.tv_vehicle_sort).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(Arrays.asList(VINS[3], VINS[2], VINS[1], VINS[0]), order());   // by name: A, B, C, D
        assertEquals(VINS[3], adapter.getItem(0).getVin());
        assertFalse(screen.isFinishing());
    }
}
