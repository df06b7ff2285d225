/*
 * Builds 32-byte vehicle status reports by hand and checks how VehicleStatus reads their fields
 * and validity. It also checks how VehicleInfo.updateVehicleStatus merges a later report that
 * lacks fuel consumption and tyre pressures into the stored status. The merge test opens the SDK
 * database first because the merged status is read back through VehicleController.
 */
package com.teldezo.digitalkeysdk.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teldezo.digitalkeysdk.controller.VehicleController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The bytes of a vehicle status report as its readers take them, and how a report without tyre
 * pressures or fuel consumption keeps the last known ones.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleStatusTest {

    /** A report: FC 0x123 in unit 1, engine and remote start on, kPa, pressures 30..33. */
    private static byte[] report() {
        // As the asserts below read it, FC is ten bits: the low byte is data[15] and the top two
        // bits are the low bits of data[16]. So 0x23 with bit 0 of data[16] gives 0x123, and bit 2
        // of data[16] gives unit 1.
        byte[] data = new byte[32];
        data[15] = 0x23;
        data[16] = (byte) (0x01 | (1 << 2));
        // Bits 0 and 8 of data[17] are what getEnginState and getTeleEnginRun each report as 1.
        data[17] = 0x01 | 0x08;
        data[22] = (byte) (1 << 6);
        data[23] = 30;
        data[24] = 31;
        data[25] = 32;
        data[26] = 33;
        data[27] = 0x01 | 0x10 | 0x40;   // FL lamp, TPMS function, tread warning
        return data;
    }

    @Test
    public void readsTheFlagsOfAReport() {
        byte[] data = report();
        // The event type and timestamp do not affect parsing; only the 32-byte array does.
        VehicleStatus status = new VehicleStatus(VehicleStatus.EventType.RKE, 1L, data);

        assertTrue(status.isValid());
        // assertSame checks that the server gets the caller's array itself, not a copy.
        assertSame(data, status.getDataForServer());
        assertEquals(0x123, status.getFC());
        assertEquals(1, status.getFCUnit());
        assertEquals(1, status.getEnginState());
        assertEquals(1, status.getTeleEnginRun());

        TpmsInfo tpms = status.getTpmsInifo();
        assertEquals(TpmsInfo.Unit.kpa, tpms.getUnit());
        assertEquals(1, tpms.tpsmFunctioning());
        assertEquals(1, tpms.treadWarning());

        byte[] failed = new byte[32];
        // A report of all 0xFF bytes is invalid, and its fields stay unparsed at their defaults.
        Arrays.fill(failed, (byte) 0xFF);
        VehicleStatus unread = new VehicleStatus(VehicleStatus.EventType.RKE, 1L, failed);
        assertFalse(unread.isValid());
        assertEquals(0, unread.getFC());   // not parsed
        // One byte short of 32 is also invalid.
        assertFalse(new VehicleStatus(VehicleStatus.EventType.RKE, 1L, new byte[31]).isValid());
    }

    @Test
    public void keepsTyrePressuresAndFuelConsumptionMissingFromAReport() {
        SDKDatabaseHolder.getInstance().openDatabase(RuntimeEnvironment.getApplication());
        VehicleInfo vehicle = new VehicleInfo();
        // nanoTime keeps the VIN unique, so an earlier run's row in the same database cannot be
        // merged in.
        vehicle.vin = "VINMERGE" + System.nanoTime();
        vehicle.updateVehicleStatus(new VehicleStatus(VehicleStatus.EventType.RKE, 1000L, report()));

        byte[] partial = new byte[32];
        partial[15] = (byte) 0xFF;
        // 0xFF plus 0x03 gives FC 0x3FF, the value meaning the report carries no fuel consumption.
        partial[16] = (byte) 0x03;   // FC 0x3FF: none
        // Bytes 23 to 26 (the end index 27 is exclusive) become 0xFF, marking the four pressures
        // missing.
        Arrays.fill(partial, 23, 27, (byte) 0xFF);   // no pressures
        vehicle.updateVehicleStatus(new VehicleStatus(VehicleStatus.EventType.NFC_LOCK, 2000L, partial));

        VehicleStatus merged = VehicleController.getInstance().getVehicleInfo(vehicle.vin).getStatus();
        assertEquals(2000L, merged.getTimestamp());
        assertEquals(0x123, merged.getFC());
        assertEquals(1, merged.getFCUnit());
        assertEquals(TpmsInfo.Unit.kpa, merged.getTpmsInifo().getUnit());
        // A fresh report() is compared with partial's bytes 22 to 27. This shows the merge wrote
        // the stored unit, pressures and TPMS flags back into the new report's array.
        assertArrayEquals(Arrays.copyOfRange(report(), 22, 28), Arrays.copyOfRange(partial, 22, 28));   // edited in place
        // partial's byte 17 is zero, so the engine state comes from the new report and not from
        // the stored one.
        assertEquals(0, merged.getEnginState());   // the rest is the new report's
    }
}
