package com.velvefen.pcd.util.asn1;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * static utility methods for ASN1 objects
 *
 */

public abstract class ASN1Object {

  /**
   * Shared instance returned by every NULL decode.
   */
  public static final ASN1NULL NULL = new ASN1NULL();

  /**
   * given an element, return the alternative name it should have when represented
   * in ASN1 
   * 
   * @param element java element
   * @return its ASN1 name if specified. Else if it's a Class, just return its name.
   * Else if it's a field, return its field name. Else null.
   * @see ASN1Name
   */
  static String getElementName (Object element) {
    if (element instanceof AnnotatedElement) {
      ASN1Name name = ((AnnotatedElement) element).getAnnotation(ASN1Name.class);
      if (name != null) {
        return name.value();
      }
    }
    if (element instanceof Class) {
      return ((Class) element).getSimpleName();
    } else if (element instanceof Field) {
      return ((Field) element).getName();
    }
    else {
      return null;
    }
  }

  /**
   * Returns a String representation of the object.
   *
   * It will be a one-line string with components separated by ';'.
   *
   * @param object object to stringify
   * @return a String representation of the object
   */
  public static String toString (Object object) {
    if (object == null) {
      return "null";
    }
    Class<? extends Object> objectClass = object.getClass();
    if (object instanceof BigInteger
        || object instanceof Integer
        || object instanceof Long
        || object instanceof Short
        || object instanceof Byte
        || object instanceof ASN1Oid
        || object instanceof ASN1NULL) {
      return object.toString();
    }
    else if (object instanceof byte[]) {
      return "'" + ASN1Utils.toHexString((byte[]) object) + "'H";
    }
    else if (object instanceof ASN1BitString) {
      return "'" + object + "'B";
    }
    else if (object instanceof ASN1TaggedObject) {
      ASN1TaggedObject tagged = (ASN1TaggedObject) object;
      // A tagged wrapper prints its tag followed by the wrapped object's string.
      return tagged.tag.toStringWithExplicit() + " " +  toString(tagged.object);
    }
    ASN1TagValue tv;
    StringBuilder result = new StringBuilder();
    if ((tv = ASN1TagValue.fromElement(objectClass)) != null) {
      result.append(tv.toStringWithExplicit()).append(' ');
    }
    // An ASN1Option class is shown as a member of its superclass, as "Parent.Child".
    if (objectClass.isAnnotationPresent(ASN1Option.class)) {
      result.append(getElementName(objectClass.getSuperclass())).append('.');
    }

    if (objectClass.isAnnotationPresent(ASN1Sequence.class)) {
      result.append(getElementName(objectClass)).append(" {");
      boolean isFirst = true;
      for (Field field : allASN1Fields(objectClass)) {
        boolean isOptional = field.isAnnotationPresent(ASN1Optional.class);
        Object fieldObject = getField(object, field);
        // Null optional fields are omitted, but a null mandatory field still prints as "null".
        if ((fieldObject != null) || (! isOptional)) {
          if (! isFirst) {
            result.append("; ");
          }
          else {
            isFirst = false;
          }
          result.append(getElementName(field));
          if ((tv = ASN1TagValue.fromElement(field))!= null) {
            result.append(" ").append(tv.toStringWithExplicit());
          }
          result.append(" ").append(toString(fieldObject));
        }
      }
      result.append("}");
    }
    else if (objectClass.isAnnotationPresent(ASN1Type.class)) {
      result.append(getElementName(objectClass));
      // An ASN1Type class must have exactly one ASN1 field, or getSingleField throws.
      Field field = getSingleField(objectClass);
      Object fieldObject = getField(object, field);
      if ((tv = ASN1TagValue.fromElement(field)) != null) {
        result.append(" ").append(tv.toStringWithExplicit());
      }
      result.append(" ").append(toString(fieldObject));
    }
    else if (object instanceof List) {
      result.append("SEQUENCE { ");
      boolean isFirst = true;
      for (Object element : (List<?>) object) {
        if (isFirst) {
          isFirst = false;
        }
        else {
          result.append("; ");
        }
        result.append(toString(element));
      }
      result.append("}");
    }
    else {
      result.append(String.format("Non-ASN1(class=%s, content=%s)", object.getClass(), object));
    }
    return result.toString();
  }

  /**
   * generic object equality, not supported
   * 
   * @param a
   * @param b
   * @throws UnsupportedOperationException always
   */
  public static boolean equals (Object a, Object b) {

    throw new UnsupportedOperationException();
  }

  /**
   * generic object hashCode, not supported
   * @param object 
   * @throws UnsupportedOperationException always
   */
  public static int hashCode (Object object) {
    throw new UnsupportedOperationException();
  }

  /**
   * adds to a list all the @ASN1 fields of a class, in order
   * 
   * @param list list to add fields to
   * @param aClass class 
   */
  static void allASN1Fields (List<Field> list, Class<?> aClass) {

    // With Explicit on a class, only fields also marked Encode are taken from that class.
    boolean isExplicit = aClass.isAnnotationPresent(Explicit.class);
    // Positioned fields go into slots indexed by their Position value, which must be below the
    // declared field count or an index exception is thrown.
    Field[] positioned = new Field[aClass.getDeclaredFields().length];

    Class<?> superClass = aClass.getSuperclass();
    // Superclass fields are collected first so inherited members come before this class's own,
    // stopping at ASN1Encodable to skip its transient formatting fields.
    if ((superClass != null) && (superClass != ASN1Encodable.class)) {
      allASN1Fields(list, superClass);
    }

    for (Field field : aClass.getDeclaredFields()) {
      int modifiers = field.getModifiers();

      if ((! Modifier.isStatic(modifiers))
          && (! Modifier.isTransient(modifiers))
          && (! field.isAnnotationPresent(ASN1Transient.class))) {
        if ((! isExplicit)
            || (field.isAnnotationPresent(Encode.class))) {
          if (field.isAnnotationPresent(Position.class)) {
            positioned[field.getAnnotation(Position.class).value()] = field;
          }
          else {
            list.add(field);
          }
          // Access is enabled here so later getField calls can read private fields.
          field.setAccessible(true);
        }
      }
    }
    // Fields with Position are appended after the unpositioned ones, in Position order, with empty
    // slots skipped.
    for (Field f : positioned) {
      if (f != null) {
        list.add(f);
      }
    }
  }

  static Iterable<Field> allASN1Fields (Class<?> aClass) {
    List<Field> result = new ArrayList<Field> ();
    allASN1Fields(result, aClass);
    return result;
  }

  /**
   * Returns the only field of a class, or throws an exception
   */
  static Field getSingleField (Class<?> aClass) {
    Field result = null;
    for (Field field : allASN1Fields(aClass)) {
      // A second field makes the class ambiguous, so it is rejected as soon as it appears.
      if (result != null) {
        throw new IllegalArgumentException(String.format("Class %s has more than one field", aClass));
      }
      else {
        result = field;
      }
    }
    if (result == null) {
      throw new IllegalArgumentException(String.format("Class %s has no field", aClass));
    }
    return result;
  }

  /**
   * wrapper for Field.get()
   * @param object
   * @param aField
   * @return the Object value of the specified field
   */
  static Object getField (Object object, Field aField) {
    try {
      return aField.get(object);
    }
    catch (IllegalAccessException ex) {
      // The checked exception is wrapped so callers need not handle it.
      throw new RuntimeException(ex);
    }
  }
  
  private static void writeIndentSpaces(StringBuilder builder, int identation) {
    while (identation > 0) {
      builder.append("   ");
      identation--;
    }
  }
  
  public static String toStringIndented (Object object) {
    int identation = 0;
    // A String argument is taken as an already rendered one-line form and only re-indented.
    String originalString = object instanceof String ? (String) object : ASN1Object.toString(object);
    StringBuilder targetBuilder = new StringBuilder();
    // Starts true so leading spaces and spaces right after any break are dropped.
    boolean removeSpaceIfIdentation = true;
    for (int index=0;index<originalString.length();++index) {
      char theChar = originalString.charAt(index);
      if (theChar == '{') {
        targetBuilder.append(theChar);
        ++identation;
        targetBuilder.append('\n');
        writeIndentSpaces(targetBuilder, identation);
        removeSpaceIfIdentation = true;
      }
      else if (theChar == '}') {
        // A closing brace goes on its own line, one level out; unbalanced braces could push the
        // count below zero, and then no indentation is written.
        --identation;
        targetBuilder.append('\n');
        writeIndentSpaces(targetBuilder, identation);
        targetBuilder.append(theChar);
        removeSpaceIfIdentation = true;
      }
      else if (theChar == ';') {
        // Each ';' separator ends a line, putting every component on a line of its own.
        targetBuilder.append(theChar);
        targetBuilder.append('\n');
        writeIndentSpaces(targetBuilder, identation);
        removeSpaceIfIdentation = true;
      }
      else if ((theChar == ' ') && removeSpaceIfIdentation) {
          // skip spaces right after a line break
      }
      else {
        targetBuilder.append(theChar);
        removeSpaceIfIdentation = false;
      }
    }
    return targetBuilder.toString();
  }

}
