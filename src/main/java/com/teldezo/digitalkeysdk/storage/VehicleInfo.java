/*
 * Holds one vehicle as read from a server JSON object, and merges later vehicle status reports
 * into it. The JSON constructor reads identity, feature and type codes, then calls update() for
 * ownership, permission and the last status, which is built from the hex carInfo string, a
 * timestamp and optional GPS fields. updateVehicleStatus fills gaps in a new report from the saved
 * tyre-pressure and fuel-economy data for this vin, or saves the report's values when they are
 * present. It then stores the merged status and hands the vehicle to VehicleController. Most
 * getters return the public fields as they are.
 */
package com.teldezo.digitalkeysdk.storage;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.tee.DigitalKeyInfo;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.room.LocalVehicleStatusData;
import com.teldezo.digitalkeysdk.storage.room.dao.LocalVehicleStatusDao;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.teldezo.digitalkeysdk.network.DKC;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

/**
 * Vehicle record built from a server JSON object.
 */
public class VehicleInfo implements Serializable {
    /**
     * Tag for the parse errors logged in update().
     */
    private static final String TAG = VehicleInfo.class.getSimpleName();

    /**
     * String codes compared with the server's type fields; a null field never matches them.
     */
    private static final String TA_TYPE_AT = "1";
    private static final String BODY_TYPE_SEDAN = "1";
    private static final String BODY_TYPE_SUV = "2";
    private static final String EV_CHARGE_DOOR = "1";

    /**
     * Starts as an empty string rather than null, and is the key for the saved status rows.
     */
    public String vin = "";
    // Vehicle Features
    public String brand;
    public String code;
    public String year;
    public String major;
    public String minor;
    public String taType;
    public String bodyType;
    public String psdType;
    public String trunkHoldType;
    public String engnName;
    public String verName;
    public String[] images;
    public String carName;
    public String carTitle;
    public String evChargeDoor;

    public boolean isMainVehicle;
    public VehicleDataState dataState = VehicleDataState.NORMAL;
    public long createAt;
    public long updatedAt;
    public long dataStateChangedTime = 0;

    /**
     * Unless it is set, a vehicle carries the largest int value here.
     */
    public int sortOder = Integer.MAX_VALUE;

    // Vehicle Info
    public String uuid;
    public DigitalKeyInfo digitalKeyInfo;
    // 디지털키 발급 여부
    public boolean isIssued;
    public String vrn;
    public String uid;
    public boolean isAuthorized;
    public boolean isOwnerDriver;
    public String tsAuthPerformCode;
    public String tsExpireDt;
    public boolean isCompanyYn;
    public String companyName;
    public String driverName;
    public String driverCustNo; //권한 customer no
    public String driverMdn; // 차량 소유자 폰 번호
    public String permitFromDate;
    public String permitToDate;

    public VehicleStatus status;
    public EnumSet<DigitalKeyPermission> permissions;

    public VehicleFeature[] features;

    public VehicleInfo() {
    }

    /**
     * Every key is read through DKC.getJson; the fields that change with each server response are
     * left to update().
     */
    public VehicleInfo(JsonObject jsonObject) {
        this.brand = DKC.getJson(jsonObject, "carBrand");
        this.code = DKC.getJson(jsonObject, "carKindCd");
        this.year = DKC.getJson(jsonObject, "carYear");
        this.vin = DKC.getJson(jsonObject, "carVin");
        this.features = parseFeatures(DKC.getJson(jsonObject, "isRspaYn"),DKC.getJson(jsonObject, "carOption"));
        this.setTaType(DKC.getJson(jsonObject, "typeTaCd"));
        this.setBodyType(DKC.getJson(jsonObject, "typeBodyCd"));
        this.setPsdType(DKC.getJson(jsonObject, "typePsdCd"));
        this.setTrunkHoldType(DKC.getJson(jsonObject, "typeTrkCd"));
        this.update(jsonObject);
    }

    /**
     * Every vehicle of the digital key server has the digital key and RKE; RSPA is added when
     * isRspaYn is "Y". The codes of carOption are not known, so it is not read.
     */
    private VehicleFeature[] parseFeatures(String isRspaYn, String carOption) {
        // The fixed order is DK, then RKE, then RSPA when flagged.
        List<VehicleFeature> list = new ArrayList<>();
        list.add(VehicleFeature.DK_TYPE1);
        list.add(VehicleFeature.RKE_TYPE1);
        if ("Y".equalsIgnoreCase(isRspaYn)) {
            list.add(VehicleFeature.RSPA_TYPE1);
        }
        return list.toArray(new VehicleFeature[0]);
    }

    /**
     * Each flag is a case-insensitive match on one letter. For example, carShare "o" makes
     * isOwnerDriver true, while any other value, or null, makes it false.
     */
    private void update(JsonObject jsonObject) {
        this.carName = DKC.getJson(jsonObject, "carName");
        this.verName = DKC.getJson(jsonObject, "verName");
        this.engnName = DKC.getJson(jsonObject, "engnName");
        this.isOwnerDriver = "O".equalsIgnoreCase(DKC.getJson(jsonObject, "carShare"));
        this.vrn = DKC.getJson(jsonObject, "carVrn");
        this.isMainVehicle = "Y".equalsIgnoreCase(DKC.getJson(jsonObject, "mainUsageCar"));
        this.uid = DKC.getJson(jsonObject, "carUid");
        this.isIssued = "Y".equalsIgnoreCase(DKC.getJson(jsonObject, "issuCarKey"));
        this.isAuthorized = checkAuthorized(DKC.getJson(jsonObject, "cxpAuthYn"));
        this.isCompanyYn = "C".equalsIgnoreCase(DKC.getJson(jsonObject, "cmpCarYn"));
        this.companyName = DKC.getJson(jsonObject, "cmpName");
        this.driverName = DKC.getJson(jsonObject, "ownerName");
        this.driverMdn = DKC.getJson(jsonObject, "ownerMdn");
        this.driverCustNo = DKC.getJson(jsonObject, "ownerCustNo");

        // Defaults to NFC_LOCK. A missing key, a non-numeric value or an index outside 0 to 11
        // throws inside the try, and the empty catch keeps the default.
        VehicleStatus.EventType eventType = VehicleStatus.EventType.NFC_LOCK;
        try {
            eventType = VehicleStatus.EventType.values()[jsonObject.get("eventType").getAsInt()];
        } catch (Exception e) {
        }
        this.permitFromDate = DKC.getJson(jsonObject, "permitFromDate");
        this.permitToDate = DKC.getJson(jsonObject, "permitToDate");
        parseRFU(DKC.getJson(jsonObject, "permitRFU"));
        // Parses 14-digit local-time stamps, in the order year, month, day, hour, minute, second.
        // The same formatter is used for the GPS time and the report time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        // With no carInfo, status stays null, so isEngineRun and isTeleEngineRun report false.
        if (TextUtils.isEmpty(DKC.getJson(jsonObject, "carInfo"))) {
            this.status = null;
        } else {
            GpsInfo gpsInfo = null;
            try {
                // GPS is kept only when both coordinates are non-empty. A bad accuracy number, or
                // a null update time, throws to the outer catch, and a malformed time is logged.
                // In each case gpsInfo stays null, and the status is still built without it.
                if (!TextUtils.isEmpty(DKC.getJson(jsonObject, "latitude")) && !TextUtils.isEmpty(DKC.getJson(jsonObject, "longitude"))) {
                    String latitude = DKC.getJson(jsonObject, "latitude");
                    String longitude = DKC.getJson(jsonObject, "longitude");
                    String gpsAccuracy = DKC.getJson(jsonObject, "gpsAccuracy");
                    String gpsUpdateDt = DKC.getJson(jsonObject, "gpsUpdateDt");
                    String gpsDeviation = DKC.getJson(jsonObject, "gpsDeviation");
                    try {
                        gpsInfo = new GpsInfo(
                                Double.parseDouble(latitude),
                                Double.parseDouble(longitude),
                                Float.parseFloat(gpsAccuracy),
                                sdf.parse(gpsUpdateDt).getTime(),
                                gpsDeviation
                        );
                    } catch (ParseException e) {
                        Log.e(TAG, e.toString());
                    }
                }
            } catch (Exception e) {
            }
            // If the timestamp fails to parse, status keeps its earlier value, which is null for a
            // new object. VehicleStatus parses the bytes only when they form a valid 32-byte
            // report.
            try {
                this.status = new VehicleStatus(eventType,
                        sdf.parse(DKC.getJson(jsonObject, "timestamp")).getTime(),
                        HexStringConverter.stringToHex(DKC.getJson(jsonObject, "carInfo")), gpsInfo);
            } catch (ParseException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    private boolean checkAuthorized(String cxpAuthYn) {
        return "Y".equalsIgnoreCase(cxpAuthYn);
    }

    /**
     * The first byte of permitRFU, in hex, holds the DigitalKeyPermission flags. An empty string
     * gives no permissions.
     */
    private void parseRFU(String permitRFU) {
        permissions = PhoneKeyInfo.permissionsOf(permitRFU);
    }

    /**
     * For a shared vehicle, the server flag is returned as is. For an owner, a true flag is
     * cleared unless the local key info says it is issued. Because the field itself is
     * overwritten, a cleared flag stays false on later calls.
     */
    public boolean isIssued() {
        if (!isOwnerDriver) {
            return isIssued;
        }

        if (isIssued) {
            isIssued = digitalKeyInfo != null && digitalKeyInfo.isIssued();
        }
        return isIssued;
    }

    /**
     * Returns the same field as getStatus.
     */
    public VehicleStatus getVehicleStatus() {
        return status;
    }

    /**
     * Merges the report with the saved data in two independent passes, tyre pressure and then fuel
     * economy. Each pass either fills the report from the saved row or saves the report's values
     * into that row.
     */
    private void setVehicleStatus(VehicleStatus vehicleStatus) {
        VehicleStatus newStatus = vehicleStatus;
        // TPMS 값이 FF이면 저장된 TPMS 데이터로 채우고, 아니면 현재 TPMS 데이터를 저장
        if (Arrays.equals(ByteUtils.copyByteArray(vehicleStatus.getDataForServer(), 23, 4), new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF})) {

            // An all-0xFF pressure block means the report carries no tyre data. With no saved row
            // or no saved TpmsInfo, the report is kept unchanged.
            LocalVehicleStatusData local = SDKDatabaseHolder.getInstance().getDatabase().localVehicleStatusDao().get(vin);
            if (local != null) {
                TpmsInfo mTpmsInfo = local.getTpms();

                if (mTpmsInfo != null) {

                    // getDataForServer returns the report's own array, so these writes change
                    // vehicleStatus in place. The VehicleStatus rebuilt below re-parses the array,
                    // so its getters see the filled values.
                    byte[] maskedData = newStatus.getDataForServer();
                    //Unit Bit 삽입
                    byte b1 = (byte) (mTpmsInfo.getUnit().ordinal() << 6);
                    maskedData[22] |= b1;

                    //Pressure byte 삽입
                    maskedData[23] = mTpmsInfo.FL.getValue();
                    maskedData[24] = mTpmsInfo.FR.getValue();
                    maskedData[25] = mTpmsInfo.RL.getValue();
                    maskedData[26] = mTpmsInfo.RR.getValue();

                    //warning byte 삽입
                    byte b2 = (byte) (mTpmsInfo.FL.getWarningType() << 0);
                    byte b3 = (byte) (mTpmsInfo.FR.getWarningType() << 1);
                    byte b4 = (byte) (mTpmsInfo.RL.getWarningType() << 2);
                    byte b5 = (byte) (mTpmsInfo.RR.getWarningType() << 3);
                    maskedData[27] |= b2;
                    maskedData[27] |= b3;
                    maskedData[27] |= b4;
                    maskedData[27] |= b5;

                    byte b8 = (byte) (mTpmsInfo.tpsmFunctioning() << 4);
                    byte b6 = (byte) (mTpmsInfo.treadWarning() << 6);
                    maskedData[27] |= b8;
                    maskedData[27] |= b6;

                    VehicleStatus vs = new VehicleStatus(vehicleStatus.eventType,
                            vehicleStatus.getTimestamp(),
                            vehicleStatus.getDataForServer(),
                            vehicleStatus.getGpsInfo());
                    // Records the time of the saved tyre data, which can be older than the
                    // report's timestamp.
                    vs.tpmsDataTime = local.tpmsDataTime;
                    newStatus = vs;

                }
            }
        } else {
            // Saves the current tyre data as JSON along with the report time. Reusing an existing
            // row keeps its fuel fields.
            Gson gson = new Gson();
            LocalVehicleStatusDao dao = SDKDatabaseHolder.getInstance().getDatabase().localVehicleStatusDao();
            LocalVehicleStatusData local = dao.get(vin);
            if (local == null) {
                local = new LocalVehicleStatusData();
            }
            local.vin = vin;
            local.tpmsDataTime = vehicleStatus.getTimestamp();
            local.tpms = gson.toJson(vehicleStatus.getTpmsInifo());
            dao.insert(local);
        }

        // 연비 값이 0x3FF이면 저장된 연비 데이터로 채우고, 아니면 현재 연비 데이터를 저장
        if (newStatus.getFC() == 0x03FF) {
            LocalVehicleStatusDao dao = SDKDatabaseHolder.getInstance().getDatabase().localVehicleStatusDao();
            LocalVehicleStatusData local = dao.get(vin);
            if (local != null && local.fuelEconomy != 0x03FF) {
                byte[] maskedData = newStatus.getDataForServer();
                byte[] a = ByteUtils.toBytes(local.fuelEconomy, -1);
                maskedData[15] = a[0];
                // Masking with 0xF0 clears bits 0 to 3 of byte 16, the FC high bits and the FC
                // unit, and keeps the fuel display and DTE unit bits. The saved unit is then
                // shifted to bits 2 and 3, so unit 1 adds 0x04.
                maskedData[16] = (byte) (new byte[]{(byte) 0xF0}[0] & maskedData[16]);
                maskedData[16] |= a[1];
                maskedData[16] = (byte) ((local.FCUnit << 2) | maskedData[16]);
                // Rebuilt so the parsed FC and unit match the bytes written above.
                newStatus = new VehicleStatus(newStatus.eventType,
                        newStatus.getTimestamp(),
                        newStatus.getDataForServer(),
                        newStatus.getGpsInfo());
            } else {
                // With no usable saved value, only the time and unit are stored, and the saved
                // fuelEconomy is left as it was.
                if (local == null) {
                    local = new LocalVehicleStatusData();
                }
                local.vin = vin;
                local.fuelEconomyDate = newStatus.getTimestamp();
                local.FCUnit = newStatus.getFCUnit();
                dao.insert(local);
            }
        } else {
            // A real reading replaces the saved value, its unit and its time.
            Gson gson = new Gson();
            LocalVehicleStatusDao dao = SDKDatabaseHolder.getInstance().getDatabase().localVehicleStatusDao();
            LocalVehicleStatusData local = dao.get(vin);
            if (local == null) {
                local = new LocalVehicleStatusData();
            }
            local.vin = vin;
            local.fuelEconomyDate = newStatus.getTimestamp();
            local.fuelEconomy = newStatus.getFC();
            local.FCUnit = newStatus.getFCUnit();
            dao.insert(local);
        }

        // The status is assigned only after both passes, so it always holds the merged report.
        this.status = newStatus;
        VehicleController.getInstance().addVehicle(this);
    }

    /**
     * Each call reads and writes the saved status rows for this vin before the status changes.
     */
    public void updateVehicleStatus(VehicleStatus vehicleStatus) {
        setVehicleStatus(vehicleStatus);
    }

    /**
     * Looks only at the local key info and ignores the server's issued flag.
     */
    public boolean hasDigitalKey() {
        return digitalKeyInfo != null && digitalKeyInfo.isIssued();
    }

    public String getUuid() {
        return uuid;
    }

    public native String getBrand();

    public native String getCode();

    public native String getYear();

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public native String getEngineName();

    public native String getVersionName();

    public String getCarName() {
        return carName;
    }

    /**
     * Returns false when features is null, as with the no-argument constructor.
     */
    public boolean hasFeature(VehicleFeature vehicleFeature) {
        return features != null && Arrays.asList(features).contains(vehicleFeature);
    }

    /**
     * The engine bit of the last status report; false with no report.
     */
    public boolean isEngineRun() {
        return status != null && status.getEnginState() == 1;
    }

    /**
     * The remote start bit of the last status report; false with no report.
     */
    public boolean isTeleEngineRun() {
        return status != null && status.getTeleEnginRun() == 1;
    }

    /**
     * A null or unknown bodyType counts as not an SUV.
     */
    public boolean isSuv() {
        return BODY_TYPE_SUV.equals(bodyType);
    }

    /**
     * Any taType other than "1", including null, counts as not AT.
     */
    public boolean isAT() {
        return TA_TYPE_AT.equals(taType);
    }

    /**
     * The trunk codes in use are "1" (open) and "2" (hold, see the app's BleFragment), so "0" is
     * taken to mean no trunk; an absent code keeps the trunk.
     */
    public boolean isNoTrunk() {
        return "0".equals(trunkHoldType);
    }

    /**
     * Returns false when permissions was never set.
     */
    public boolean hasPermission(DigitalKeyPermission permission) {
        return permissions != null && permissions.contains(permission);
    }

    public boolean isOwnerDriver() {
        return isOwnerDriver;
    }

    public void setTaType(String taType) {
        this.taType = taType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setPsdType(String psdType) {
        this.psdType = psdType;
    }

    public void setTrunkHoldType(String trunkHoldType) {
        this.trunkHoldType = trunkHoldType;
    }

    public String getVin() {
        return vin;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * isIssued and hasDigitalKey both depend on this value, so it should be set before isIssued()
     * is called for an owner.
     */
    public void setDigitalKeyInfo(DigitalKeyInfo digitalKeyInfo) {
        this.digitalKeyInfo = digitalKeyInfo;
    }

    public String getVrn() {
        return vrn;
    }

    public String getUid() {
        return uid;
    }

    public native String getTaType();

    public native String getBodyType();

    public native String getPsdType();

    public String getTrunkHoldType() {
        return trunkHoldType;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public boolean isCompanyYn() {
        return isCompanyYn;
    }

    public native String getCompanyName();

    public String getDriverName() {
        return driverName;
    }

    public String getDriverMdn() {
        return driverMdn;
    }

    public String getDriverCustNo() {
        return driverCustNo;
    }

    public VehicleStatus getStatus() {
        return status;
    }

    /**
     * Returns the live set, so changes made by the caller also change this vehicle.
     */
    public EnumSet<DigitalKeyPermission> getPermissions() {
        return permissions;
    }

    public String getPermitFromDate() {
        return permitFromDate;
    }

    public String getPermitToDate() {
        return permitToDate;
    }

    public Date getPermitFromDate_() {
        return PhoneKeyInfo.toDate(permitFromDate);
    }

    public Date getPermitToDate_() {
        return PhoneKeyInfo.toDate(permitToDate);
    }

    public VehicleDataState getDataState() {
        return dataState;
    }

    public long getDataStateChangedTime() {
        return dataStateChangedTime;
    }

    public native DigitalKeyInfo getDigitalKeyInfo();

    @Override
    public String toString() {
        // Prints the status through VehicleStatus.toString, which shows the raw report bytes as
        // hex.
        return "VehicleInfo{" +
                "vin='" + vin + '\'' +
                ", uid='" + uid + '\'' +
                ", carName='" + carName + '\'' +
                ", vrn='" + vrn + '\'' +
                ", isOwnerDriver=" + isOwnerDriver +
                ", isMainVehicle=" + isMainVehicle +
                ", isIssued=" + isIssued +
                ", dataState=" + dataState +
                ", permitFromDate='" + permitFromDate + '\'' +
                ", permitToDate='" + permitToDate + '\'' +
                ", permissions=" + permissions +
                ", features=" + Arrays.toString(features) +
                ", status=" + status +
                '}';
    }
}
