package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

/**
 * Callable for the second personalization result; it is built natively from the encrypted data and
 * random value.
 */
final class DKC$16 implements Callable {
	static {
		System.loadLibrary("sdklib2");
	}
	final Context val$context;
	final byte[] val$enc;
	final byte[] val$random;

	DKC$16(Context context, byte[] enc, byte[] random) {
		this.val$context = context;
		this.val$enc = enc;
		this.val$random = random;
	}

	@Override
	public native Object call() throws Exception;
	public native JsonObject call_2() throws Exception;
}
