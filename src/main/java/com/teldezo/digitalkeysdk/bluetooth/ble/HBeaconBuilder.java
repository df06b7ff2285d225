package com.teldezo.digitalkeysdk.bluetooth.ble;

import com.teldezo.digitalkeysdk.neovisionaries.bluetooth.ble.advertising.ADManufacturerSpecific;
import com.teldezo.digitalkeysdk.neovisionaries.bluetooth.ble.advertising.ADManufacturerSpecificBuilder;

public class HBeaconBuilder implements ADManufacturerSpecificBuilder {
    static {
        System.loadLibrary("sdklib2");
    }

    @Override
    public native ADManufacturerSpecific build(int length, int type, byte[] data, int companyId);

}
