package com.talnobex.teec4java;

import com.talnobex.teec4java.values.MobicoreRetCodes;

import java.nio.ByteBuffer;

/**
 *
 * This response object is needed to keep the java code clean as both data and the error are returned by mcMallocWsm
 *
 */
class McMallocWsmResponse {

	/*
	 * MC_DRV_OK if the call succeeded
	 */
	private final int retCode;


	/**
	 *
	 * Error response: the buffer is null
	 */
	McMallocWsmResponse(int retCode) {
		// The error form always has a null buffer, so callers must check retCode before using
		// getBuffer.
		super();
		this.retCode = retCode;
		this.buffer = null;
	}

	/**
	 *
	 * In this case retCode will always be MC_DRV_OK
	 */
	McMallocWsmResponse(ByteBuffer buffer) {
		super();
		this.buffer = buffer;

		// The buffer form always reports MC_DRV_OK, so a non-OK code never comes with a buffer.
		this.retCode = MobicoreRetCodes.MC_DRV_OK.getErrorCode();
	}

	/**
	 *
	 * @return MC_DRV_OK in case of success or an error code otherwise
	 */
	public int getRetCode() {
		return retCode;
	}

	/**
	 *
	 * @return a buffer if and only if the call did not fail.
	 */
	public ByteBuffer getBuffer() {
		return buffer;
	}

	/*
	 * null if result was not MC_DRV_OK
	 */
	private final ByteBuffer buffer;
}
