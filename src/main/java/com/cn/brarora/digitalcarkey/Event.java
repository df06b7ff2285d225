package com.cn.brarora.digitalcarkey;

/**
 * Service, activity 등 서로 간의 데이터 전달을 위한 eventbus
 * 기존의 직접적인 call 로 변경.
 */
public enum Event {
    // push notification/message
    GCM,
    // NET 관련 이벤트
    DKC_REQUEST_EVENT,
    /**
     * Subscribers tell events apart only by this value, read through EventMessage.getWhat(). Any
     * payload travels in the message's data array, not in the enum.
     */
    DKC_RESPONSE_EVENT,
    DKC_ERROR_EVENT,
    D,
    // 데이터 변경 (storage, etc..) 갱신된 목록을 받기위해
    DATA_CHANGED,
    // bluetooth 설정 변경
    BLUETOOTH_STATUS_CHANGED,
    // car library 초기화
    CAR_INIT_DONE,
    BLE_SCAN,
    SCANNER_START,
    SCANNER_SCANNING,
    // vehicle 등록 화면중, bt on/off 하면,
    VEHICLE_CONNECTION_ENABLE,
    BLE_DETECTED,
    REQ_BLE_CONNECT,
    SESSION_CONNECT,
    CONNTOR_START,
    CONNTOR_STOP,
    CONNTOR_CONNECTED,
    BLE_RESCAN,
    BLE_NOTIFIED_EVENT,
    BLE_READ_EVENT,
    BLE_WRITE_EVENT,
    TEST_LOG_EVENT,
    SET_MARK_MAIN_VEHICLE,
    RKE_COMMAND_START,
    RKE_COMMAND_END,
    RKE_COMMAND_LIMITED,
    RKE_COMMAND_UNLIMITED,
    RKE_COMMAND,
    RKE_CMD_CARDKEY_REG,
    NFC_CARDKEY_REGISTER_RSPS,
    RSPA_COMMAND,
    RSPA_STATUS_NOTI,
    RSPA_FAIL,
    RKE_HOLD_CMD,
    RKE_HOLD_RSPS,
    RSPA_START,
    RSPA_STOP,
    REQ_BLE_SYNC,
    NOTI_BLE_RESPONSE,
    // 차량 mode 동기화 이벤트
    CONNTOR_SESSION,
    CONNTOR_READY,
    RKE_DOOR_STAT_CHANGED,
    RKE_STATE_CHANGE,
    CAR_STATE_CHANGE,
    // to view
    UPDATE_VEHICLE_INFO,
    VEHICLE_MODE_EVENT,
    RKE_MODE_EVENT,
    BLE_CONNECT_LOSS,
    BLE_SCAN_FAILD,
    DISCONNECT_COMMAND
}
