/*
 * Groups the optional token constraints into one ASN.1 SEQUENCE: device ID, model ID, minimum and
 * maximum version, and the command parameter digest. Each member class carries its own PRIVATE
 * tag, so any field left null can be absent from the encoding. The setters return this, so a
 * caller can chain calls such as new TokenConstraints().setDeviceId(id).setParamsDigest(digest).
 * The getters return the stored objects, or null where a member was not set.
 */
package com.talnobex.asn1types.gp.tokenConstraints;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;

/**
 * Class TokenConstraints
 *
 * ConstraintDeviceId				::=PRIVATE[1]
 * ConstraintModelId					::=PRIVATE[2]
 * ConstraintMinVersion 				::=PRIVATE[3]
 * ConstraintMaxVersion 				::=PRIVATE[4]
 * ConstraintTokenParamsDigest		::=PRIVATE[0] TokenParamsDigest
 *
 *
 * TokenParamsDigest ::= SEQUENCE {
 * 	algorithm	Algorithm,
 * 	bitmap		Bitmap,
 * 	digest		OCTET STRING,
 * 	...
 * }
 * Bitmap ::=BYTES (according to the number of parameters, given the command type)
 */
@ASN1Sequence
public class TokenConstraints extends ASN1Encodable {

	/**
	 * The order in which setters are called does not matter, since each setter only assigns its
	 * own field.
	 */
	@ASN1Optional
	private ConstraintDeviceId constraintDeviceId;
	@ASN1Optional
	private ConstraintModelId constraintModelId;
	@ASN1Optional
	private ConstraintMinVersion constraintMinVersion;
	@ASN1Optional
	private ConstraintMaxVersion constraintMaxVersion;
	@ASN1Optional
	private ConstraintTokenParamsDigest constraintTokenParamsDigest;

    /**
     * Each setter replaces any earlier value and returns this; passing null clears that member.
     */
    public TokenConstraints setDeviceId(ConstraintDeviceId constraintDeviceId) {
        this.constraintDeviceId = constraintDeviceId;
        return this;
    }

    public TokenConstraints setMaxVersion(ConstraintMaxVersion maxVersion) {
        this.constraintMaxVersion = maxVersion;
        return this;
    }

    public TokenConstraints setMinVersion(ConstraintMinVersion minVersion) {
        this.constraintMinVersion = minVersion;
        return this;
    }

    public TokenConstraints setModelId(ConstraintModelId modelId) {
        this.constraintModelId = modelId;
        return this;
    }

    public TokenConstraints setParamsDigest(ConstraintTokenParamsDigest paramsDigest) {
        this.constraintTokenParamsDigest = paramsDigest;
        return this;
    }

    public ConstraintDeviceId getConstraintDeviceId() {
        return constraintDeviceId;
    }

    public ConstraintMaxVersion getConstraintMaxVersion() {
        return constraintMaxVersion;
    }

    public ConstraintMinVersion getConstraintMinVersion() {
        return constraintMinVersion;
    }

    public ConstraintModelId getConstraintModelId() {
        return constraintModelId;
    }

    public ConstraintTokenParamsDigest getConstraintTokenParamsDigest() {
        return constraintTokenParamsDigest;
    }
}
