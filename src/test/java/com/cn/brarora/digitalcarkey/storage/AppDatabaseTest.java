package com.cn.brarora.digitalcarkey.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cn.brarora.digitalcarkey.network.AppTestBase;
import com.cn.brarora.digitalcarkey.storage.room.AppDatabase;
import com.cn.brarora.digitalcarkey.storage.room.GlobalData;
import com.cn.brarora.digitalcarkey.storage.room.NoticeMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's database, as DatabaseHolder opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest extends AppTestBase {

    @Test
    public void keepsSettingsAndNotices() {
        AppDatabase db = DatabaseHolder.getInstance().getDatabase();
        assertEquals("20180830", db.globalDataDao().get("ecCertLastUpdateDate"));
        db.globalDataDao().insert(new GlobalData("ecCertLastUpdateDate", "20250101"));
        assertEquals("20250101", db.globalDataDao().get("ecCertLastUpdateDate"));
        assertNull(db.globalDataDao().get("smsCertified"));
        assertEquals(4, db.globalDataDao().getAll().size());

        JsonObject notice = new JsonObject();
        notice.addProperty("seq", "7");
        notice.addProperty("title", "Maintenance");
        db.noticeMessageDao().insert(new NoticeMessage(notice));
        assertEquals("Maintenance", db.noticeMessageDao().getNotice("7").get(0).title);
        assertTrue(db.noticeMessageDao().getNotice("8").isEmpty());
    }
}
