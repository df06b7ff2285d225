package com.velvefen.pcd.util.asn1;

/**
 * Utility methods for ASN.1 classes.
 *
 */
public final class ASN1Utils {

	private ASN1Utils() {
	}

	/**
	 * Returns an hex string of a byte array.
	 *
	 * @param data
	 *            the byte array to convert to string
	 * @return the hex string (for example "33445566") if data is not null, else
	 *         the empty string ""
	 */
	public static String toHexString(byte[] data) {
		// A null array yields the empty string rather than throwing.
		if (data == null)
			return "";
		final StringBuilder sb = new StringBuilder(data.length * 2);
		final int length = data.length;
		for (int i = 0; i < length; i++) {
			// Each byte becomes exactly two lowercase hex digits, so for example the byte -1 is
			// written as "ff".
			sb.append(String.format("%02x", data[i]));
		}
		return sb.toString();
	}
}
