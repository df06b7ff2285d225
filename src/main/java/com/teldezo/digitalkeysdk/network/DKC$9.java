package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

/**
 * Callable whose request is built entirely in native code.
 */
final class DKC$9 implements Callable {
	static {
		System.loadLibrary("sdklib2");
	}
	final Context val$context;
	DKC$9(Context context) {
		this.val$context = context;
	}
	@Override
	public native Object call() throws Exception;
	public native JsonObject call_2() throws Exception;
}
