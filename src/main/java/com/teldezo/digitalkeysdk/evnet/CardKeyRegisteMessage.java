/*
 * Carries a card key registration response event with an optional Context and a varargs payload.
 * Every constructor chains into the four-argument one, which stores the fields unchanged.
 */
package com.teldezo.digitalkeysdk.evnet;

import android.content.Context;

import java.util.Arrays;

public class CardKeyRegisteMessage {
	private Context context;
	private Event what;
	private Object[] data;

    public enum Event{
    	CARDKEY_REGISTER_RSPS,
    }

    public CardKeyRegisteMessage(Event what){
    	// Leaves the context null, so any handler must cope with getContext returning nothing.
    	this(null, what);
    }

    public CardKeyRegisteMessage(Context context,Event what){
    	// The payload is a one-element array holding null, so getDataAt(0) returns null rather
    	// than throwing.
    	this(context,what, new Object[]{null});
    }

    public CardKeyRegisteMessage(Event what, Object... data){
    	this(null, what, data);
    }

    public CardKeyRegisteMessage(Context context,Event what, Object... data){
    	this.context = context;
    	this.what = what;
    	this.data = data;
    }

	public Event getWhat() {
		return what;
	}
    public Object getDataAt(int index) {
        // An index past the end of the payload throws ArrayIndexOutOfBoundsException; with the
        // default payload, only index 0 is valid.
        return data[index];
    }
    public native Object[] getData();
    public native Context getContext();

	@Override
    public String toString() {
        return "CardKeyRegisteMessage{what=" + what + ", data=" + Arrays.toString(data) + "}";
    }
}
