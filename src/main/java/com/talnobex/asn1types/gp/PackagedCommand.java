/*
 * Builds a security container that carries a signed authorization token together with one command,
 * either an SD unblock or a StoreData, and keeps two forms of it. One is the container object
 * itself; the other is an ObjectIdentifier made from the container's encoded bytes.
 * getAuthorizationTokenPayload builds the payload from constraint and key parameters, and a caller
 * then passes it to one of the wrap methods. Each wrap method, the one-argument constructor and
 * setSecCont rebuild sc from the new container, so that getObjectIdentifier returns bytes that
 * match getSecCont.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Set;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.velvefen.pcd.util.asn1.universaltags.ObjectIdentifier;
import com.talnobex.asn1types.gp.commands.UnblockSD;
import com.talnobex.asn1types.gp.commands.storedata.StoreData;
import com.talnobex.asn1types.gp.constants.Algorithm;
import com.talnobex.asn1types.gp.constants.ContainerTypes;
import com.talnobex.asn1types.gp.constants.TEEOperationMode;
import com.talnobex.asn1types.gp.cryptooperationparameters.CryptoOperationParameters;
import com.talnobex.asn1types.gp.tokenConstraints.ConstraintDeviceId;
import com.talnobex.asn1types.gp.tokenConstraints.ConstraintTokenParamsDigest;
import com.talnobex.asn1types.gp.tokenConstraints.TokenConstraints;

import java.util.logging.Level;
import java.util.logging.Logger;

@ASN1Set
public class PackagedCommand extends ASN1Encodable {

    private final static Logger log = Logger.getLogger(PackagedCommand.class
	    .getName());
    /**
     * Read once when the class loads, so raising the logger to FINEST later does not turn on the
     * dumps below.
     */
    private final static boolean debug = log.isLoggable(Level.FINEST);

    // Encoded form of secCont
    private ObjectIdentifier sc;
    /**
     * Marked transient for the ASN.1 library, so only sc, derived from it, stands for the
     * container in the set.
     */
    @ASN1Transient
    private SecurityContainer secCont;

    public PackagedCommand() {
    }

    /**
     * secCont must be non-null, because its toByteArray() is called right away.
     */
    public PackagedCommand(SecurityContainer secCont) {
	this.secCont = secCont;
	this.sc = new ObjectIdentifier(secCont.toByteArray());
    }

    /**
     * The caller's signatureAlgorithm is used twice: once in the command request payload and once
     * as the container's version argument. The content gets a null second argument.
     */
    public void wrapAuthorizationTokenPayload(
	    AuthorizationTokenPayload authorizationTokenPayload,
	    int signatureAlgorithm, byte[] authorizationTokenSignature,
	    UUID uuid, ContainerTypes ct) {

	AuthorizationToken at = new AuthorizationToken(
		authorizationTokenPayload, authorizationTokenSignature);

	UnblockSD us = new UnblockSD(uuid);

	CmdReqPayload cp = new CmdReqPayload(signatureAlgorithm, at, us);
	ContainerContent cc = new ContainerContent(ct, null, cp);
	this.secCont = new SecurityContainer(signatureAlgorithm, cc);

	// This must run after secCont is replaced; otherwise getObjectIdentifier would still return
	// the previous container's bytes.
	this.sc = new ObjectIdentifier(secCont.toByteArray());

	if (debug) {
	    log.log(Level.FINEST, "unwrapped unblock command:\n{0}",
		    secCont.toHexString());
	}

    }

    /**
     * Same steps as the UnblockSD variant, except that the caller's StoreData is the command and
     * no UUID is needed. It writes the same FINEST log text.
     */
    public void wrapAuthorizationTokenPayload(
	    AuthorizationTokenPayload authorizationTokenPayload,
	    int signatureAlgorithm, byte[] authorizationTokenSignature,
	    StoreData storeData, ContainerTypes ct) {

	AuthorizationToken at = new AuthorizationToken(
		authorizationTokenPayload, authorizationTokenSignature);

	CmdReqPayload cp = new CmdReqPayload(signatureAlgorithm, at, storeData);
	ContainerContent cc = new ContainerContent(ct, null, cp);
	this.secCont = new SecurityContainer(signatureAlgorithm, cc);

	this.sc = new ObjectIdentifier(secCont.toByteArray());

	if (debug) {
	    log.log(Level.FINEST, "unwrapped unblock command:\n{0}",
		    secCont.toHexString());
	}

    }

    /**
     * Reads and changes no state of this object, so it can be called before any wrap method. The
     * device id and a params digest made from algorithm, revision and digest bytes go into the
     * token constraints. The object id and the crypto parameters (usedAlgorithm, teeOperationMode)
     * go into the key reference.
     */
    public AuthorizationTokenPayload getAuthorizationTokenPayload(
	    UUID uuidCertStore, Algorithm algorithm, int revision,
	    byte[] tokenParamsDigest, Algorithm usedAlgorithm,
	    TEEOperationMode teeOperationMode, ObjectId objectId,
	    int signatureAlgorithm, ConstraintDeviceId deviceId) {

	TokenConstraints tokenConstraints = new TokenConstraints();
	tokenConstraints.setDeviceId(deviceId);

	ConstraintTokenParamsDigest paramsDigest = new ConstraintTokenParamsDigest(
		algorithm, revision, tokenParamsDigest);
	tokenConstraints.setParamsDigest(paramsDigest);

	CryptoOperationParameters cryptoOperationParameters = new CryptoOperationParameters(
		usedAlgorithm, teeOperationMode);
	KeyRefParameters keyRefParameters = new KeyRefParameters(objectId,
		cryptoOperationParameters);

	return new AuthorizationTokenPayload(signatureAlgorithm, uuidCertStore,
		tokenConstraints, keyRefParameters);

    }

    /**
     * Null for an instance made with the no-arg constructor until a wrap or set call gives it a
     * container.
     */
    public SecurityContainer getSecCont() {
	return secCont;
    }

    /**
     * Refreshes sc from a non-null container, so the encoded form follows the new container.
     */
    public void setSecCont(SecurityContainer secCont) {
	this.secCont = secCont;
	// Passing null clears secCont but keeps the previous sc.
	if (secCont != null) {
	    this.sc = new ObjectIdentifier(secCont.toByteArray());
	}
    }

    /**
     * Null until a container has been set through a constructor, a wrap method or setSecCont.
     */
    public ObjectIdentifier getObjectIdentifier() {
	return sc;
    }

}
