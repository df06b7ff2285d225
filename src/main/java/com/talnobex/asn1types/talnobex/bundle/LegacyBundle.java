package com.talnobex.asn1types.talnobex.bundle;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;
import com.velvefen.pcd.util.asn1.universaltags.ObjectIdentifier;

import java.util.Arrays;
import java.util.List;

/**
 * A set of references to TA related files.
 * <p>Each reference is an ObjectIdentifier scoped in a "storage directory" defined externally.
 */
@ASN1Tag(_class = ASN1Class.UNIVERSAL, value = 17)
@ASN1Type
public class LegacyBundle extends ASN1Encodable {

    /**
     * Universal tag 17 above encodes this list as a SET, so item order is not significant on the
     * wire.
     */
    private List<ObjectIdentifier> items;

    private LegacyBundle() {
        // ASN1 constructor
    }

    public LegacyBundle(ObjectIdentifier... items) {
        // Arrays.asList gives a fixed-size view of the varargs array: add and remove throw, and
        // writing to the caller's array changes the items.
        this.items = Arrays.asList(items);
    }

    public List<ObjectIdentifier> getItems() {
        return items;
    }

    public void setItems(List<ObjectIdentifier> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "LegacyBundle{" +
                "items=" + items +
                '}';
    }
}
