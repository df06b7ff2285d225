/*
 * Wraps a list of Option entries under context tag 0. The list field carries @ASN1DefinedBy, which
 * points at the inner OptionsDefiner. Its getFieldType returns Option.class, naming Option as the
 * element type.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1DefinedBy;
import com.velvefen.pcd.util.asn1.ASN1Definer;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Container to ease declaration of optional API fields
 */
@ASN1Tag(_class = ASN1Class.CONTEXT, value = 0)
@ASN1Type
public class OptionList extends ASN1Encodable {

    @ASN1DefinedBy(OptionsDefiner.class)
    List<Option> optionalApis;

    public List<Option> getOptionalApis() {
        return optionalApis;
    }

    public void setOptionalApis(List<Option> optionalApis) {
        this.optionalApis = optionalApis;
    }

    /**
     * getFieldType ignores its argument, so every field routed through it resolves to Option.
     * Because this is a non-static inner class, an instance needs an enclosing OptionList.
     */
    private class OptionsDefiner implements ASN1Definer {

        @Override
        public Type getFieldType(Field field) {
            return Option.class;
        }
    }
}
