/*
 * Checks the codec's BER rules through the command and payload types: one- and two-byte tags,
 * short and long length forms, omitted optional fields, field order by position, choice resolution
 * by tag, and rejection of malformed input. Most tests encode with toByteArray, decode with
 * ASN1Utils.decodeASN1, and require the re-encoding to match byte for byte. Decoding failures must
 * surface as SDKException.
 */
package com.talnobex.asn1types.gp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talnobex.asn1types.gp.commands.InstallTA;
import com.talnobex.asn1types.gp.commands.LockTA;
import com.talnobex.asn1types.gp.commands.UnblockSD;
import com.talnobex.asn1types.gp.commands.UninstallTA;
import com.talnobex.asn1types.gp.constants.Algorithm;
import com.talnobex.asn1types.gp.constants.TEEOperationMode;
import com.talnobex.asn1types.gp.cryptooperationparameters.CryptoOperationParameters;
import com.talnobex.asn1types.talnobex.bundle.BundleItem;
import com.talnobex.utils.ASN1Utils;
import com.talnobex.utils.HexUtils;
import com.talnobex.components.thpagent.exception.SDKException;
import com.velvefen.pcd.util.asn1.BERDecoder;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

/**
 * The rules of the ASN.1 codec, through the GlobalPlatform types as the agent builds and reads
 * them.
 */
public class ASN1CodecTest {

	/**
	 * A sixteen-byte id used for every TA in these tests; its bytes only need to survive a round
	 * trip.
	 */
	private static final UUID TA = new UUID(HexUtils.toByteArray("0102030405060708090A0B0C0D0E0F10"));

	@Test
	public void tagsEncodeInOneOrTwoBytes() {
		// APPLICATION 3, primitive: one tag byte
		assertEquals("43020102", HexUtils.toHexString(new UUID(new byte[] {1, 2}).toByteArray()).toUpperCase());
		// APPLICATION 66, constructed: the two-byte form that the token digest hashes
		byte[] uninstall = new UninstallTA(TA).toByteArray();
		assertEquals(0x7F42L, UninstallTA.TAG_VALUE);
		// Application tags above 30 take two bytes: 0x7F marks application class, constructed,
		// with the number in the next byte, and 0x42 is 66.
		assertEquals(0x7F, uninstall[0] & 0xFF);
		assertEquals(0x42, uninstall[1] & 0xFF);
		// Rebuilds LockTA's tag from its first two bytes, big-endian, to compare with TAG_VALUE.
		assertEquals(LockTA.TAG_VALUE, ((new LockTA(TA).toByteArray()[0] & 0xFF) << 8) | (new LockTA(TA).toByteArray()[1] & 0xFF));
	}

	@Test
	public void lengthsUseShortAndLongForms() throws Exception {
		// One size per length form: 100 fits the short form, 200 needs 0x81 and one byte, 1000
		// needs 0x82 and two bytes.
		for (int size : new int[] {100, 200, 1000}) {
			byte[] file = new byte[size];
			Arrays.fill(file, (byte) 0x5A);
			InstallTA install = new InstallTA(TA, TA, TALifecycleState.kinibiTAExecutableState(), file);
			byte[] encoded = install.toByteArray();
			String hex = HexUtils.toHexString(encoded).toUpperCase();
			// 04 is the OCTET STRING tag, so the headers are 0464 for 100, 0481C8 for 200 and
			// 048203E8 for 1000.
			String fileHeader = size < 128 ? String.format("04%02X", size)
					: size < 256 ? String.format("0481%02X", size) : String.format("0482%04X", size);
			// The header must be followed directly by the 5A filler, and the failure message shows
			// the first twenty bytes.
			assertTrue(size + " bytes: " + hex.substring(0, 40), hex.contains(fileHeader + "5A5A"));

			InstallTA decoded = ASN1Utils.decodeASN1(encoded, InstallTA.class);
			assertArrayEquals(file, decoded.getApplicationFile());
			// Re-encoding the decoded value must give back the same bytes.
			assertArrayEquals(encoded, decoded.toByteArray());
		}
	}

	@Test
	public void optionalFieldsAreLeftOutAndPositionsOrderTheRest() throws Exception {
		byte[] lock = new CmdReqPayload(0x1600, null, new LockTA(TA)).toByteArray();
		CmdReqPayload decoded = ASN1Utils.decodeASN1(lock, CmdReqPayload.class);
		assertArrayEquals(TA.getUuid(), decoded.getLockTA().getUuid().getUuid());
		// Every optional member not given to the constructor decodes as null.
		assertNull(decoded.getToken());
		assertNull(decoded.getUnblockCommand());
		assertNull(decoded.getUnlockTA());
		assertNull(decoded.getInstallTA());

		// UnblockSD sits at position 2, right after the version
		String unblock = HexUtils.toHexString(new CmdReqPayload(0x1600, null, new UnblockSD(TA)).toByteArray()).toUpperCase();
		// Only the prefix is compared, so the id bytes after the tag do not matter.
		assertTrue(unblock, unblock.startsWith("6019020216007F4C12"));

		// the crypto parameters of a key reference sit between its two key ids
		KeyRefParameters keyRef = new KeyRefParameters(new ObjectId(new byte[] {1}), new ObjectId(new byte[] {2}),
				new CryptoOperationParameters(Algorithm.TEE_ALG_AES_CTR, TEEOperationMode.TEE_MODE_DECRYPT));
		KeyRefParameters keyRefDecoded = ASN1Utils.decodeASN1(keyRef.toByteArray(), KeyRefParameters.class);
		// The algorithm comes back as its Integer value, 0x10000210 for TEE_ALG_AES_CTR, while the
		// mode compares as the constant itself.
		assertEquals(Integer.valueOf(0x10000210), keyRefDecoded.getCryptoParams().getAlgorithm());
		assertEquals(TEEOperationMode.TEE_MODE_DECRYPT, keyRefDecoded.getCryptoParams().getOperationMode());
		assertArrayEquals(keyRef.toByteArray(), keyRefDecoded.toByteArray());
	}

	@Test
	public void choiceIsResolvedByTheTagFound() throws Exception {
		// The decoder picks BundleItem's alternative from the tag it reads, here an OCTET STRING
		// of two bytes.
		BundleItem octets = new BERDecoder(new ByteArrayInputStream(HexUtils.toByteArray("0402AABB"))).readObject(BundleItem.class);
		assertTrue(octets instanceof BundleItem.BundleOctets);
		assertArrayEquals(new byte[] {(byte) 0xAA, (byte) 0xBB}, octets.getOctets());

		// A zero-length NULL gives BundleNull, whose octets are null.
		BundleItem absent = new BERDecoder(new ByteArrayInputStream(HexUtils.toByteArray("0500"))).readObject(BundleItem.class);
		assertTrue(absent instanceof BundleItem.BundleNull);
		assertNull(absent.getOctets());
	}

	@Test
	public void malformedInputIsRejected() {
		String vector = "771202021600300C0201016007020216007F6100";
		String[] malformed = {
				vector.substring(0, vector.length() - 6),   // truncated
				"78" + vector.substring(2),                 // wrong outer tag
				"7712020A" + vector.substring(8),           // version length past its container
		};
		for (String hex : malformed) {
			try {
				// Only SDKException counts as rejection; any other exception fails the test, and a
				// successful decode reaches fail.
				ASN1Utils.decodeASN1(HexUtils.toByteArray(hex), SecurityContainer.class);
				fail("decoded " + hex);
			} catch (SDKException expected) {
				// the decoder's error, wrapped by the agent
			}
		}
	}
}
