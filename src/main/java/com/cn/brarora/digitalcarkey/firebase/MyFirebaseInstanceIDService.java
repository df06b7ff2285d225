/*
 * Deprecated, empty class with no fields, methods or behaviour.
 */
package com.cn.brarora.digitalcarkey.firebase;

@Deprecated
public class MyFirebaseInstanceIDService {
}
