package com.teldezo.digitalkeysdk.evnet;

import android.content.Context;

import java.util.Arrays;

public class NFCMessage {
	private Context context;
	private Event what;
	private Object[] data;

    public enum Event{

    	/**
    	 * NFC 객체 SELECT AID 완료에 대한 이벤트이다.
    	 */
    	SELECT_AID,

    	/**
    	 * NFC 인증이 성공하였음을 알리는 이벤트다.
    	 */
    	AUTH_RESULT,

    	/**
    	 * RKE에 의해 차량 상태 변경시 변경을 알리는 이벤트다.
    	 */
    	VEHICLE_STATUS_CHANGED,

    	/**
    	 * NFC와 연결이 해제되었을 때 보내지는 이벤트다.
    	 */
    	DETACHED,

    	/**
    	 * NFC에게 현재 RTC값을 요청할 때 사용하는 이벤트이다.
    	 */
    	CHECK_RTC_REQUEST,

    	/**
    	 * NFC에 읽은 현재 RTC 값을 보내기 위한 이벤트이다.
    	 */
    	RTC_RESPONSE,

    	/**
    	 * NFC에 DK Obj를 요청하기 위한 이벤트이다.
    	 */
    	SYNC_DK_REQUEST,

    	/**
    	 * NFC에 읽은 DK Obj를 보내기 위한 이벤트이다.
    	 */
    	SYNC_DK_RESPONSE,

    	/**
    	 * RKE 조작 시 등록이 되지 않았음을 알린다.
    	 */
    	ERROR_NOT_REGISTED,

    	/**
    	 * CMS를 통한 디지털 키의 상태 조회 불가를 알린다.
    	 */
    	ERROR_UNAVAILABLE_IN_OFFLINE_MODE,

    	/**
    	 * 와이파이를 차단하고 있는 상태에서 CMS 통신에 대한 에러를 알린다.
    	 */
    	ERROR_NETWORK_NOT_AVAILABLE,

    	/**
    	 * 모바일 네트워크를 차단한 상태에서와이파이 접속이 되지 않았음을 알린다.
    	 */
    	ERROR_MOBILE_NETWORK_NOT_AVAILABLE,

    	/**
    	 * CMS와 로그인을 하지 않고 RKE 조작을 하였을 시 에러를 알린다.
    	 */
    	ERROR_NOT_LOGGED_IN,

    	/**
    	 * SDK에 메인 차량이 선택되지 아니함을 알린다.
    	 */
    	ERROR_MAIN_VEHICLE_NOT_SELECTED,

    	/**
    	 * NonCal 조작 시 TokenID를 찾을 수 없음을 알린다.
    	 */
    	ERROR_TOKEN_ID_NOT_FOUND,

    	/**
    	 * RKE 동작 인증이 실패함을 알린다.
    	 */
    	ERROR_AUTH_FAIL,

    	/**
    	 * RKE 권한 없음을 알린다(App단에서 확인한다)
    	 */
    	ERROR_NOT_PERMIT
    }

    /**
     * Messages made without a Context keep a null context field.
     */
    public NFCMessage(Event what){
    	this(null, what);
    }

    public NFCMessage(Context context,Event what){
    	// Passes a one-element array holding null, so getDataAt(0) is readable even without data.
    	this(context,what, new Object[]{null});
    }

    public NFCMessage(Event what, Object... data){
    	this(null, what, data);
    }

    /**
     * The data array is kept as given. Passing null explicitly leaves data null.
     */
    public NFCMessage(Context context,Event what, Object... data){
    	this.context = context;
    	this.what = what;
    	this.data = data;
    }

	public native Event getWhat();
    public native Object getDataAt(int index);
    public native Object[] getData();
    public native Context getContext();

	@Override
    public String toString() {
        return "NFCMessage{what=" + what + ", data=" + Arrays.toString(data) + "}";
    }
}
