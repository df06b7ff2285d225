package com.teldezo.digitalkeysdk.evnet;

import android.content.Context;

import java.util.Arrays;

/**
 * Ble driver의 이벤트를 처리한다.
 */
public class BleMessage {
	private Context context;
	private Event what;
	private Object[] data;

    /**
     * The order of constants fixes their ordinal values. Code or stored data that depends
     * on ordinals would change meaning if constants were added or moved in the middle.
     */
    public enum Event{
    	/**
    	 * BLE 연결 완료하였다고 SDK에 알려주는 Event이다.
    	 */
    	BLE_CONNECTED,
    	BLE_DISCONNECTED,
    	/**
    	 * 차량과의 연결이 끊어졌음을 알리는 Event이다.
    	 */
    	BLE_LINK_LOSS,
		/**
		 * BLE 탐색 시작하고,  이에 대한 응답을 알리는 Event이다.
		 */
    	BLE_SCAN,
    	/**
    	 * BLE 중 일부가 약해서 차량과의 연결이 끊어졌음을 알리는 Event이다. 
		 * 
		 */
		BLE_RESCAN,
		/**
		 * BLE 탐색이 실패하였음을 알리는 Event이다.
		 */
		BLE_SCAN_FAILD,
		/**
		 * Trigger Module 동작 시작하였다고 알리는 Event이다.
		 */
		SCANNER_START,
		/**
		 * Trigger Module 종료시킨다.
		 */
		SCANNER_STOP,
		/**
		 * BLE 동시연결을 요청하는 Event이다.
		 */
		REQ_BLE_CONNECT,
		SCANNER_SCANNING,
		VEHICLE_CONNECTION_ENABLE, RKE_START, RKE_END,
		RTC_SYNC_START,
		RTC_SYNC_END,
		DK_SYNC_START,
		DK_SYNC_END,
		SCAN_START,
		SCAN_END,
		FILTER_START,
		FILTER_END,
		SESSION_START,
		SESSION_END,

		BLE_WRITE,
		BLE_WRITE_DEC,
		BLE_READ,
		BLE_READ_DEC,
		BLE_ETC_LOG,
		NFC_CARDKEY_REGISTER_RSPS,
		RKE_HOLD_RSPS,
		RKE_HOLD_CMD,
		RKE_COMMAND,
		UPDATE_VEHICLE_INFO,
		RKE_COMMAND_END,
		NOTI_BLE_RESPONSE,
		RKE_CMD_CARDKEY_REG,
		RSPA_COMMAND,
		REQ_BLE_SYNC, RKE_COMMAND_UNLIMITED, RKE_COMMAND_LIMITED,


		BLE_DETECTED,
		BLE_WRITE_EVENT,
		BLE_READ_EVENT,
		BLE_NOTIFIED_EVENT,

		DISCONNECT_COMMAND,

		CONNTOR_START,
		CONNTOR_STOP,
		CONNTOR_CONNECTED,
		CONNTOR_READY,
		BLE_CONNECT_LOSS, RKE_COMMAND_START,


		RSPA_START,
		RSPA_FAIL,
		RSPA_STATUS_NOTI
    }

    public BleMessage(Context context,Event what){
    	// With no payload, data holds one null element, not an empty array, so getDataAt(0) has a
    	// valid index.
    	this(context,what, new Object[]{null});
    }

    /**
     * The varargs array is stored without copying, so a caller that passes an array and then
     * changes it also changes this message.
     */
    public BleMessage(Context context,Event what, Object... data){
    	this.context = context;
    	this.what = what;
    	this.data = data;
    }

	public Event getWhat() {
		return what;
	}
    public Object getDataAt(int index) {
        return data[index];
    }
    public Object[] getData() {
        return data;
    }
    public Context getContext() {
        return context;
    }

	@Override
    public String toString() {
        return "BleMessage{what=" + what + ", data=" + Arrays.toString(data) + "}";
    }
}
