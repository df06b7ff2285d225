/*
 * Describes an authorization token's payload as an APPLICATION 21 SEQUENCE of four elements: a
 * version, the authorizingSd UUID, token constraints and key reference parameters. Callers either
 * pass the four parts ready-made or let the second constructor assemble the nested constraints and
 * key parameters from plain inputs.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.constants.Algorithm;
import com.talnobex.asn1types.gp.constants.TEEOperationMode;
import com.talnobex.asn1types.gp.cryptooperationparameters.CryptoOperationParameters;
import com.talnobex.asn1types.gp.tokenConstraints.ConstraintDeviceId;
import com.talnobex.asn1types.gp.tokenConstraints.ConstraintTokenParamsDigest;
import com.talnobex.asn1types.gp.tokenConstraints.TokenConstraints;

@ASN1Tag(_class = ASN1Class.APPLICATION, value = 21)
@ASN1Sequence
public class AuthorizationTokenPayload extends ASN1Encodable {

	/**
	 * Position values run 0 to 3 with none skipped or repeated; the Integer version is encoded
	 * through DEREncoder's INTEGER encoder.
	 */
	@Position(0)
	private Integer version;

	@Position(1)
	private UUID authorizingSd;

	@Position(2)
	private TokenConstraints tokenConstraints;

	@Position(3)
	private KeyRefParameters keyRefParameters;

	@SuppressWarnings("unused")
	private AuthorizationTokenPayload() {
	}

	/**
	 * Stores the four given parts unchanged, so their order in the SEQUENCE comes from the
	 * Position annotations, not from the order of these assignments.
	 */
	public AuthorizationTokenPayload(Integer version, UUID authorizingSd,
			TokenConstraints tokenConstraints, KeyRefParameters keyRefParameters) {
		this.version = version;
		this.tokenConstraints = tokenConstraints;
		this.authorizingSd = authorizingSd;
		this.keyRefParameters = keyRefParameters;
	}

	/**
	 * Builds the nested structures from plain values: a TokenConstraints holding deviceId and a
	 * params digest made of tokenParamsAlgorithm, the boxed tokenParamsLength and the digest
	 * bytes, plus KeyRefParameters tying objectId to a CryptoOperationParameters of algorithm and
	 * operationMode.
	 */
	public AuthorizationTokenPayload(UUID authorizingSd,
			Algorithm tokenParamsAlgorithm, int tokenParamsLength,
			byte[] tokenParamsDigest, Algorithm algorithm,
			TEEOperationMode operationMode, ObjectId objectId, int version,ConstraintDeviceId deviceId) {
		// Only deviceId and paramsDigest are set on this fresh TokenConstraints here.
		tokenConstraints = new TokenConstraints();
		tokenConstraints.setDeviceId(deviceId);
		tokenConstraints.setParamsDigest(new ConstraintTokenParamsDigest(
				tokenParamsAlgorithm, Integer.valueOf(tokenParamsLength), tokenParamsDigest));
		CryptoOperationParameters cryptoParams = new CryptoOperationParameters(algorithm, operationMode);
		this.keyRefParameters = new KeyRefParameters(objectId,cryptoParams);
		// The int version is boxed into the Integer field by autoboxing.
		this.version = version;
		this.authorizingSd = authorizingSd;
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

	public TokenConstraints getTokenConstraints() {
		return tokenConstraints;
	}

	public void setTokenConstraints(TokenConstraints tokenConstraints) {
		this.tokenConstraints = tokenConstraints;
	}

	public KeyRefParameters getKeyRefParameters() {
		return keyRefParameters;
	}

	public void setKeyRefParameters(KeyRefParameters keyRefParameters) {
		this.keyRefParameters = keyRefParameters;
	}

}
