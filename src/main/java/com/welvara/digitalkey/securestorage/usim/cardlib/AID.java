package com.welvara.digitalkey.securestorage.usim.cardlib;

/**
 * The application identifier a command was selected under; Parseable only passes it along.
 */
public class AID {
}
