/*
 * Names three public key kinds; the key classes shown report their type through ObjectTypes
 * instead.
 */
package com.talnobex.asn1types.gp.uuidverificationparameters;

public enum KeyType {

	TEE_TYPE_RSA_PUBLIC_KEY,

	TEE_TYPE_DSA_PUBLIC_KEY,

	TEE_TYPE_ECDSA_PUBLIC_KEY
}
