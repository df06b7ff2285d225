/*
 * Declares an empty package-private class with no members.
 */
package com.talnobex.asn1types.gp;

class ContainerType {
}
