/*
 * Sorts a key attribute list in place by ascending attribute id and rejects a null list.
 */
package com.talnobex.asn1types.gp.uuidverificationparameters;

import com.talnobex.asn1types.gp.attribute.Attribute;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KeyUtils {

	private KeyUtils() {
	}

	public static void orderKeyAttributes(final List<Attribute> keyAttributes) {
		if (keyAttributes == null) {

			throw new IllegalArgumentException("keyAttributes must not be null");
		}
		Collections.sort(keyAttributes,

				new Comparator<Attribute>() {

					@Override
					public int compare(final Attribute o1, final Attribute o2) {
						// The difference is held as a long and reduced to its sign, because
						// compare must return an int. Collections.sort is stable, so attributes
						// with equal ids keep their original order.
						final long result = o1.getAttributId() - o2.getAttributId();
						return result < 0 ? -1 : result > 0 ? 1 : 0;
					}
				});
	}

}
