package com.teldezo.digitalkeysdk;

import static org.junit.Assert.assertEquals;

import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The offline-mode counter, kept in the SDK's database.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineManangerTest {

    @Test
    public void countsTheOfflineUses() {
        SDKDatabaseHolder.getInstance().openDatabase(RuntimeEnvironment.getApplication());
        OfflineMananger manager = OfflineMananger.getInstance();
        int before = manager.getOfflineModeCounter();

        manager.addOfflineModeCounter();
        manager.addOfflineModeCounter();

        assertEquals(before + 2, manager.getOfflineModeCounter());
    }
}
