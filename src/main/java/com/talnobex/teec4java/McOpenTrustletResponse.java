package com.talnobex.teec4java;

import com.talnobex.teec4java.values.MobicoreRetCodes;

/**
 * 
 * This response object is needed to keep the java code clean as both data and the error are returned by mcOpenTrustlet
 *
 */
public class McOpenTrustletResponse {

	/*
	 * It will be zero if the call was not succesful
	 */
	private int sessionId = 0;

	/*
	 * It will be zero if the call was not succesful
	 */
	private int deviceId = 0;

	/*
	 * MC_DRV_OK if the call succeeded
	 * For a complete list check: MobicoreRetCodes
	 */
	private int returnCode = -1;

	/*
	 * The linux errno
	 */
	private int errno ;

	/**
	 * 
	 * This has to be called only in case of success
	 * 
	 * @param sessionId
	 * @param deviceId
	 * @return a Mc response representing an success
	 */
	public static McOpenTrustletResponse success(int sessionId, int deviceId) {
		// Success leaves errno at its default zero; only the session id, device id and OK code are
		// set.
		McOpenTrustletResponse success = new McOpenTrustletResponse()
				.setSessionId(sessionId)
				.setDeviceId(deviceId)
				.setReturnCode(MobicoreRetCodes.MC_DRV_OK.getErrorCode());

		return success;
	}
	/**
	 *
	 * This method can be called to construct an error response
	 * 
	 * @param returnCode
	 * @param errno
	 * @return a McResponse representing an error
	 */
	public static McOpenTrustletResponse error(int returnCode, int errno) {
		// Error responses keep session and device ids at zero, which getSessionId and getDeviceId
		// treat as the failure marker.
		McOpenTrustletResponse error = new McOpenTrustletResponse()
				.setReturnCode(returnCode)
				.setErrno(errno);

		return error;
	}

	/**
	 * 
	 * @return 0 in case of error or a value different from zero in case of success
	 */
	public int getSessionId() {
		return sessionId;
	}

	/**
	 * 
	 * @return 0 in case of error or a value different from zero in case of success
	 */
	public int getDeviceId() {
		return deviceId;
	}

	/**
	 * 
	 * @return MC_DRV_OK in case of success or an error code otherwise
	 */
	public int getReturnCode() {
		return returnCode;
	}

	/**
	 * 
	 * @return the linux errno
	 */
	public int getErrno() {
		return errno;
	}

	/**
	 * Private so instances can only come from success or error, keeping ids and return code
	 * consistent.
	 */
	private McOpenTrustletResponse() {
		super();
	}

	private McOpenTrustletResponse setErrno(int errno) {
		this.errno = errno;
		return this;
	}

	private McOpenTrustletResponse setReturnCode(int returnCode) {
		this.returnCode = returnCode;
		return this;
	}

	private McOpenTrustletResponse setSessionId(int sessionId) {
		this.sessionId = sessionId;
		return this;
	}

	private McOpenTrustletResponse setDeviceId(int deviceId) {
		this.deviceId = deviceId;
		return this;
	}
}
