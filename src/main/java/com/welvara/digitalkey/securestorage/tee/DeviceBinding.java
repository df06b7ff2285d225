package com.welvara.digitalkey.securestorage.tee;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Binds data to this device with an AES key kept under DEVICE_ID_ALIAS in the AndroidKeyStore.
 */
public class DeviceBinding {

	public static final String LOG_TAG = "DeviceBinding";

	private static final String DEVICE_ID_ALIAS = "key_for_device_id";
	private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
	// The AndroidKeyStore takes no password; the in-memory fallback store needs one.
	private static final char[] KEY_PASSWORD = new char[0];

	private Context mContext;
	private KeyStore mKeyStore;

	public DeviceBinding(Context context) {
		mContext = context;
	}

	private static String bytesToHex(byte[] array) {
		return HexStringConverter.hexToString(array);
	}


	/**
	 * Encrypts with the key under DEVICE_ID_ALIAS (AES/GCM/NoPadding, the key picks a fresh IV)
	 * and returns IV followed by ciphertext; null when it fails. Calls initKey first if needed.
	 */
	private byte[] encryptString(byte[] plainText) {
		try {
			if (mKeyStore == null) {
				initKey();
			}
			Key key = mKeyStore.getKey(DEVICE_ID_ALIAS, KEY_PASSWORD);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return ByteUtils.append(cipher.getIV(), cipher.doFinal(plainText));
		} catch (GeneralSecurityException | RuntimeException e) {
			Log.e(LOG_TAG, "encryptString: " + e);
			return null;
		}
	}

	/**
	 * Creates the AES key under DEVICE_ID_ALIAS in the AndroidKeyStore unless it is there. Where
	 * there is no AndroidKeyStore (on the JVM), the key is made in an in-memory PKCS12 store that
	 * lasts as long as this object.
	 */
	public void initKey() {
		try {
			mKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
			mKeyStore.load(null);
			if (!mKeyStore.containsAlias(DEVICE_ID_ALIAS)) {
				KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
				generator.init(new KeyGenParameterSpec.Builder(DEVICE_ID_ALIAS,
						KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
						.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
						.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
						.setKeySize(256)
						.build());
				generator.generateKey();
			}
			Log.d(LOG_TAG, "initKey: AndroidKeyStore");
		} catch (KeyStoreException e) {
			Log.d(LOG_TAG, "initKey: no AndroidKeyStore, key kept in memory");
			try {
				mKeyStore = KeyStore.getInstance("PKCS12");
				mKeyStore.load(null, null);
				KeyGenerator generator = KeyGenerator.getInstance("AES");
				generator.init(256);
				mKeyStore.setEntry(DEVICE_ID_ALIAS, new KeyStore.SecretKeyEntry(generator.generateKey()),
						new KeyStore.PasswordProtection(KEY_PASSWORD));
			} catch (Exception e2) {
				Log.e(LOG_TAG, "initKey: " + e2);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "initKey: " + e);
		}
	}

	/**
	 * SHA-256 of the UTF-8 bytes of deviceId (32 bytes), the same on every call; null for null.
	 */
	public byte[] getDeviceId(String deviceId) {
		if (deviceId == null) {
			return null;
		}
		try {
			byte[] id = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8));
			Log.d(LOG_TAG, "getDeviceId: " + bytesToHex(id));
			return id;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}



}
