/*
 * Carries a digital key registration stage (start, in progress, end, error or NFC detached) with
 * an optional Context and a varargs payload. The shorter constructors fill in a null context
 * and/or a single-null payload, then delegate to the four-argument one.
 */
package com.teldezo.digitalkeysdk.evnet;

import android.content.Context;

import java.util.Arrays;

/**
 * DkRegister 수행에 대한 이벤트를 처리한다.
 */
public class DkRegistMessage {
	private Context context;
	private Event what;
	private Object[] data;

    public enum Event{
    	DK_REG_START,
    	DK_REG_ING,
    	DK_REG_END,
    	DK_REG_ERROR,
    	NFC_DETACHED,
    }

    public DkRegistMessage(Event what){
    	this(null, what);
    }

    public DkRegistMessage(Context context,Event what){
    	// The default payload has length 1 and holds null, so index 0 of it is readable as null.
    	this(context,what, new Object[]{null});
    }

    public DkRegistMessage(Event what, Object... data){
    	this(null, what, data);
    }

    public DkRegistMessage(Context context,Event what, Object... data){
    	this.context = context;
    	this.what = what;
    	this.data = data;
    }

	public Event getWhat() {
		return what;
	}
    public native Object getDataAt(int index);
    public native Object[] getData();
    public native Context getContext();

	@Override
    public String toString() {
        // Reads the fields directly, so the text shows the event and every payload element, with
        // nulls printed as "null".
        return "DkRegistMessage{what=" + what + ", data=" + Arrays.toString(data) + "}";
    }
}
