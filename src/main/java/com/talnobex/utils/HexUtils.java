/*
 * Converts between byte arrays and lowercase hex strings, capping the output length for display.
 */
package com.talnobex.utils;

import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

public class HexUtils
{
    private static final char[] HEX_LOOKUP = "0123456789abcdef".toCharArray();

    // default data to be displayed in the toHexString method in case the array is too long
    public static String toHexString(byte[] bytes)
    {
        // Arrays longer than 4096 bytes are cut to their first 4096, giving at most 8192
        // characters.
        int insertPosition = (bytes.length <= 4096) ? bytes.length : 4096;
        return toHexString(bytes, insertPosition);
    }

    public static String toHexString(byte[] bytes, int insertPosition)
    {
        insertPosition = Math.min(insertPosition, bytes.length);
        // A negative insertPosition yields an empty string, since the loop then does not run.
        char[] rVal = new char[Math.max(insertPosition, 0) * 2];

        byte v;
        for(int i = 0; i<insertPosition; i++)
        {
            // Write the higher nibble.
            v = bytes[i];
            // The mask strips sign extension: for byte 0xA5, v >> 4 is -6, and -6 & 0xf is 10,
            // giving 'a'.
            rVal[i * 2] = HEX_LOOKUP[(v >> 4) & 0xf];

            // Write the lower nibble
            rVal[i * 2 + 1] = HEX_LOOKUP[v & 0xf];
        }

        return new String(rVal);
    }

    public static byte[] toByteArray(String tmpStr)
    {
    	Pattern p = Pattern.compile("[A-Fa-f0-9]*");
    	
    	// Odd lengths and non-hex characters are rejected; an empty string passes and yields an
    	// empty array.
    	if ((tmpStr.length() % 2 != 0) || !p.matcher(tmpStr).matches()) 
    			throw new IllegalArgumentException(String.format("invalid hex string %s\nHex strings contains letters from 'A' to 'F' (or 'a' to 'f') and numbers from 0 to 9", tmpStr));

    	ByteArrayOutputStream tmpOutStream = new ByteArrayOutputStream();

        for(int i = 0; i < tmpStr.length();i+=2)
        {   
            String hexStr = tmpStr.substring(i, i + 2);
            // Each pair parses to 0 to 255, for example FF to 255, and write keeps the low 8 bits.
            int tmpInt = Integer.parseInt(hexStr,16);
            tmpOutStream.write(tmpInt);
        }

        return tmpOutStream.toByteArray();
    }

}
