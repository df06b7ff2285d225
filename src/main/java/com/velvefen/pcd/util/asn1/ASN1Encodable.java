/*
 * Gives ASN.1 types a common base for DER output, hex rendering, equality and a reflective text
 * dump. Encoding is handed to DEREncoder, and equals and hashCode both work on the hex of the full
 * encoding, so each call encodes the object again. getTagValue takes the tag from annotations, or
 * encodes the object and reads the tag back with a BERDecoder. toString(int) walks the declared
 * fields by reflection and passes each value to toString(Object), which picks a renderer by type
 * and recurses into nested encodables one level deeper.
 */
package com.velvefen.pcd.util.asn1;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for all ASN1 objects that can be encoded with DER
 *
 */
public abstract class ASN1Encodable {

  /**
   * Indentation unit, repeated once per level by addIndentation; marked transient so the dump
   * leaves it out.
   */
  @ASN1Transient 
  protected String ident = "   ";

  /**
   * Indent level used by toString(Object) for lists, sets and nested encodables, instead of the
   * level passed to toString(int).
   */
  @ASN1Transient private int indent = 2;

  /**
   * gives the hex representation of the DER-encoded object
   * @return the hex string
   */
  public String toHexString() {
    return ASN1Utils.toHexString(toByteArray());
  }

  /**
   * gives the full TLV DER-encoded object in a byte array
   * @return the byte[]
   */
  public byte[] toByteArray() {
    return DEREncoder.getDEREncoded(this);
  }

  /**
   * gives the DER-encoded content of the object (its Value)
   * @return the byte[]
   */
  public byte[] getValueOctets() {
    return DEREncoder.getValueOctets(this);
  }

  /**
   * gives the hex representation of the DER-encoded content of the object
   * @return the hex String
   * @see ASN1Encodable#toByteArray() 
   */
  public String getValueOctetsAsHexString() {
    return ASN1Utils.toHexString(getValueOctets());
  }

  @Override
  public boolean equals(Object obj) {
    return (obj instanceof ASN1Encodable) && toHexString().equalsIgnoreCase(((ASN1Encodable) obj).toHexString());
  }

  @Override
  public int hashCode() {
    // Upper-casing with Locale.ROOT matches the case-insensitive comparison in equals, so objects
    // that are equal get the same hash.
    return toHexString().toUpperCase(Locale.ROOT).hashCode();
  }

  public ASN1TagValue getTagValue() {
    ASN1Tag asn1Tag = getClass().getAnnotation(ASN1Tag.class);
    boolean sequence = getClass().getAnnotation(ASN1Sequence.class) != null;
    boolean set = getClass().getAnnotation(ASN1Set.class) != null;
    ASN1TagValue result = null;
    // An ASN1Tag annotation wins; otherwise SEQUENCE and SET classes get the universal tag numbers
    // 16 and 17, with SEQUENCE checked first if both annotations are present.
    if (asn1Tag == null) {
      if (!sequence && !set) {
        try {
          Logger.getLogger(ASN1Encodable.class.getName()).finer("getting tag info for " + this.getClass().getName());
          // With no annotation to go by, the object is encoded and its own tag is read back; any
          // failure is logged and null is returned.
          BERDecoder decoder = new BERDecoder(new ByteArrayInputStream(this.toByteArray()));
          result = decoder.getTagOptional();
        } catch (Exception ex) {
          Logger.getLogger(ASN1Encodable.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
      else {
        if (sequence) {
          result = new ASN1TagValue(ASN1Class.UNIVERSAL, 16, false);
        }
        else {
          //assumes set
          result = new ASN1TagValue(ASN1Class.UNIVERSAL, 17, false);
        }
      }
    }
    else {
      result = new ASN1TagValue(asn1Tag._class(), asn1Tag.value(), true);
    }
    return result;
  }

  /**
   * The simple class name, shown in the header of the dump.
   */
  public String getASN1Name() {
    return this.getClass().getSimpleName();
  }

  public String toString(int indent) {

    StringBuilder stringBuilder = new StringBuilder();

    boolean sequence = getClass().getAnnotation(ASN1Sequence.class) != null;
    boolean set = getClass().getAnnotation(ASN1Set.class) != null;

    ASN1TagValue tagValue = this.getTagValue();
    if (tagValue != null) {
      stringBuilder.append("[");
      stringBuilder.append(tagValue._class.toString());
      stringBuilder.append(" ");
      stringBuilder.append(tagValue.number);
      stringBuilder.append(" ");
      stringBuilder.append("(");
      stringBuilder.append(getASN1Name());
      stringBuilder.append(")]");

    }
    if (sequence || set) {
      if (tagValue != null) {
        stringBuilder.append(" ");
      }
      if (sequence) {
        stringBuilder.append("SEQUENCE\r\n");
      }
      if (set) {
        stringBuilder.append("SET\r\n");
      }
      // Fields of a SEQUENCE or SET are printed one level deeper than the header.
      indent++;
    }

    // getDeclaredFields returns only the fields declared by this class, so inherited fields are
    // not printed.
    Field[] fields = getClass().getDeclaredFields();

    for (Field field : fields) {
      field.setAccessible(true);
      try {
        // Transient fields and null optional fields are left out; if a field cannot be read, the
        // error is logged and the loop moves on, so the output can be partial.
        if (field.getAnnotation(ASN1Transient.class) != null
            || (field.getAnnotation(ASN1Optional.class) != null && field.get(this) == null)) {
          continue;
        }
        // Each printed field starts on a new line, followed by indent copies of ident.
        stringBuilder.append("\n\r");
        stringBuilder = this.addIndentation(indent, stringBuilder);
        stringBuilder.append(toString(field.get(this)));

      } catch (IllegalArgumentException ex) {
        Logger.getLogger(ASN1Encodable.class.getName()).log(Level.SEVERE, null, ex);
      } catch (IllegalAccessException ex) {
        Logger.getLogger(ASN1Encodable.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
    return stringBuilder.toString();
  }

  protected String toString(byte[] octetstring) {
    String stringDepiction = ASN1Utils.toHexString(octetstring);
    return "[UNIVERSAL 4 (OCTET STRING)]:" + stringDepiction;
  }

  protected String toString(Integer anInt) {
    return "[UNIVERSAL 2 (INTEGER)]:" + anInt;
  }

  protected String toString(Long anInt) {
    return "[UNIVERSAL 2 (INTEGER)]:" + anInt;
  }

  protected String toString(BigInteger anInt) {
    return "[UNIVERSAL 2 (INTEGER)]:" + anInt.toString();
  }

  protected String toString(Float anInt) {
    return "[UNIVERSAL 9 (REAL)]:" + anInt;
  }

  protected String toString(Double anInt) {
    return "[UNIVERSAL 9 (REAL)]:" + anInt;
  }

  protected String toString(BigDecimal anInt) {
    return "[UNIVERSAL 9 (REAL)]:" + anInt.toPlainString();
  }

  protected String toString(List anInt, int indent) {
    StringBuilder builder = new StringBuilder("[UNIVERSAL 16 (SEQUENCE)]");
    builder = this.addIndentation(indent, builder);
    // Null elements are skipped; each other element goes through toString(Object).
    for (Object object : anInt) {
      if (object != null) {
        builder.append(indent);
        builder.append(toString(object));
      }
    }
    return builder.toString();
  }

  protected String toString(Object object) {
    StringBuilder builder = new StringBuilder();
    boolean addCRLF = true;
    // A null value prints NULL and a nested encodable prints its own lines, so neither gets the
    // trailing CRLF; any other type not matched below, such as a String, adds only the CRLF.
    if (object == null) {
      builder.append("NULL");
      addCRLF = false;
    }
    else if (object instanceof byte[]) {
      builder.append(toString((byte[]) object));
    }
    else if (object instanceof Integer) {
      builder.append(toString((Integer) object));
    }
    else if (object instanceof Float) {
      builder.append(toString((Float) object));
    }
    else if (object instanceof Double) {
      builder.append(toString((Double) object));
    }
    else if (object instanceof BigInteger) {
      builder.append(toString((BigInteger) object));
    }
    else if (object instanceof BigDecimal) {
      builder.append(toString((BigDecimal) object));
    }
    else if (object instanceof List) {
      builder.append(toString((List) object, indent));
    }
    else if (object instanceof Set) {
      builder.append(toString((Set) object, indent));
    }
    else if (object instanceof ASN1Encodable) {
      ASN1Encodable encodable = (ASN1Encodable) object;
      // Nested encodables are indented one level past the indent field.
      builder.append(encodable.toString(indent + 1));
      addCRLF = false;
    }
    if (addCRLF) {
      builder.append("\r\n");
    }
    return builder.toString();
  }

  private String toString(Set aSet, int indent) {
    StringBuilder builder = new StringBuilder("[UNIVERSAL 17 (SET)]");
    builder = this.addIndentation(indent, builder);
    for (Object object : aSet) {
      if (object != null) {
        builder.append(toString(object));
      }
    }
    return builder.toString();
  }

  private StringBuilder addIndentation(int indent, StringBuilder stringBuilder) {
    for (int i = 0; i < indent; i++) {
      stringBuilder.append(ident);
    }
    return stringBuilder;
  }
}
