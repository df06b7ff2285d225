/*
 * Wraps a list of Property entries under context tag 1. An inner definer tells the ASN.1 library
 * the element type, which the generic List field does not carry at run time.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1DefinedBy;
import com.velvefen.pcd.util.asn1.ASN1Definer;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;
import com.velvefen.pcd.util.asn1.Position;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

@ASN1Tag(_class = ASN1Class.CONTEXT, value = 1)
@ASN1Type
public class PropertyList extends ASN1Encodable {

    @Position(0)
    @ASN1DefinedBy(PropertyListDefiner.class)
    private List<Property> properties;

    public List<Property> getProperties() {
	return properties;
    }

    public PropertyList setProperties(List<Property> properties) {
	this.properties = properties;
	return this;
    }

    /**
     * Returns Property.class for whatever field it is asked about; it is attached only to the
     * properties list, whose element type is erased.
     */
    private class PropertyListDefiner implements ASN1Definer {

	@Override
	public Type getFieldType(Field field) {
	    return Property.class;
	}

    }
}
