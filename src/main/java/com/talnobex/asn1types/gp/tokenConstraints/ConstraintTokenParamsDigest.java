/*
 * Builds the TokenParamsDigest constraint for one management command. Each command constructor
 * feeds the command's tag and then its parameters, in a fixed order, into a
 * SHA256ParamsMessageDigest chain. It then passes the chain to the private constructor, which
 * reads the algorithm and bitmap and finalizes the digest. The bitmap records which parameter
 * slots were digested. Only algorithmId, bitmap and digest are encoded; the Algorithm enum is kept
 * for getAlgorithm.
 */
package com.talnobex.asn1types.gp.tokenConstraints;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.commands.InstallSD;
import com.talnobex.asn1types.gp.commands.InstallTA;
import com.talnobex.asn1types.gp.commands.LockTA;
import com.talnobex.asn1types.gp.commands.UnblockSD;
import com.talnobex.asn1types.gp.commands.UninstallSD;
import com.talnobex.asn1types.gp.commands.UninstallTA;
import com.talnobex.asn1types.gp.commands.UnlockTA;
import com.talnobex.asn1types.gp.commands.UpdateTA;
import com.talnobex.asn1types.gp.commands.storedata.StoreData;
import com.talnobex.asn1types.gp.constants.Algorithm;

import java.util.logging.Level;
import java.util.logging.Logger;

/**<code>
 * TokenParamsDigest ::= SEQUENCE {
 *     algorithm	Algorithm,
 *     bitmap	Bitmap	,
 *     digest	OCTET STRING,
 *     ...
 * }
 * </code>
 * Each bit of the bitmap is set to 1 if the corresponding parameter of the command is included in the digest.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.PRIVATE, value = 0x0)
public class ConstraintTokenParamsDigest extends ASN1Encodable {
	@ASN1Transient
	private static final int UNBLOCK_SD_TAG = 0x1;
	@ASN1Transient
	private static final int UUID_UNBLOCK = 2;
	@ASN1Transient
	private static final Logger log = Logger.getLogger(ConstraintTokenParamsDigest.class.getName());
	@ASN1Transient
	private final boolean debug = log.isLoggable(Level.FINEST);

	/**
	 * The Position values 0, 1 and 2 match the order of algorithm, bitmap and digest in the
	 * SEQUENCE above.
	 */
	@Position(0)
	private Integer algorithmId;
	@Position(1)
	private Integer bitmap;
	@ASN1Transient
	private Algorithm algorithm;
	@Position(2)
	private byte[] digest;

	/**
	 * The tag sets bit 0 and the UUID sets bit 1, giving a bitmap of 0b11 = 3. The UnlockTA,
	 * UninstallTA, UninstallSD and UnblockSD constructors follow the same pattern.
	 */
	public ConstraintTokenParamsDigest(final LockTA lockTa) {
		this(
				new SHA256ParamsMessageDigest().tagValue(LockTA.TAG_VALUE).param(lockTa.getUuid())
		);
	}
	public ConstraintTokenParamsDigest(final UnlockTA unlockTa) {
		this(
				new SHA256ParamsMessageDigest().tagValue(UnlockTA.TAG_VALUE).param(unlockTa.getUuid())
		);
	}

	public ConstraintTokenParamsDigest(final UninstallTA uninstallTa) {
		this(
				new SHA256ParamsMessageDigest().tagValue(0x7F42L).param(uninstallTa.getUuid())
		);
	}
	/**
	 * Seven values are always digested, because paramOrNull digests an ASN.1 NULL for a missing
	 * parameter and still uses its slot. The bitmap is therefore always 0x7F = 127.
	 */
	public ConstraintTokenParamsDigest(final InstallTA installTa) {
		this(
				new SHA256ParamsMessageDigest().tagValue(InstallTA.TAG_VALUE).param(installTa.getTa()).param(installTa.getTargetSD())
						.param(installTa.getInitialState()).param(installTa.getApplicationFile()).paramOrNull(installTa.getEncryptionParams())
						.paramOrNull(installTa.getIdVerificationParams())
		);
	}

	/**
	 * No target SD is digested, so six slots are always used and the bitmap is 0x3F = 63.
	 */
	public ConstraintTokenParamsDigest(final UpdateTA updateTa) {
		this(
				new SHA256ParamsMessageDigest().tagValue(UpdateTA.TAG_VALUE).param(updateTa.getTa())
						.param(updateTa.getInitialState()).param(updateTa.getApplicationFile()).paramOrNull(updateTa.getEncryptionParams())
						.paramOrNull(updateTa.getIdVerificationParams())
		);
	}

	/**
	 * The first eight values always use a slot, giving 0xFF = 255. forceConstraints sets bit 8
	 * only when present, giving 0x1FF = 511.
	 */
	public ConstraintTokenParamsDigest(final InstallSD installSd) {
		this(
				new SHA256ParamsMessageDigest().tagValue(InstallSD.TAG_VALUE).param(installSd.getSd()).paramOrNull(installSd.getTargetSD())
						.param(installSd.getInitialState()).param(installSd.getPrivileges()).paramOrNull(installSd.getAuthority())
						.paramOrNull(installSd.getCryptographicData()).paramOrNull(installSd.getIdVerificationParams())
						.paramSkipNull(installSd.getForceConstraints())
		);
	}

	public ConstraintTokenParamsDigest(final UninstallSD uninstallSd) {
		this(
				new SHA256ParamsMessageDigest().tagValue(UninstallSD.TAG_VALUE).param(uninstallSd.getUuid())
		);
	}
	public ConstraintTokenParamsDigest(final UnblockSD unblockSd) {
		this(
				new SHA256ParamsMessageDigest().tagValue(UnblockSD.TAG_VALUE).param(unblockSd.getUuid())
		);
	}

	/**
	 * A skipped value sets no bit, and the next value takes that bit. cipheredText alone and
	 * clearText alone both give 0xF = 15, while both give 0x1F = 31. cipheredText is fed in as its
	 * own SHA-256 hash.
	 */
	public ConstraintTokenParamsDigest(final StoreData storeData){
		this( // at least one of cipheredText/clearText is required, checked below
				new SHA256ParamsMessageDigest().tagValue(0x7F55L).param(storeData.getTaOrSd())
						.paramOrNull(storeData.getDecryptionParams()).hashedParamSkipNull(storeData.getCipheredText())
						.paramSkipNull(storeData.getClearText())
		);
		// Java requires this(...) to come first, so these checks run only after the digest is
		// computed. The constructor still throws before any object reaches the caller.
		if (storeData.getCipheredText() == null && storeData.getClearText() == null)
			throw new IllegalStateException("Store data command must contain either cipheredText or clearText");
		if (storeData.getCipheredText() != null && storeData.getDecryptionParams() == null)
			throw new IllegalStateException("Store data with cipheredText must have decryption params");
	}

	private ConstraintTokenParamsDigest() { }

	/**
	 * algorithm must not be null, because algorithmId comes from its getValue(). The digest array
	 * is stored as is, not copied.
	 */
	public ConstraintTokenParamsDigest(Algorithm algorithm, Integer bitmap, byte[] digest) {
		this.algorithm = algorithm;
		this.algorithmId = algorithm.getValue();
		this.bitmap = bitmap;
		this.digest = digest;
	}

	/**
	 * digest() finalizes and resets the chain's MessageDigest, so each chain produces exactly one
	 * constraint.
	 */
	private ConstraintTokenParamsDigest(final SHA256ParamsMessageDigest spmd) {
		this(spmd.getAlgorithm(), spmd.getBitmap(), spmd.digest());
	}

	/**
	 * Only the three-argument constructor sets this field, so it is null after the private no-arg
	 * constructor.
	 */
	public Algorithm getAlgorithm() {
		return algorithm;
	}

	public Integer getBitmap() {
		return bitmap;
	}

	public byte[] getDigest() {
		return digest;
	}
}
