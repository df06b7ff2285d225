package com.talnobex.asn1types.gp.storeddataobject;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.talnobex.asn1types.gp.constants.UsageFlags;

/**
 * Metadata of data object class.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.CONTEXT, value = 0)
public class MetadataSequence extends ASN1Encodable {
    /** Size of object, in bits. */
    private Integer sizeInBits;
    /** Usage flags for object. */
    private Integer usageFlags;

    /**
     * Metadata Sequence constructor
     *
     * @param sizeInBits Size of the object data, in bits
     *
     * @param usageFlags Usage rights data object
     *  See {@link UsageFlags}
     */
    public MetadataSequence(Integer sizeInBits, UsageFlags... usageFlags){
        this.sizeInBits = sizeInBits;

        // Each flag's value is ORed into one bitmap, so repeated flags have no extra effect. With
        // no flags the bitmap stays 0.
        int usageFlagsBitMap = 0;
        for(UsageFlags usageFlag: usageFlags)
            usageFlagsBitMap |= usageFlag.getValue();

        // The usageFlags field stores the combined integer, not the enum values, so the individual
        // flags cannot be read back from it.
        this.usageFlags = usageFlagsBitMap;
    }

    public Integer getSizeInBits() {
        return sizeInBits;
    }

    public void setSizeInBits(Integer sizeInBits) {
        this.sizeInBits = sizeInBits;
    }

    public Integer getUsageFlags() {
        return usageFlags;
    }

    /**
     * The value is stored as given, with no check that it is a valid combination of UsageFlags
     * bits.
     */
    public void setUsageFlags(Integer usageFlags) {
        this.usageFlags = usageFlags;
    }
}
