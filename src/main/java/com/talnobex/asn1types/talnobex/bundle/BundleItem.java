/*
 * Models an ASN.1 CHOICE between raw octets and an explicit NULL that marks an entry as absent.
 * The bundleItem factory picks the alternative by checking whether the bytes are null. Equality
 * requires the same subclass and then equal octet contents.
 */
package com.talnobex.asn1types.talnobex.bundle;

import com.velvefen.pcd.util.asn1.ASN1Choice;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1NULL;
import com.velvefen.pcd.util.asn1.ASN1Type;

import java.util.Arrays;

@ASN1Choice
public abstract class BundleItem extends ASN1Encodable {

    public static BundleItem bundleItem() {
        return bundleItem(null);
    }

    /**
     * For example, bundleItem(new byte[]{1}) yields BundleOctets, while bundleItem() or
     * bundleItem(null) yields BundleNull.
     */
    public static BundleItem bundleItem(byte[] octets) {
        if (octets == null) {
            return new BundleNull();
        } else {
            return new BundleOctets(octets);
        }
    }

    public abstract byte[] getOctets();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the same concrete class keeps a BundleNull from ever equalling a BundleOctets.
        if (o == null || getClass() != o.getClass()) return false;

        BundleItem that = (BundleItem) o;

        // Arrays.equals compares contents, so any two BundleNull items are equal because both
        // return null, and Arrays.hashCode gives them 0.
        return Arrays.equals(getOctets(), that.getOctets());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getOctets());
    }

    @ASN1Type
    public static class BundleOctets extends BundleItem {

        private byte[] octets;

        private BundleOctets() {
            // ASN1 constructor
        }

        private BundleOctets(byte[] octets) {
            this.octets = octets;
        }

        @Override
        public byte[] getOctets() {
            return octets;
        }
    }

    @ASN1Type
    public static class BundleNull extends BundleItem {

        /**
         * This NULL value is the alternative's only content, and getOctets returns null rather
         * than reading it.
         */
        private ASN1NULL notInBundle = new ASN1NULL();

        private BundleNull() {
            // ASN1 constructor
        }

        @Override
        public byte[] getOctets() {
            return null;
        }
    }
}
