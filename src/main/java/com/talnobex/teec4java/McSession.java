package com.talnobex.teec4java;

import android.os.Looper;

import com.talnobex.components.thpagent.agent.LogLevel;
import com.talnobex.components.thpagent.agent.Logger;
import com.talnobex.components.thpagent.exception.BlockingCallOnMainThreadException;
import com.talnobex.teec4java.exception.McException;
import com.talnobex.teec4java.values.MobicoreRetCodes;

/**
 * 
 * A session depends on a device. The device and the shared buffer are opened lazily.
 *
 */
public class McSession {

	private final static String LOG_TAG = "MOBICORE4JAVA";

	// only one device is used
	static final int DEFAULT_DEVICE_ID = 0;

	private int retryAttempts = 0;

	private int timeoutInMs = 10000;

	private Logger log;

	private boolean deviceOpened;

	private boolean sessionOpened;

	private byte[] trustletBinary;
	/*
	 * If this entry is valued the close method will also deallocate the buffer
	 */
	private SharedBuffer sharedBuffer;

	/*
	 * used to save the size of the shared buffer and pass it to the SharedBuffer constructor when we want lazy allocation
	 */
	private int sharedBufferSize;

	/*
	 * It will be filled once the session is open
	 */
	private McOpenTrustletResponse session;


	public McSession(byte[] trustletBinary, int sharedBufferSize, Logger log) {
		super();

		this.sharedBufferSize = sharedBufferSize;
		this.trustletBinary = trustletBinary;

		// A new Logger with this class's tag is built from the caller's level and use case, so the
		// caller's logger is not modified.
		this.log = new Logger(log.getLevel(), LOG_TAG, log.getUseCase());

	}

	/**
	 * Opens the device, allocates the shared buffer lazily, then opens the trustlet session; the
	 * device must be open before the buffer is allocated.
	 */
	public void mcOpenTrustlet() throws McException {
		this.checkThread();

		log.trace("Opening device id %d", DEFAULT_DEVICE_ID);

		this.openDevice();

		log.debug("device is open");

		// With the defaults of 0 retries and 10000 ms, a single attempt is made; with 3 retries,
		// up to 4 attempts with 10 s sleeps between them.
		log.trace("opening session. It will retry %d times waiting %s seconds if there is an error", retryAttempts, timeoutInMs/1000);

		getSharedBuffer();

		session = Teec.mcOpenTrustlet(DEFAULT_DEVICE_ID, this.trustletBinary, this.sharedBuffer.getSharedBuffer(), timeoutInMs, retryAttempts);


		if (session.getReturnCode() == MobicoreRetCodes.MC_DRV_OK.getErrorCode()) {
			sessionOpened = true;

			log.debug("session successfully opened");
			log.trace("session id %x", session.getSessionId());
		} else {
			// On failure, sessionOpened stays false; the device and buffer stay open until close
			// is called.
			throw new McException("Unable to open a session to the trustlet", session.getReturnCode());
		}
	}


	/**
	 * 
	 * Explicitly call the notify method
	 *
	 * @throws IllegalStateException if the session was not already opened. Call mcOpenTrustlet first
	 * @throws McException if the call to the native code fail.
	 */
	public void mcNotify() throws IllegalStateException, McException {
		// Uses the ids returned by the open call, so it is valid only after a successful
		// mcOpenTrustlet.
		if (!sessionOpened) {
			throw new IllegalStateException("There is no open session. Please call mcOpenTrustlet first");
		}
		
		int result = Teec.mcNotify(session.getSessionId(), session.getDeviceId());

		if (result != MobicoreRetCodes.MC_DRV_OK.getErrorCode()) {
			throw new McException("mcNotify failed", result);
		}
	}

	/**
	 * 
	 * Waits for a notification from the trustlet. This is a blocking call.
	 *
	 * @param timeout The timeout in ms
	 * @throws IllegalStateException if the session was not already opened. Call mcOpenTrustlet first 
	 * @throws McException if the wait fails or times out.
	 */
	public void mcWaitNotification(int timeout) throws IllegalStateException, McException {
		if (!sessionOpened) {
			throw new IllegalStateException("There is no open session. Please call mcOpenTrustlet first");
		}
		// Blocks, so it is refused on the main looper thread, but only after the session check.
		this.checkThread();

		int result = Teec.mcWaitNotification(session.getSessionId(), session.getDeviceId(), timeout);

		if (result != MobicoreRetCodes.MC_DRV_OK.getErrorCode()) {
			throw new McException("mcWaitNotification failed", result);
		}
	}


	/**
	 * 
	 * @param errorCode
	 * @return the String representation of the error code. The hex string is always returned, if errorCode is a valid value 
	 * then the name attached to the MobicoreRetCodes enum is added
	 */
	private String errorCodeToName(int errorCode) {
		// Unknown codes return null from fromReturnCode and fall back to the bare hex string.
		MobicoreRetCodes teeError = MobicoreRetCodes.fromReturnCode(errorCode);

		String hexCode = Integer.toHexString(errorCode);
		String name = teeError != null ? teeError.name() + " ("+ hexCode +")": hexCode;

		return name;
	}

	/**
	 * Cleans all the resources allocated for the session. It closes the session, the device and deallocate the shared buffer <br>
	 * It can be called multiple times and it will return false if the resources were not all released successfully.
	 */
	public boolean close() {
		// The steps run in the order session, buffer, device; a failed step leaves its flag set so
		// a later call retries it.
		if (sessionOpened) {

			if (log.isLoggable(LogLevel.TRACE)) {
				// The session is closed with DEFAULT_DEVICE_ID, not the device id returned by the
				// open call.
				log.trace("Calling mcCloseSession with session id %d and device id %d", session.getSessionId(), DEFAULT_DEVICE_ID);
			}

			int result = Teec.mcCloseSession(session.getSessionId(), DEFAULT_DEVICE_ID);

			if (result != MobicoreRetCodes.MC_DRV_OK.getErrorCode()) {
				log.error("unable to close session. Error %s", errorCodeToName(result));
			} else {
				sessionOpened = false;
			}
		} else if (log.isLoggable(LogLevel.TRACE)) {
			log.trace("session was already closed");
		}

		// Starts true so that a buffer that was never allocated, or is already released, counts as
		// closed.
		boolean bufferClosed = true;

		if (this.sharedBuffer != null && this.sharedBuffer.isOpen()) {
			log.trace("Deallocating shared buffer");
			int result = sharedBuffer.close();

			if (result != MobicoreRetCodes.MC_DRV_OK.getErrorCode()) {
				bufferClosed = false;
				log.error("unable to deallocate shared buffer:" + errorCodeToName(result));
			}
		}

		if (deviceOpened) {

			if (log.isLoggable(LogLevel.TRACE)) {
				log.trace("Calling mcCloseDevice with device id %d", DEFAULT_DEVICE_ID);
			}

			int result = Teec.mcCloseDevice(DEFAULT_DEVICE_ID);

			if (result != MobicoreRetCodes.MC_DRV_OK.getErrorCode()) {
				log.error("unable to close device. Error %s", errorCodeToName(result));
			} else {

				if (log.isLoggable(LogLevel.TRACE)) {
					log.trace("Device %d closed", DEFAULT_DEVICE_ID);
				}

				deviceOpened = false;
			}
		}

		// True only when all three resources are released; calling it again after full success
		// also returns true.
		return !sessionOpened && bufferClosed && !deviceOpened;
	}

	/**
	 * Number of retry attempts to open the session.
	 * Sometimes mcOpenTrustlet fail because there are no more session available. Setting a retry
	 * the client code will try to open the session multiple times with a specified timeout.
	 * 
	 * @return Number of retry attempts
	 */
	public int getRetryAttempts() {
		return retryAttempts;
	}

	/**
	 * @param retryAttempts The Number of retry attempts to open the session
	 * 
	 * @return Builder object
	 * 
	 * @throws IllegalArgumentException when the number of attempts is less than zero
	 */
	public McSession setRetryAttempts(int retryAttempts) throws IllegalArgumentException{
		// Zero is allowed and means a single attempt with no retries.
		if (retryAttempts < 0) {
			throw new IllegalArgumentException("the number of attempts must be greater than 0, was " + retryAttempts);
		}

		this.retryAttempts = retryAttempts;
		return this;
	}


	/**
	 * The timeout in milliseconds to wait before retrying to open the session again.
	 * 
	 * @return The timeout in milliseconds to wait before retrying to open the session
	 */
	public int getTimeoutInMs() {
		return timeoutInMs;
	}


	/**
	 * The timeout in milliseconds to wait before retrying to open the session again.
	 * 
	 * @return Builder object
	 * 
	 * @param timeoutInMs The timeout in ms
	 * 
	 * @throws IllegalArgumentException when timeoutInMs is negative
	 */
	public McSession setTimeoutInMs(int timeoutInMs) throws IllegalArgumentException{
		// Zero is allowed and means retries happen without sleeping.
		if (timeoutInMs < 0) {
			throw new IllegalArgumentException("the timeout must be greater than 0, was " + timeoutInMs);
		}

		this.timeoutInMs = timeoutInMs;

		return this;
	}


	/**
	 * Lazy instantiates the shared buffer.
	 * If the buffer was already allcoated then this instance is returned
	 * 
	 * @return The allocated buffer. If there was a problem allocating the buffer an exception will be thrown
	 * @throws McException
	 */
	public SharedBuffer getSharedBuffer() throws McException {
		// The device must be open before allocation, so openDevice is called first; it does
		// nothing if the device is already open.
		if (this.sharedBuffer == null) {
			openDevice();

			this.sharedBuffer = new SharedBuffer(this.sharedBufferSize);
		}

		return this.sharedBuffer;
	}


	/**
	 * it can be lazy invoked
	 * 
	 * @throws McException
	 */
	private void openDevice() throws McException {
		if (!deviceOpened) {
			// An invalid-operation result is taken to mean the device is already open and is
			// accepted as success.
			int result = Teec.mcOpenDevice(DEFAULT_DEVICE_ID);

			if (result != MobicoreRetCodes.MC_DRV_OK.getErrorCode()) {

				// An unknown code makes fromReturnCode return null, so equals would throw
				// NullPointerException instead of McException.
				MobicoreRetCodes mobicoreError = MobicoreRetCodes.fromReturnCode(result);

				if (mobicoreError.equals(MobicoreRetCodes.MC_DRV_ERR_INVALID_OPERATION)) {
					log.debug("the device was already open");
					deviceOpened = true;
				} else {
					throw new McException("unable to open device. Native error:" + errorCodeToName(result), result);
				}
			} else {
				deviceOpened = true;
			}
		}
	}

	/**
	 * 
	 * @return the log level. Log statements use the tag MOBICORE4JAVA
	 */
	public LogLevel getLogLevel() {
		return log.getLevel();
	}


	/**
	 * 
	 * @param logLevel the log level. Log statements use the tag MOBICORE4JAVA
	 * @return The builder object
	 */
	public McSession setLogLevel(LogLevel logLevel) {
		this.log.setLevel(logLevel);
		return this;
	}

	/**
	 * 
	 * It throws an exception if both the current looper and the main looper are not null and are the same
	 */
	private void checkThread() throws BlockingCallOnMainThreadException {
		// If either looper is null the thread is not treated as the main thread, so plain worker
		// threads are allowed.
		boolean callingOnMainThread = Looper.myLooper() != null && Looper.getMainLooper() != null? Looper.myLooper().equals(Looper.getMainLooper()) : false;

		if (callingOnMainThread) {
			throw new BlockingCallOnMainThreadException("waitNotification is a blocking operation. Please do not call it on the UI thread ");
		}
	}

	public boolean isSessionOpen() {
		return sessionOpened;
	}
}
