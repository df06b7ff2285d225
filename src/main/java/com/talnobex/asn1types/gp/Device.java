/*
 * Describes a device as an ASN.1 sequence with application tag 13: name, id, manufacturer,
 * firmware version and an optional type, at indexes 0 to 4 in declaration order. There is no
 * explicit constructor, so every field starts null. Fields are filled through fluent setters that
 * return this, e.g. new Device().setName(n).setId(id).
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.velvefen.pcd.util.asn1.universaltags.PrintableString;
import com.velvefen.pcd.util.asn1.universaltags.UTF8String;

/**
 * Descriptor of a device.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 13)
public class Device extends ASN1Encodable {

    /**
     * Only type, at index 4, is optional; nothing here checks that the four earlier fields are set
     * before the object is used.
     */
    @Position(0)
    private UTF8String name;

    @Position(1)
    private UUID id;

    @Position(2)
    private UTF8String manifacturer;

    /**
     * Uses PrintableString, whereas the name, manufacturer and type fields use UTF8String.
     */
    @Position(3)
    private PrintableString firmwareVersion;

    @Position(4)
    @ASN1Optional
    private UTF8String type;

    // GETTERS AND SETTERS

    public UTF8String getName() {
        return name;
    }

    public Device setName(UTF8String name) {
        this.name = name;
        return this;
    }

    public UUID getId() {
        return id;
    }

    public Device setId(UUID id) {
        this.id = id;
        return this;
    }

    public UTF8String getManifacturer() {
        return manifacturer;
    }

    public Device setManifacturer(UTF8String manifacturer) {
        this.manifacturer = manifacturer;
        return this;
    }

    public PrintableString getFirmwareVersion() {
        return firmwareVersion;
    }

    public Device setFirmwareVersion(PrintableString firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        return this;
    }

    public UTF8String getType() {
        return type;
    }

    public Device setType(UTF8String type) {
        this.type = type;
        return this;
    }
}
