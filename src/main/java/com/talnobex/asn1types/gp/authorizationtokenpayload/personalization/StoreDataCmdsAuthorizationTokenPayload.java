/*
 * Builds the payload of a store-data authorization token: a version, the authorizing UUID, token
 * constraints and key reference parameters, encoded as an ASN.1 SEQUENCE tagged APPLICATION 21 in
 * that Position order. Callers either pass the four parts ready-made, or use the second
 * constructor, which builds the constraints from a digest and the key parameters from an
 * algorithm, an operation mode and a key reference.
 */
package com.talnobex.asn1types.gp.authorizationtokenpayload.personalization;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.KeyRefParameters;
import com.talnobex.asn1types.gp.ObjectId;
import com.talnobex.asn1types.gp.UUID;
import com.talnobex.asn1types.gp.constants.Algorithm;
import com.talnobex.asn1types.gp.constants.TEEOperationMode;
import com.talnobex.asn1types.gp.cryptooperationparameters.CryptoOperationParameters;
import com.talnobex.asn1types.gp.tokenConstraints.ConstraintTokenParamsDigest;
import com.talnobex.asn1types.gp.tokenConstraints.personalization.StoreDataCmdsTokenContraints;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 21)
public class StoreDataCmdsAuthorizationTokenPayload extends ASN1Encodable {

	@Position(0)
	private Integer version;
	@Position(1)
	private UUID authorizingSd;
	@Position(2)
	private StoreDataCmdsTokenContraints tokenConstraints;
	@Position(3)
	private KeyRefParameters keyRefParameters;

	/**
	 * Leaves every field null, and it is private, so outside code must use one of the public
	 * constructors.
	 */
	@SuppressWarnings("unused")
	private StoreDataCmdsAuthorizationTokenPayload() {
		super();
	}

	public StoreDataCmdsAuthorizationTokenPayload(Integer version,
			UUID authorizingSd,
			StoreDataCmdsTokenContraints tokenConstraints,
			KeyRefParameters keyRefParameters) {

		// Assigns the four parts as given, without checks, so a null argument leaves that field
		// null.
		this.version = version;
		this.tokenConstraints = tokenConstraints;
		this.authorizingSd = authorizingSd;
		this.keyRefParameters = keyRefParameters;
	}
	
	/**
	 * Wraps sdsDigest in new constraints, and nests a CryptoOperationParameters built from algo
	 * and teeOpMode inside the KeyRefParameters together with keyReference.
	 */
	public StoreDataCmdsAuthorizationTokenPayload(UUID sdUuid, Algorithm algo,
			TEEOperationMode teeOpMode, ObjectId keyReference, int storeType,
			ConstraintTokenParamsDigest sdsDigest) {
		this.tokenConstraints = new StoreDataCmdsTokenContraints(sdsDigest);
		CryptoOperationParameters ccParams = new CryptoOperationParameters(
				algo, teeOpMode);
		this.keyRefParameters = new KeyRefParameters(keyReference, ccParams);
		// storeType is autoboxed into the version field, so it lands at position 0; for example,
		// storeType 2 yields version 2.
		this.version = storeType;
		this.authorizingSd = sdUuid;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public UUID getAuthorizingSd() {
		return authorizingSd;
	}

	public void setAuthorizingSd(UUID authorizingSd) {
		this.authorizingSd = authorizingSd;
	}

	public StoreDataCmdsTokenContraints getTokenConstraints() {
		return tokenConstraints;
	}

	public void setTokenConstraints(StoreDataCmdsTokenContraints tokenConstraints) {
		this.tokenConstraints = tokenConstraints;
	}

	public KeyRefParameters getKeyRefParameters() {
		return keyRefParameters;
	}

	public void setKeyRefParameters(KeyRefParameters keyRefParameters) {
		this.keyRefParameters = keyRefParameters;
	}

}
