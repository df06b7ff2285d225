/*
 * Represents object identifiers as interned chains of arc nodes, each holding its parent, arc
 * number and optional label; dot() creates a child or reuses an equal one. The constants build
 * shared chains, and registerOIDs names them and interns every ancestor. DER encoding writes
 * ancestors first with the first two arcs merged into one subidentifier, and readBER splits them
 * again and rebuilds the chain through dot().
 */
package com.velvefen.pcd.util.asn1;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.concurrent.ConcurrentHashMap;

public final class ASN1Oid {
	/**
	 * Maps registered identifiers to their field's element name, which toString shows between
	 * dashes.
	 */
	private static ConcurrentHashMap<ASN1Oid, String> oidRegistry = new ConcurrentHashMap<ASN1Oid, String>();
	/**
	 * Interning table keyed by value; it must be initialised before the constants below, since
	 * static fields initialise in textual order and dot() reads it.
	 */
	private static ConcurrentHashMap<ASN1Oid, ASN1Oid> internalizedOIDs = new ConcurrentHashMap<ASN1Oid, ASN1Oid>();

	private static final BigInteger BIGINT_2 = BigInteger.valueOf(2);
	private static final BigInteger BIGINT_40 = BigInteger.valueOf(40);
	private static final BigInteger BIGINT_80 = BigInteger.valueOf(80);

	static final DEREncoder.DERValueEncoder DER_ENCODER = new DEREncoder.DERValueEncoder() {
		@Override
		ASN1TagValue getTag(Object value) {
			return ASN1TagValue.OBJECT_IDENTIFIER;
		}
		
		@Override
		void writeValue(DEREncoder encoder, Object value) throws IOException {
			((ASN1Oid)value).writeValueDER(encoder);
		}
		
		@Override
		int getValueLength(Object value) {
			return ((ASN1Oid)value).getContentLengthDER();
		}
	};
	
	public static final ASN1Oid itu_t = new ASN1Oid(null, "itu-t", BigInteger.ZERO);
	public static final ASN1Oid iso = new ASN1Oid(null, "iso", BigInteger.ONE);
	public static final ASN1Oid joint_iso_itu_t = new ASN1Oid(null, "joint-iso-itu-t", BIGINT_2);
	public static final ASN1Oid rsa = iso.dot("member-body", 2).dot("us", 840).dot("rsadsi", 113549);
	public static final ASN1Oid pkcs = rsa.dot("pkcs", 1);
	public static final ASN1Oid pkcs1 = pkcs.dot(1);
	public static final ASN1Oid rsaEncryption = pkcs1.dot(1);

	public static final ASN1Oid md2WithRSAEncryption = pkcs1.dot(2);
	public static final ASN1Oid md5WithRSAEncryption = pkcs1.dot(4);
	public static final ASN1Oid sha1WithRSAEncryption = pkcs1.dot(5);

	public static final ASN1Oid id_RSAES_OAEP = pkcs1.dot(7);
	public static final ASN1Oid id_mgf1 = pkcs1.dot(8);
	public static final ASN1Oid id_RSASSA_PSS = pkcs1.dot(10);

	public static final ASN1Oid sha256WithRSAEncryption = pkcs1.dot(11);
	public static final ASN1Oid sha384WithRSAEncryption = pkcs1.dot(12);
	public static final ASN1Oid sha512WithRSAEncryption = pkcs1.dot(13);
	
	public static final ASN1Oid nistalgorithms = joint_iso_itu_t.dot("country", 16).dot("us", 840).dot("organization", 1).dot("gov", 101).dot("csor", 3).dot("nistalgorithms", 4);
	public static final ASN1Oid id_sha256 = nistalgorithms.dot("hashalgs", 2).dot(1);
	
	public static final ASN1Oid id_sha1 = iso.dot("identified-organization", 3).dot("oiw", 14).dot("secsig", 3).dot("algorithms", 2).dot(26);
	
	private ASN1Oid parentNode;
	private String arcDescription;
	private BigInteger arc;
	private int level;
	
	static {
		registerOIDs(ASN1Oid.class);
	}
	
	private ASN1Oid(ASN1Oid parentNode, String arcDescription, BigInteger arc) {
		if (arc.signum() < 0) throw new IllegalArgumentException();
		if ((parentNode == null) && (arc.compareTo(BIGINT_2) > 0)) throw new IllegalArgumentException();
		// Under roots 0 and 1 the second arc must stay below 40; root 2 takes any second arc.
		if ((parentNode != null) && (parentNode.parentNode == null) && (parentNode.arc.compareTo(BIGINT_2) < 0) && (arc.compareTo(BIGINT_40) >= 0)) throw new IllegalArgumentException();
		this.parentNode = parentNode;
		this.arcDescription = arcDescription;
		this.arc = arc;
		this.level = (parentNode == null) ? 0 : parentNode.level+1;
	}
	
	/**
	 * Equality ignores the label, so an equal node that is already interned is returned with its
	 * own label: pkcs1.dot("x", 5) yields the existing sha1WithRSAEncryption instance. The new
	 * node is still validated by the constructor.
	 */
	public ASN1Oid dot(String arcDescription, BigInteger arc) {
		ASN1Oid newOid = new ASN1Oid(this, arcDescription, arc);
		ASN1Oid existingOid = internalizedOIDs.get(newOid);
		if (existingOid != null) return(existingOid);
		internalizedOIDs.put(newOid, newOid);
		return(newOid);
	}
	
	public ASN1Oid dot(String arcDescription, long arc) {
		return(dot(arcDescription, BigInteger.valueOf(arc)));
	}
	
	public ASN1Oid dot(long arc) {
		return(dot(null, arc));
	}
	
	public ASN1Oid dot(BigInteger arc) {
		return(dot(null, arc));
	}
	
	private void toString(StringBuilder buffer) {
		if (parentNode != null) {
			parentNode.toString(buffer);
			buffer.append(' ');
		}
		if (arcDescription != null) {
			buffer.append(arcDescription);
			buffer.append('(');
			buffer.append(arc);
			buffer.append(')');
		}
		else buffer.append(arc);
	}
	
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		String oidName = oidRegistry.get(this);
		buffer.append("OBJECT IDENTIFIER ");
		if (oidName != null) buffer.append("-- "+oidName+" --");
		buffer.append(" { ");
		toString(buffer);
		buffer.append("}");
		return(buffer.toString());
	}
	
	/**
	 * Combines the parent's hash with this arc's and leaves out the label, staying consistent with
	 * equals.
	 */
	public int hashCode() {
		int code = 1193046;
		if (parentNode != null) code = code + parentNode.hashCode()*31;
		code += arc.hashCode();
		return(code);
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof ASN1Oid)) return(false);
		ASN1Oid other = (ASN1Oid)obj;
		if (parentNode == null) return((other.parentNode == null) && arc.equals(other.arc));
		if (other.parentNode == null) return(false);
		if (!arc.equals(other.arc)) return(false);
		return(parentNode.equals(other.parentNode));
	}

	/**
	 * The first two arcs share one subidentifier, root*40+arc: iso.member-body gives 1*40+2 = 42.
	 * A root alone or a deeper node returns its own arc.
	 */
	private BigInteger getSubID() {
		if (parentNode == null) return(arc);
		if (parentNode.parentNode == null) return(parentNode.arc.multiply(BIGINT_40).add(arc));
		return(arc);
	}
	
	int getContentLengthDER() {
		BigInteger id = getSubID();
		// Seven bits per byte: 840 has 10 bits, so (10+6)/7 = 2 bytes; 113549 has 17 bits, so 3
		// bytes. Zero has no bits but still takes one byte.
		int length = (id.bitLength()+6)/7;
		if (length == 0) length = 1;
		// Recursion stops at the second level, whose subidentifier already includes the root.
		if ((parentNode != null) && (parentNode.parentNode != null)) length += parentNode.getContentLengthDER();
		return(length);
	}
	
	void writeValueDER(DEREncoder encoder) throws IOException {
		BigInteger id = getSubID();
		int idLength;
		// Ancestors go out first so the subidentifiers are written from root to leaf.
		if ((parentNode != null) && (parentNode.parentNode != null)) parentNode.writeValueDER(encoder);
		idLength = (id.bitLength()+6)/7;
		if (idLength == 0) idLength = 1;
		// Base-128, most significant digit first, with bit 7 set on every byte but the last: 840 =
		// 6*128+72 becomes 0x86 0x48.
		while (idLength != 0) {
			idLength--;
			int val = id.shiftRight(idLength*7).intValue() & 127;
			if (idLength != 0) val |= 128;
			encoder.write(val);
		}
	}
	
	static ASN1Oid readBER(BERDecoder decoder) throws IOException {
		if (decoder.isConstructed()) throw new BERDecodingException(decoder, "OBJECT IDENTIFIER cannot be constructed");
		ASN1Oid oid = null;
		decoder.openContent();
		// Each subidentifier ends at the first byte with bit 7 clear; empty content leaves oid
		// null, which is what gets returned.
		while (!decoder.eof()) {
			BigInteger sub_id = BigInteger.ZERO;
			int b;
			do {
				b = decoder.readByte();
				sub_id = sub_id.shiftLeft(7).add(BigInteger.valueOf(b & 127));
			} while ((b & 128) != 0);
			// Splits the first subidentifier: 80 or more means root 2 with the remainder as second
			// arc, 40 to 79 root 1, below 40 root 0; 42 gives iso and then arc 2.
			if (oid == null) {
				if (sub_id.compareTo(BIGINT_80) >= 0) {
					oid = joint_iso_itu_t;
					sub_id = sub_id.subtract(BIGINT_80);
				}
				else if (sub_id.compareTo(BIGINT_40) >= 0) {
					oid = iso;
					sub_id = sub_id.subtract(BIGINT_40);
				}
				else oid = itu_t;
			}
			// dot() interns each step, so an identifier equal to an interned constant comes back
			// as that same instance.
			oid = oid.dot(sub_id);
		}
		decoder.closeContent();
		return(oid);
	}
	
	/**
	 * For each qualifying public field of type ASN1Oid, records the field's element name and
	 * interns the value and all its ancestors, so later dot() calls and decoding return these
	 * instances.
	 */
	public synchronized static void registerOIDs(Class<?> oidClass) {
		Field[] fields = oidClass.getFields();
		for (Field field : fields) {
			int modifier = field.getModifiers();
			if (Modifier.isFinal(modifier) || !Modifier.isStatic(modifier)) {
				Class<?> clazz = field.getType();
				if (clazz == ASN1Oid.class) {
					ASN1Oid oid = (ASN1Oid)ASN1Object.getField(null, field);
					oidRegistry.put(oid, ASN1Object.getElementName(field));
					while (oid != null) {
						if (!internalizedOIDs.containsKey(oid)) internalizedOIDs.put(oid, oid);
						oid = oid.parentNode;
					}
				}
			}
		}
	}
}
