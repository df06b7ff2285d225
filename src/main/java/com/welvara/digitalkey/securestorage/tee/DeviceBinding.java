/*
 * Java handle onto native device-binding functions in the sdklib library, which the static block
 * loads when the class initializes. An instance keeps the Context it was built with, while the
 * work itself happens in the native methods.
 */
package com.welvara.digitalkey.securestorage.tee;

import android.content.Context;

import java.security.KeyStore;

public class DeviceBinding {
	
	static {
		// Load library
		System.loadLibrary("sdklib");
	}

	public static final String LOG_TAG = "DeviceBinding";

	private static final String DEVICE_ID_ALIAS = "key_for_device_id";

	private Context mContext;
	private KeyStore mKeyStore;

	public DeviceBinding(Context context) {
		mContext = context;
	}

	/**
	 * 내부 메소드 (Java C 연동용)
	 */
	private static native String bytesToHex(byte[] array);


	/**
	 * 내부 메소드 (Java C 연동용)
	 */
	private native byte[] encryptString(byte[] plainText);

	public native void initKey();

	public native byte[] getDeviceId(String deviceId);



}
