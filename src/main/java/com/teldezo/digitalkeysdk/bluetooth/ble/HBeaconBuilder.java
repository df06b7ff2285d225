/*
 * Implements the library's builder interface, so manufacturer-specific advertising records can be
 * built as HBeacon objects by passing each record's fields to HBeacon.create.
 */
package com.teldezo.digitalkeysdk.bluetooth.ble;

import com.neovisionaries.bluetooth.ble.advertising.ADManufacturerSpecific;
import com.neovisionaries.bluetooth.ble.advertising.ADManufacturerSpecificBuilder;

public class HBeaconBuilder implements ADManufacturerSpecificBuilder {
    @Override
    public ADManufacturerSpecific build(int length, int type, byte[] data, int companyId) {
        return HBeacon.create(length, type, data, companyId);
    }

}
