/*
 * Checks that the app's manifest exposes a card emulation service the car's reader can reach. It
 * resolves the service that answers HostApduService.SERVICE_INTERFACE and requires it to hold
 * BIND_NFC_SERVICE. It then reads the aid-filter entries from the service's meta-data XML and
 * expects the reader's AID among them. Last, it creates that same service class and lets the
 * reader tap it on the phone that keyedPhone prepared.
 */
package com.cn.brarora.digitalcarkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.nfc.cardemulation.HostApduService;

import com.teldezo.digitalkeysdk.nfc.NfcTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import standin.CarNfcReader;

/**
 * The car's reader and the card emulation service that Android binds for it from the app's
 * manifest (the service's intent, its permission and the AIDs of xml/apduservice).
 */
@RunWith(RobolectricTestRunner.class)
public class CardEmulationTest extends NfcTestBase {

    @Test
    public void theReaderOpensTheDoorThroughTheServiceBoundForItsAid() throws Exception {
        keyedPhone();
        // get(0) takes the first service that answers the interface; the test throws here if the
        // manifest declares none. GET_META_DATA is needed so loadXmlMetaData below finds the XML
        // resource.
        ServiceInfo bound = context.getPackageManager().queryIntentServices(new Intent(HostApduService.SERVICE_INTERFACE),
                PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals(Manifest.permission.BIND_NFC_SERVICE, bound.permission);
        List<String> aids = new ArrayList<>();
        XmlResourceParser xml = bound.loadXmlMetaData(context.getPackageManager(), HostApduService.SERVICE_META_DATA);
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG && xml.getName().equals("aid-filter")) {
                // The AID is lowercased before it is compared with hex(CarNfcReader.AID) below.
                aids.add(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name").toLowerCase());
            }
        }
        assertTrue(aids.contains(hex(CarNfcReader.AID)));

        // The class is loaded by the name in the resolved ServiceInfo, so the test drives whatever
        // service the manifest binds rather than a fixed class.
        car.service = (HostApduService) Robolectric.buildService(Class.forName(bound.name).asSubclass(Service.class)).create().get();
        // A full exchange must answer DONE and leave the car unlocked.
        assertEquals(DONE, hex(car.tap()));
        assertFalse(car.locked);
    }
}
