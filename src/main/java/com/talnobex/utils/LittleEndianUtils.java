/*
 * Writes an int into four array bytes, least significant first: 0x01020304 becomes 04 03 02 01.
 */
package com.talnobex.utils;

public class LittleEndianUtils
{
    public static void writeInt(byte[] buffer, int bufferPosition, int intToWrite)
    {
        buffer[bufferPosition++] = (byte) intToWrite;
        buffer[bufferPosition++] = (byte) (intToWrite >>> 8);
        buffer[bufferPosition++] = (byte) (intToWrite >>> 16);
        buffer[bufferPosition] = (byte) (intToWrite >>> 24);
    }
}
