/*
 * Describes a trusted OS as an APPLICATION 15 sequence of five fields, in position order: name,
 * manufacturer, a printable version string, a list of ISA entries and the supported protocols. The
 * setters return this for chaining. The ISA list relies on an inner definer, because the element
 * type of the generic List is not available at run time.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1DefinedBy;
import com.velvefen.pcd.util.asn1.ASN1Definer;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.velvefen.pcd.util.asn1.universaltags.PrintableString;
import com.velvefen.pcd.util.asn1.universaltags.UTF8String;
import com.talnobex.asn1types.gp.securitydomain.getsddefcmdresp.Protocols;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 15)
public class TrustedOS extends ASN1Encodable {

    @Position(0)
    private UTF8String name;

    @Position(1)
    private UTF8String manifacturer;

    @Position(2)
    private PrintableString version;

    /**
     * The definer supplies ISA as the element type, since erasure hides it from the ASN.1 library.
     */
    @Position(3)
    @ASN1DefinedBy(ISADefiner.class)
    private List<ISA> isaSet;

    @Position(4)
    private Protocols protocols;

    public UTF8String getName() {
	return name;
    }

    public TrustedOS setName(UTF8String name) {
	this.name = name;
	return this;
    }

    public UTF8String getManifacturer() {
	return manifacturer;
    }

    public TrustedOS setManifacturer(UTF8String manifacturer) {
	this.manifacturer = manifacturer;
	return this;
    }

    public PrintableString getVersion() {
	return version;
    }

    public TrustedOS setVersion(PrintableString version) {
	this.version = version;
	return this;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this object.
     */
    public List<ISA> getIsaSet() {
	return isaSet;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public TrustedOS setIsaSet(List<ISA> isaSet) {
	this.isaSet = isaSet;
	return this;
    }

    public Protocols getProtocols() {
        return protocols;
    }

    public TrustedOS setProtocols(Protocols protocols) {
        this.protocols = protocols;
        return this;
    }

    /**
     * Returns ISA.class no matter which field is passed; it is attached only to isaSet.
     */
    private class ISADefiner implements ASN1Definer {
	@Override
	public Type getFieldType(Field field) {
	    return ISA.class;
	}
    }

}
