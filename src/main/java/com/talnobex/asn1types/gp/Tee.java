/*
 * Describes a TEE as an APPLICATION 16 sequence: device, trusted OS, an optional option list, and
 * implementation properties, in the order given by the positions. Every setter returns this, so a
 * Tee can be built in one chained expression.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 16)
public class Tee extends ASN1Encodable {

    @Position(0)
    private Device device;

    @Position(1)
    private TrustedOS trustedOS;

    /**
     * The only field here marked optional, so it may be left null while the others are expected to
     * be present.
     */
    @Position(2)
    @ASN1Optional
    private OptionList optionList;

    /**
     * Package-private with no access modifier, so code in the same package can set it without the
     * setter.
     */
    @Position(3)
    PropertyList teeImplementationProperties;

    public Device getDevice() {
	return device;
    }

    public Tee setDevice(Device device) {
	this.device = device;
	return this;
    }

    public TrustedOS getTrustedOS() {
	return trustedOS;
    }

    public Tee setTrustedOS(TrustedOS trustedOS) {
	this.trustedOS = trustedOS;
	return this;
    }

    public OptionList getOptionList() {
	return optionList;
    }

    public Tee setOptionList(OptionList optionList) {
	this.optionList = optionList;
	return this;
    }

    public PropertyList getTeeImplementationProperties() {
	return teeImplementationProperties;
    }

    public Tee setTeeImplementationProperties(
	    PropertyList teeImplementationProperties) {
	this.teeImplementationProperties = teeImplementationProperties;
	return this;
    }

}
