/*
 * Uploads each vehicle's last known status to the server. Every VehicleInfo becomes a map holding
 * uid and vin. When a status exists, the map also holds the hex-encoded status data, the event
 * type's ordinal and a formatted timestamp. When GPS data exists, it adds latitude, longitude,
 * accuracy, update time and provider. The list goes out with interface code Y11064 and the
 * customer number, without signing. Only 0000 returns the reply, 2002 to 2004 raise baned and
 * anything else raises unknown.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.teldezo.digitalkeysdk.storage.GpsInfo;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.storage.VehicleStatus;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Callable for reqSyncCarInfo: it sends the last status of each vehicle under the field names the
 * server's vehicle list uses (carUid, carVin, carInfo, eventType, timestamp and the GPS fields).
 */
final class ReqSyncCarInfo implements Callable {
    final Context context;
    final VehicleInfo[] vehicleInfoList;
    ReqSyncCarInfo(Context context, VehicleInfo[] vehicleInfoList) {
        this.context = context;
        this.vehicleInfoList = vehicleInfoList;
    }
    @Override
    public Object call() throws Exception {
        return call_2();
    }
    public JsonObject call_2() throws Exception {
        String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsa/SYC/G/" + "reqSyncCarInfo.do");

        String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();
        // the 14-digit pattern of the server's timestamps
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

        List<Map<String, Object>> carInfoList = new ArrayList<>();
        // An empty array posts an empty carInfoList, while a null array throws
        // NullPointerException here.
        for (VehicleInfo vehicleInfo : vehicleInfoList) {
            Map<String, Object> carInfo = new HashMap<>();
            carInfo.put("carUid", vehicleInfo.getUid());
            carInfo.put("carVin", vehicleInfo.getVin());
            VehicleStatus status = vehicleInfo.getStatus();
            // A vehicle without status is sent with only carUid and carVin.
            if (status != null) {
                carInfo.put("carInfo", HexStringConverter.hexToString(status.getDataForServer()));
                // The server receives the enum's ordinal, so reordering the event type constants
                // changes the numbers sent.
                carInfo.put("eventType", status.getEventType().ordinal());
                // The status timestamp is treated as epoch milliseconds and rendered as 14 digits,
                // for example 20240102030405.
                carInfo.put("timestamp", sdf.format(new Date(status.getTimestamp())));
                GpsInfo gpsInfo = status.getGpsInfo();
                if (gpsInfo != null) {
                    // The GPS values are sent as strings via String.valueOf rather than as JSON
                    // numbers.
                    carInfo.put("latitude", String.valueOf(gpsInfo.getLatitude()));
                    carInfo.put("longitude", String.valueOf(gpsInfo.getLongitude()));
                    carInfo.put("gpsAccuracy", String.valueOf(gpsInfo.getAccuracy()));
                    carInfo.put("gpsUpdateDt", sdf.format(new Date(gpsInfo.getUpdateAt())));
                    // The provider string is sent under the key gpsDeviation.
                    carInfo.put("gpsDeviation", gpsInfo.getProvider());
                }
            }
            carInfoList.add(carInfo);
        }

        Map<String, Object> param = new HashMap<>();
        param.put("interfaceCode", "Y11064");
        param.put("custNo", custNo);
        param.put("carInfoList", carInfoList);

        JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(context, endPoint, param);

        if (DKC.checkResponseCode(res, new String[]{"0000"})) {
            return res;
        } else if (DKC.checkResponseCode(res, new String[]{"2003", "2002", "2004"})) {
            throw new DKC.DkcException(DKC.ErrorType.baned, "" + DKC.getResponseMessage(res));
        } else {
            throw new DKC.DkcException(DKC.ErrorType.unknown, "" + DKC.getResponseMessage(res));
        }
    }
}
