/*
 * Drains an input stream into a byte array, reading in fixed-size chunks of 8192 bytes by default.
 */
package com.talnobex.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils
{
    private static final int BUFSIZE = 8192;

    public static byte[] inputStreamToByteArray(InputStream input, int buffSize) throws IOException
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[buffSize];
        int n;
        // Reads until end of stream; the stream is left open for the caller.
        while ((n = input.read(buffer, 0, buffer.length)) != -1)
        {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    public static byte[] inputStreamToByteArray(InputStream input) throws IOException
    {
        return inputStreamToByteArray(input,BUFSIZE);
    }
}
