package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Unblock callable whose request is built entirely in native code.
 */
final class DKC$12 implements Callable {
	static {
		System.loadLibrary("sdklib2");
	}
	final Context val$context;
	final String val$unblockId;

	DKC$12(Context context, String unblockId) {
		this.val$context = context;
		this.val$unblockId = unblockId;
	}

	@Override
	public native Object call() throws Exception;
	public native Boolean call_2() throws Exception;
}
