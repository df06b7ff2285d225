/*
 * Describes an instruction set architecture as an ASN.1 sequence with application tag 14: name,
 * processor type, instruction set, address size, ABI and endianess at indexes 0 to 5. Endianess is
 * stored as an Integer, and the nested enum maps LITTLE, BIG and MIDDLE to 0, 1 and 2.
 * setEndianess writes the enum's value, and getEndianess turns the stored integer back into the
 * enum. The other properties have plain fluent setters that return this.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.velvefen.pcd.util.asn1.Position;
import com.velvefen.pcd.util.asn1.universaltags.PrintableString;
import com.velvefen.pcd.util.asn1.universaltags.UTF8String;

/**
 * Instruction set architecture description.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 14)
public class ISA extends ASN1Encodable {

    @Position(0)
    private UTF8String name;

    @Position(1)
    private UTF8String processorType;

    @Position(2)
    private PrintableString instructionSet;

    @Position(3)
    private Integer addressSize;

    @Position(4)
    private PrintableString abi;

    @ASN1Transient
    private static final String INVALID_ENDIANESS =  "endianess can be 0 for LITTLE, 1 for BIG and 2 for MIDDLE, but is %d";

    public enum Endianess {

        LITTLE(0), BIG(1), MIDDLE(2);

        private int value;

        Endianess(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Declared after the enum but still last, at index 5; it holds 0, 1 or 2 whenever it was
     * written through setEndianess.
     */
    @Position(5)
    private Integer endianess;

    public UTF8String getName() {
        return name;
    }

    public ISA setName(UTF8String name) {
        this.name = name;
        return this;
    }

    public UTF8String getProcessorType() {
        return processorType;
    }

    public ISA setProcessorType(UTF8String processorType) {
        this.processorType = processorType;
        return this;
    }

    public PrintableString getInstructionSet() {
        return instructionSet;
    }

    public ISA setInstructionSet(PrintableString instructionSet) {
        this.instructionSet = instructionSet;
        return this;
    }

    public Integer getAddressSize() {
        return addressSize;
    }

    public ISA setAddressSize(Integer addressSize) {
        this.addressSize = addressSize;
        return this;
    }

    public PrintableString getAbi() {
        return abi;
    }

    public ISA setAbi(PrintableString abi) {
        this.abi = abi;
        return this;
    }

    public Endianess getEndianess() {
        // Switching on the Integer unboxes it, so an endianess that was never set throws
        // NullPointerException here. A stored 3 reaches default and throws
        // IllegalArgumentException ending in "but is 3".
        switch (endianess) {
            case 0:
                return Endianess.LITTLE;
            case 1:
                return Endianess.BIG;
            case 2:
                return Endianess.MIDDLE;
            default:
                throw new IllegalArgumentException(String.format(INVALID_ENDIANESS, endianess));
        }
    }

    public ISA setEndianess(Endianess endianess) {
        // A null argument throws NullPointerException on getValue(); otherwise the stored value
        // always lies in 0..2.
        this.endianess = endianess.getValue();
        return this;
    }

    private void validateEndianess() {
        // Applies the same 0..2 range as getEndianess, but only throws and returns nothing.
        if (endianess < 0 || endianess > 2)
            throw new IllegalArgumentException(String.format(INVALID_ENDIANESS, endianess));
    }
}
