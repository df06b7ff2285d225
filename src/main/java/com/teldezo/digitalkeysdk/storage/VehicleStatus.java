package com.teldezo.digitalkeysdk.storage;

import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Parsed view of one raw vehicle status report. parse() fills the private fields from
 * rawVehicleStatus.
 */
public class VehicleStatus implements Serializable {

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

    public long getTimestamp() {
        return timestamp;
    }

    private long timestamp;
    private byte[] rawVehicleStatus;

    public native byte getTrunkTg();

    public native byte getDrvDoor();

    public native byte getAstDoor();

    public native byte getRLDoor();

    public native byte getRRDoor();

    public native byte getRlUnlock();

    public native byte getRrUnlock();

    public byte getTeleEnginRun() {
        return teleEnginRun;
    }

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

    public short getFC() {
        return FC;
    }

    public byte getFCUnit() {
        return FCUnit;
    }

    public native short getReminderDist();

    public native byte getFuelDisp();

    public byte getEnginState() {
        return enginState;
    }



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

    /**
     * Byte layout read here (multi-byte values high byte first, except FC):
     * 0-3 odometer start, 4-7 odometer stop, 8-9 DTE, 10-11 reminder distance, 12 reminder day;
     * 15 FC low byte; 16 bits 0-1 FC high bits, 2-3 FC unit, 4-5 fuel display, 6-7 DTE unit;
     * 17 bit 0 engine, 1 sunroof option, 2 sunroof, 3 remote start, 4 reminder, 5 trunk;
     * 18 bits 0-3 doors (driver, assistant, rear left, rear right);
     * 19 bits 0-3 unlock state in the same order;
     * 20 bit 0 safety window, bits 1-4 windows in the same order;
     * 21 bits 0-1 drive type, 2-3 body type, 4-5 vehicle type; 22 bits 6-7 TPMS unit;
     * 23-26 tyre pressures FL, FR, RL, RR; 27 bits 0-3 tyre lamps in the same order, bit 4 TPMS
     * function, bit 6 tread warning; 28 bit 0 RSPA option.
     */
    private void parse() {
        byte[] raw = rawVehicleStatus;

        odometerStart = toInt(Arrays.copyOfRange(raw, 0, 4));
        odometerStop = toInt(Arrays.copyOfRange(raw, 4, 8));
        DTE = toShort(raw[9], raw[8]);
        reminderDist = toShort(raw[11], raw[10]);
        reminderDay = raw[12];

        FC = toShort(raw[15], getBit(raw[16], 0, 2));
        FCUnit = getBit(raw[16], 2, 2);
        fuelDisp = getBit(raw[16], 4, 2);
        DTEUnit = getBit(raw[16], 6, 2);

        enginState = getBit(raw[17], 0);
        sunRoofOption = getBit(raw[17], 1);
        SunRoof = getBit(raw[17], 2);
        teleEnginRun = getBit(raw[17], 3);
        reminder = getBit(raw[17], 4);
        TrunkTg = getBit(raw[17], 5);

        drvDoor = getBit(raw[18], 0);
        astDoor = getBit(raw[18], 1);
        RLDoor = getBit(raw[18], 2);
        RRDoor = getBit(raw[18], 3);

        drvUnlock = getBit(raw[19], 0);
        astUnlock = getBit(raw[19], 1);
        rlUnlock = getBit(raw[19], 2);
        rrUnlock = getBit(raw[19], 3);

        saftyWDW = getBit(raw[20], 0);
        drvWDW = getBit(raw[20], 1);
        astWDW = getBit(raw[20], 2);
        RLWDW = getBit(raw[20], 3);
        RRWDW = getBit(raw[20], 4);

        driveType = getBit(raw[21], 0, 2);
        bodyType = getBit(raw[21], 2, 2);
        vehicleType = getBit(raw[21], 4, 2);

        tUnit = getBit(raw[22], 6, 2);
        tPressureFL = raw[23];
        tPressureFR = raw[24];
        tPressureRL = raw[25];
        tPressureRR = raw[26];
        tWarningLampFL = getBit(raw[27], 0);
        tWarningLampFR = getBit(raw[27], 1);
        tWarningLampRL = getBit(raw[27], 2);
        tWarningLampRR = getBit(raw[27], 3);
        tWarningLamp1 = getBit(raw[27], 4);
        tWarningLamp2 = getBit(raw[27], 6);

        rspaOpt = getBit(raw[28], 0);
    }

    private byte getBit(byte b, int offset) {
        return getBit(b, offset, 1);
    }

    private byte getBit(byte b, int offset, int len) {
        return (byte) (((b & 0xFF) >> offset) & ((1 << len) - 1));
    }

    private short toShort(byte low, byte high) {
        return (short) (((high & 0xFF) << 8) | (low & 0xFF));
    }

    /**
     * High byte first.
     */
    private int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public TpmsInfo getTpmsInifo() {
        return new TpmsInfo(tUnit, tPressureFL, tPressureFR, tPressureRL, tPressureRR,
                tWarningLampFL, tWarningLampFR, tWarningLampRL, tWarningLampRR,
                tWarningLamp1, tWarningLamp2);
    }

    /**
     * The raw report itself, not a copy: VehicleInfo edits it in place.
     */
    public byte[] getDataForServer() {
        return rawVehicleStatus;
    }

    /**
     * A report is 32 bytes, and all 0xFF marks a failed read.
     */
    public boolean isValid() {
        return rawVehicleStatus != null && rawVehicleStatus.length == 32
                && !Arrays.equals(rawVehicleStatus, FAIL_CASE_VEHICLE_STATUS);
    }

    public EventType getEventType() {
        return eventType;
    }

    public GpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public native void setGpsInfo(GpsInfo gpsInfo);

    public native byte getDrvUnlock();

    public native byte getAstUnlock();

    @Override
    public String toString() {
        return "VehicleStatus{" +
                "eventType=" + eventType +
                ", timestamp=" + timestamp +
                ", tpmsDataTime=" + tpmsDataTime +
                ", data=" + HexStringConverter.hexToString(rawVehicleStatus) +
                ", gpsInfo=" + gpsInfo +
                '}';
    }
}
