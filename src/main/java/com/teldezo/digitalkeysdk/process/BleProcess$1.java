package com.teldezo.digitalkeysdk.process;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

// Handler callback built by the native getBleHandler; the class and field names are looked up natively
class BleProcess$1 implements Handler.Callback {
	static {
		System.loadLibrary("sdklib2");
	};

	final BleProcess this$0;
	final Context val$context;
	
	BleProcess$1(BleProcess bleProcess, Context context ) {
		this.this$0 = bleProcess;
		this.val$context = context;
	}

	@Override
	public native boolean handleMessage(Message msg);
}
