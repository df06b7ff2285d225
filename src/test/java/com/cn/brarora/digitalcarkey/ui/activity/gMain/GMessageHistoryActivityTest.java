/*
 * Drives the message history and notice screens under Robolectric against the messages and notices
 * BackendServer holds. Each test puts messages or notices on the server side and builds the screen
 * through setup(). shown() then waits until the expandable list is visible before it reads a row's
 * view from the adapter. The deletion test ticks rows in edit mode, confirms the bottom button and
 * then the dialog, and checks the result on both the screen and the server's push list.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.AppTestBase;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.ui.activity.NoticeActivity;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GMessageHistoryActivityTest extends AppTestBase {

    /** The screen's list once its load came back, its first group's view with the given id. */
    private TextView shown(Activity screen, int id) throws Exception {
        ExpandableListView list = screen.findViewById(R.id.lv_notification_list);
        // Polls every 20 ms through offMainThread until the list turns visible, so the adapter
        // read below sees the loaded rows and not an empty list.
        offMainThread(() -> {
            while (list.getVisibility() != View.VISIBLE) {
                Thread.sleep(20);
            }
            return null;
        });
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The content text sits in the first group's first child row, and every other id in the
        // first group's header; both views are built fresh with no view to recycle.
        View view = id == R.id.tv_noti_content ? adapter.getChildView(0, 0, true, null, list) : adapter.getGroupView(0, false, null, list);
        return view.findViewById(id);
    }

    /**
     * Three messages, the first shown with its sending time as the app shows it; the first and the last
     * chosen and deleted: the one between stays; once it is deleted too, no Delete is offered.
     */
    @Test
    public void readAndDeleteSomeMessages() throws Exception {
        String custNo = enrol("han");
        BackendServer.send(custNo, "Digital key", "Kept");
        BackendServer.send(custNo, "Digital key", "Gone");
        Activity screen = Robolectric.buildActivity(GMessageHistoryActivity.class).setup().get();
        assertEquals("Digital key", shown(screen, R.id.tv_category).getText().toString());
        List<String> times = new ArrayList<>();
        // The expected times come from the server's own push list. Each sendDatetime is cut as
        // yyyyMMddHHmm into yyyy.MM.dd HH:mm, and the shown time only has to match one of them,
        // because the test does not fix which message is listed first.
        for (JsonElement message : DKC.getJsonArray(DKC.reqPushList(context).call(), "msgList")) {
            String sent = DKC.getJson(message.getAsJsonObject(), "sendDatetime");
            times.add(sent.substring(0, 4) + "." + sent.substring(4, 6) + "." + sent.substring(6, 8) + " " + sent.substring(8, 10) + ":" + sent.substring(10, 12));
        }
        String shownTime = shown(screen, R.id.tv_register_date).getText().toString();
        assertTrue(times + " " + shownTime, times.contains(shownTime));

        tap(screen.findViewById(R.id.ll_btn_right));
        ExpandableListView list = screen.findViewById(R.id.lv_notification_list);
        // Groups 0 and 2 are ticked in edit mode; the later check that "Kept" remains holds only
        // if the list puts it at index 1.
        for (int group : new int[]{0, 2}) {
            list.getExpandableListAdapter().getGroupView(group, false, null, list).findViewById(R.id.cb_title).performClick();
        }
        // Looked up inside the bottom bar, because the confirmation dialog has its own btn_ok.
        screen.findViewById(R.id.ll_bottom_button).findViewById(R.id.btn_ok).performClick();
        // Idling the main looper lets the confirmation dialog show, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Waits until one group remains before reading it, since the removal is not reflected at
        // once.
        offMainThread(() -> {
            while (list.getExpandableListAdapter().getGroupCount() != 1) {
                Thread.sleep(20);
            }
            return null;
        });
        assertEquals("Kept", shown(screen, R.id.tv_title).getText().toString());
        // The server must also hold just the one message.
        assertEquals(1, DKC.getJsonArray(DKC.reqPushList(context).call(), "msgList").size());

        // the last one deleted too: the screen says there is none and offers no Delete
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the Delete's double-tap block
        tap(screen.findViewById(R.id.ll_btn_right));
        list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.cb_title).performClick();
        screen.findViewById(R.id.ll_bottom_button).findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Empty state: tv_no_data becomes visible, and the right header button that opened the
        // Delete mode is no longer shown.
        View noData = screen.findViewById(R.id.tv_no_data);
        offMainThread(() -> {
            while (noData.getVisibility() != View.VISIBLE) {
                Thread.sleep(20);
            }
            return null;
        });
        assertFalse(screen.findViewById(R.id.ll_btn_right).isShown());
    }

    /** A notice of the service, opened to its text. */
    @Test
    public void readANotice() throws Exception {
        // One notice in the list BackendServer returns; shown() reads its title from the group
        // header and its description from the child row.
        BackendServer.announced.put("noticeList", new JSONArray().put(new JSONObject().put("seq", 1).put("noticeType", "EMGR")
                .put("title", "Maintenance").put("description", "The service pauses at night.")));
        Activity screen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals("Maintenance", shown(screen, R.id.tv_title).getText().toString());
        assertEquals("The service pauses at night.", shown(screen, R.id.tv_noti_content).getText().toString());
    }
}
