/*
 * Declares TeeJni, an empty public class in the tee package.
 */
package com.welvara.digitalkey.securestorage.tee;

public class TeeJni {}
