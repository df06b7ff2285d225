/*
 * Pairs an API name with an integer version as an ASN.1 sequence with application tag 12, with
 * name at index 0 and version at 1. The public constructor sets both fields, the private
 * no-argument constructor is not called in this file, and the setters return this for chaining.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.velvefen.pcd.util.asn1.universaltags.UTF8String;

/**
 * Name and version of an optional Trusted Application or SD API implemented/supported.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 12)
public class Option extends ASN1Encodable {

    @Position(0)
    private UTF8String name;

    @Position(1)
    private Integer version;

    @SuppressWarnings("unused")
    private Option() {}

    public Option(UTF8String name, Integer version) {
        this.name = name;
        this.version = version;
    }

    public UTF8String getName() {
        return name;
    }

    public Option setName(UTF8String name) {
        this.name = name;
        return this;
    }

    public Integer getVersion() {
        return version;
    }

    public Option setVersion(Integer version) {
        this.version = version;
        return this;
    }
}
