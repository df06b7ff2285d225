/*
 * Defines an APPLICATION-class, tag 9 ASN.1 sequence with an optional Integer procedure id,
 * optional unblock response data and a required keyMaterial byte array. The same keyMaterial bytes
 * can be BER-decoded on demand into either SignatureElements or InstallL1SDElements. Each decoded
 * result is cached in a transient field that takes no part in encoding. The class has no setter
 * for keyMaterial, so a cached result always comes from the bytes the object holds.
 */
package com.talnobex.asn1types.gp.cryptographicdata;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.velvefen.pcd.util.asn1.BERDecoder;
import com.velvefen.pcd.util.asn1.Position;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 9)
public class CryptographicData extends ASN1Encodable {

	private CryptographicData() {
	}

	@ASN1Optional
	@Position(0)
	private Integer cryptoProcID;

	@ASN1Optional
	@Position(1)
	private UnblockSDResponseCryptoData unblockSDResponseCryptoData;

	@Position(2)
	private byte[] keyMaterial;

	/**
	 * Caches the result of getSignatureElements; it stays null until a decode succeeds.
	 */
	@ASN1Transient
	private SignatureElements se;

	@ASN1Transient
	private InstallL1SDElements installSDElements;

	/**
	 * Leaves unblockSDResponseCryptoData null, since this optional field is absent when built
	 * here.
	 */
	public CryptographicData(Integer cryptoProcID, byte[] keyMaterial) {
		super();
		this.cryptoProcID = cryptoProcID;
		this.keyMaterial = keyMaterial;
	}

	public Integer getCryptoProcID() {
		return cryptoProcID;
	}

	public UnblockSDResponseCryptoData getUnblockSDResponseCryptoData() {
		return unblockSDResponseCryptoData;
	}

	public byte[] getKeyMaterial() {
		return keyMaterial;
	}

	/**
	 * Returns null when keyMaterial is null; otherwise it decodes once and reuses the cache. An
	 * IOException propagates to the caller and leaves the cache unset, so the next call tries the
	 * decode again.
	 */
	public SignatureElements getSignatureElements() throws IOException {
		if (keyMaterial == null) {
			return null;
		} else if (se == null) {
			se = new BERDecoder(new ByteArrayInputStream(keyMaterial)).readObject(SignatureElements.class);
		}

		return se;
	}

	/**
	 * Unlike getSignatureElements, this method catches an IOException, logs it at SEVERE and
	 * returns null. The cache stays null, so every later call repeats the failing decode.
	 */
	public InstallL1SDElements getInstallL1SDElements() {
		if (keyMaterial == null) {
			return null;
		}

		if (installSDElements == null) {
			BERDecoder decoder;
			decoder = new BERDecoder(new ByteArrayInputStream(keyMaterial));

			try {
				installSDElements = decoder.readObject(InstallL1SDElements.class);
			} catch (IOException ex) {
				Logger.getLogger(CryptographicData.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

		return installSDElements;
	}
}
