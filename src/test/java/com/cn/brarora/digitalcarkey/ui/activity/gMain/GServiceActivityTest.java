/*
 * Robolectric tests that drive the service-information screens by tapping an item, taking the
 * intent the tap started, building the target screen from that intent and checking what it shows.
 * The page helper does this for the terms pages and returns the HTML body handed to the web
 * fragment. Other tests cover a terms screen opened with no code, the version screen's update
 * button and the paged tutorial. The version test sets the shared MyDataStorage instance before
 * each screen is built.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.AppTestBase;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.main.ServiceAgreementActivity;
import com.cn.brarora.digitalcarkey.ui.activity.main.VersionInfoActivity;
import com.cn.brarora.digitalcarkey.ui.activity.serviceInfo.InfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GServiceActivityTest extends AppTestBase {

    /** The page that a tap on the screen's item opens: its web fragment's body. */
    private String page(Activity from, int item) throws Exception {
        // The tap only records the next activity on the shadow, so the intent is read back and
        // launched by hand.
        from.findViewById(item).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Building from the intent's component class name with the intent itself passes the extras
        // on, and setup carries the screen through create, start and resume.
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup().get();
        Fragment page;
        // The fragment can arrive after setup, so the main looper is advanced 100 ms at a time, up
        // to 200 rounds (20 s of looper time), until the holder has one.
        for (int i = 0; (page = screen.getSupportFragmentManager().findFragmentById(R.id.fragmentHodler)) == null && i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The terms text is read from the fragment's "htmlBody" argument rather than from a
        // rendered view.
        return page.getArguments().getString("htmlBody");
    }

    /** Each terms page of the service information. */
    @Test
    public void openEachTermsPage() throws Exception {
        enrol("yun");
        Activity service = Robolectric.buildActivity(GServiceActivity.class).setup().get();
        // Each call taps the same service screen again, since page only reads that screen's next
        // started intent.
        assertEquals("<p>Terms 01014 of the stand-in service</p>", page(service, R.id.btn_agreement_linearlayout));
        assertEquals("<p>Terms 02011 of the stand-in service</p>", page(service, R.id.btn_personal_linearlayout));
        assertEquals("<p>Collection of personal information</p>", page(service, R.id.btn_personal2_linearlayout));
    }

    /** A terms page opened with no code shows the app's name and no terms. */
    @Test
    public void termsPageWithNoCode() {
        FragmentActivity blank = Robolectric.buildActivity(ServiceAgreementActivity.class).setup().get();
        assertEquals(context.getString(R.string.app_full_name), ((TextView) blank.findViewById(R.id.tv_title)).getText().toString());
        // With no code, no fragment is placed in the holder.
        assertNull(blank.getSupportFragmentManager().findFragmentById(R.id.fragmentHodler));
    }

    /** The version screen offers the store when the intro named a newer version, and not otherwise. */
    @Test
    public void versionWithAndWithoutAnUpdate() {
        // The screen reads this shared stored value when it is built, so it must be set before
        // buildActivity.
        MyDataStorage.getInstance(context).newAppVersion = "1.10.0";
        Activity screen = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();
        TextView button = screen.findViewById(R.id.btn_version);
        assertEquals(context.getString(R.string.button_caption_update), button.getText().toString());
        button.performClick();
        // The update tap opens the market link for this app's own package.
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());

        MyDataStorage.getInstance(context).newAppVersion = "1.3.1";
        // A fresh screen is built after the stored value changes, and only its button is checked.
        button = Robolectric.buildActivity(VersionInfoActivity.class).setup().get().findViewById(R.id.btn_version);
        assertFalse(button.isEnabled());
    }

    /** The guide's tutorial: the pages of the whole introduction, turned, then closed. */
    @Test
    public void tutorialOpensAndPages() {
        Activity guides = Robolectric.buildActivity(GUserGuideActivity.class).setup().get();
        guides.findViewById(R.id.btn_tutorial_tv).performClick();
        Activity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(guides).getNextStartedActivity()).setup().get();
        TextView page = info.findViewById(R.id.tv_cur_page);
        // The two labels' texts are joined, so the current-page label and the total label together
        // must read "1 / 9".
        assertEquals("1 / 9", page.getText() + ((TextView) info.findViewById(R.id.tv_max_page)).getText().toString());
        ((ViewPager) info.findViewById(R.id.vpInfo)).setCurrentItem(1);
        // ViewPager items count from zero, so item 1 shows as page 2.
        assertEquals("2", page.getText().toString());
        info.findViewById(R.id.btnClose).performClick();
        assertTrue(info.isFinishing());
    }
}
