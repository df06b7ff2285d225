package com.talnobex.asn1types.gp.cryptographicdata.installsd;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.DEREncoder;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.UUID;

import java.nio.ByteBuffer;

/**
 * The key material of an InstallSD command, a CryptographicData under APPLICATION tag 9.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 9)
public class InstallSDCryptographicData extends ASN1Encodable {

    /**
     * Being optional, a null cryptoProcID is left out of the encoding. keyMaterial then comes
     * first.
     */
    @ASN1Optional
    @Position(0)
    private Integer cryptoProcID;

    @Position(1)
    private byte[] keyMaterial;

    /**
     * A no-argument constructor left for the decoder.
     */
    private InstallSDCryptographicData() {
    }

    public InstallSDCryptographicData(Integer cryptoProcID, byte[] keyMaterial) {
        this.cryptoProcID = cryptoProcID;
        this.keyMaterial = keyMaterial;
    }

    /**
     * The bytes to verify are the raw UUID octets of the security domain followed by the DER
     * encoding of the key material, as InstallTA does with its application file.
     */
    public byte[] verificationOctets(UUID sd) {
        byte[] uuid = sd.getValueOctets();
        // This is the DER encoding of the key material, tag and length included, not its bare
        // bytes.
        byte[] key = DEREncoder.getDEREncoded(keyMaterial);
        // The buffer is sized exactly, so array() holds just the UUID followed by the encoded key,
        // with no trailing zeros.
        return ByteBuffer.allocate(uuid.length + key.length).put(uuid).put(key).array();
    }
}
