/*
 * Holds the outcome of one TEE command: the decoded ASN.1 result, its raw bytes, and the TEE
 * return status kept both as the enum and as its numeric value.
 */
package com.talnobex.components.thpagent.agent;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.talnobex.teec4java.values.TeeErrors;

final class ExecuteCommandResult<T extends ASN1Encodable> {
	private int returnCode;
	private byte[] rawResult;
	private TeeErrors returnName;
	private T decodedResult;

	ExecuteCommandResult(T decodedResult, byte[] rawResult, TeeErrors returnCode) {
		this.decodedResult = decodedResult;
		this.rawResult = rawResult;
		// returnCode must not be null, because its value is read here.
		this.returnCode = returnCode.getValue();
		this.returnName = returnCode;
	}

	T getDecodedResult(){
		return this.decodedResult;
	}

	int getReturnCode(){
		return this.returnCode;
	}

	byte[] getRawResult(){
		return this.rawResult;
	}

	TeeErrors getReturnName(){
		return this.returnName;
	}
}
