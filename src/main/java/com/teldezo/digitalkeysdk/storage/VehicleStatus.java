package com.teldezo.digitalkeysdk.storage;

import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.io.Serializable;

/**
 * Parsed view of one raw vehicle status report. The native parse() fills the private fields from
 * rawVehicleStatus.
 */
public class VehicleStatus implements Serializable {

    static {
        // Loaded here as well, so this class can be used before VehicleInfo.
        System.loadLibrary("sdklib2");
    }

    private int odometerStart; // Odometer Start
    private int odometerStop; // Odometer Stop
    private short DTE; // Distance To Empty = DTE
    private short FC; // Fuel Consumption FC
    private byte FCUnit;
    private byte fuelDisp;
    private byte DTEUnit; // 주행 가능 거리 단위
    private short reminderDist; // Recycling Reminder Distance
    private byte reminderDay; // Reminder Day

    private byte enginState;       // 엔진
    private byte sunRoofOption;    // 썬루프
    private byte SunRoof;
    private byte teleEnginRun;     // 원격 시동
    private byte reminder;
    private byte TrunkTg;          // 트렁크

    private byte drvDoor;          // 운전석 문
    private byte astDoor;          // 조수석 문
    private byte RLDoor;           // 뒷문 운전석
    private byte RRDoor;           // 뒷문 조수석

    private byte driveType;
    private byte bodyType;
    private byte vehicleType;

    // Byte # 22 status
    private byte tUnit;       // tpms 압력 단위

    // Byte # 23 status
    private byte tPressureFL;

    // Byte # 24 status
    private byte tPressureFR;

    // Byte # 25 status
    private byte tPressureRL;

    // Byte # 26 status
    private byte tPressureRR;

    // Byte # 27 status
    private byte tWarningLampFL;
    private byte tWarningLampFR;
    private byte tWarningLampRL;
    private byte tWarningLampRR;

    private byte drvUnlock;
    private byte astUnlock; //오른쪽 앞좌석
    private byte rlUnlock; // 왼쪽  뒷좌석
    private byte rrUnlock; // 오른쪽 뒷좌석
    private byte saftyWDW;
    private byte drvWDW; //운전석
    private byte astWDW; //조수석
    private byte RLWDW; //좌 후방석
    private byte RRWDW; //우 후방석

    private byte tWarningLamp1;
    private byte tWarningLamp2;
    private byte rspaOpt;

    /**
     * Time of the TPMS reading. It may be older than timestamp when pressures were filled from
     * storage.
     */
    public long tpmsDataTime;


    /**
     * 32 bytes, each 0xFF.
     */
    private final byte[] FAIL_CASE_VEHICLE_STATUS = HexStringConverter.stringToHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");

    public native long getTimestamp();

    private long timestamp;
    private byte[] rawVehicleStatus;

    public native byte getTrunkTg();

    public native byte getDrvDoor();

    public native byte getAstDoor();

    public native byte getRLDoor();

    public native byte getRRDoor();

    public native byte getRlUnlock();

    public native byte getRrUnlock();

    public native byte getTeleEnginRun();

    EventType eventType;
    private GpsInfo gpsInfo;

    public enum EventType {
        NFC_LOCK,
        NFC_START,
        RKE,
        RKE_LOCK,
        RKE_UNLOCK,
        RKE_PANIC,
        RKE_PANIC_STOP,
        RKE_START,
        RKE_START_OFF,
        RKE_TRUNK,
        TRUNK_HOLD,
        EV_CHARGE_DOOR;

        /**
         * Returns the ordinal as text. The server eventType is also read by ordinal, so reordering
         * or inserting constants changes both meanings.
         */
        @Override
        public String toString() {
            return this.ordinal() + "";
        }
    }

    public native int getOdometerStart();

    public native int getOdometerStop();

    public native short getDTE();

    public native byte getDTEUnit();

    public native short getFC();

    public native byte getFCUnit();

    public native short getReminderDist();

    public native byte getFuelDisp();

    public native byte getEnginState();



    /**
     * parse() runs only when isValid() is true. Otherwise the parsed fields stay zero. gpsInfo is
     * set after parse(), so parse() cannot see it.
     */
    public VehicleStatus(EventType eventType, long timestamp, byte[] rawVehicleStatus, GpsInfo gpsInfo) {
        this.eventType = eventType;
        this.timestamp = timestamp;
        this.rawVehicleStatus = rawVehicleStatus;

        if (isValid()) parse();
        this.gpsInfo = gpsInfo;
    }

    /**
     * Same as the four-argument constructor, with no GPS data.
     */
    public VehicleStatus(EventType eventType, long timestamp, byte[] rawVehicleStatus) {
        this(eventType, timestamp, rawVehicleStatus, null);
    }

    private native void parse();

    private native byte getBit(byte b, int offset);

    private native byte getBit(byte b, int offset, int len);

    private native short toShort(byte low, byte high);

    private native int toInt(byte[] bytes);

    public native TpmsInfo getTpmsInifo();

    public native byte[] getDataForServer();

    public native boolean isValid();

    public native EventType getEventType();

    public native GpsInfo getGpsInfo();

    public native void setGpsInfo(GpsInfo gpsInfo);

    public native byte getDrvUnlock();

    public native byte getAstUnlock();

    @Override
    public native String toString();
}
