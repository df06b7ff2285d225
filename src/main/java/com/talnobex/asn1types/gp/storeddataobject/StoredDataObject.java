package com.talnobex.asn1types.gp.storeddataobject;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.talnobex.asn1types.gp.ObjectId;
import com.talnobex.asn1types.gp.attribute.Attribute;
import com.talnobex.asn1types.gp.constants.DataFlags;
import com.talnobex.asn1types.gp.constants.ObjectTypes;

import java.util.List;

/**
 * Defines a data object used to store values, certificates and keys in the SE.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 7)
public class StoredDataObject extends ASN1Encodable {

    private ObjectId objID;
    private Long objType;

    /**
     * The optional fields below may be null. The ASN.1 utility leaves them out when encoding.
     */
    @ASN1Optional
    private List<Attribute> attributes;
    @ASN1Optional
    private byte[] datastream;
    @ASN1Optional
    private MetadataSequence metadata;
    /**
     * This starts at 0 so the flag-based constructor can OR bits into it. The private parsing
     * constructor also keeps 0 unless the parser sets it.
     */
    private Integer accessAndShareRights = 0;

    /**
     * Default StoredDataObject constructor, used by the ASN.1 utility for parsing.
     */
    @SuppressWarnings("unused")
    private StoredDataObject() {
    }

    /**
     * Creates a new StoreDataObj instance.
     *
     * @param objID                 object ID
     * @param objectType            see {@link ObjectTypes}
     * @param accessAndShareRights  access and share rights bitmap
     */
    public StoredDataObject(ObjectId objID, ObjectTypes objectType, int accessAndShareRights) {
        this.objID = objID;
        // The enum's value is stored rather than the enum itself, so getObjType returns the raw
        // number.
        this.objType = objectType.getValue();
        // The bitmap is stored as given, with no check against the DataFlags values.
        this.accessAndShareRights = accessAndShareRights;

    }

    /**
     * Builds the rights bitmap by ORing each flag onto the initial 0. Duplicate flags are
     * harmless, and passing no flags leaves the rights at 0.
     */
    public StoredDataObject(ObjectId objID, ObjectTypes objectType, DataFlags... flags) {
        this.objID = objID;
        this.objType = objectType.getValue();
        for (DataFlags flag : flags) {
            this.accessAndShareRights |= flag.getValue();
        }
    }

    /**
     * Get the object ID
     */
    public ObjectId getObjID() {
        return objID;
    }

    /**
     * Get the object type
     */
    public Long getObjType() {
        return objType;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public byte[] getDatastream() {
        return datastream;
    }

    public void setDatastream(byte[] datastream) {
        this.datastream = datastream;
    }

    public MetadataSequence getMetadata() {
        return metadata;
    }

    public void setMetadata(MetadataSequence metadata) {
        this.metadata = metadata;
    }
}
