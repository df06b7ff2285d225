/*
 * Exception carrying an integer return code and an origin code; the origin stays ORIGIN_API unless
 * the two-argument constructor supplies one, and both getters return the stored values.
 */
package com.talnobex.tsdk;

public class TeeException extends Exception
{
    /**
     * Named origin values; the two-argument constructor stores whatever int it receives.
     */
    public static final int ORIGIN_API = 0x1;
    public static final int ORIGIN_COMMS = 0x2;
    public static final int ORIGIN_TEE = 0x3;
    public static final int ORIGIN_TRUSTED_APP = 0x4;

    private int returnCode;
    private int returnOrigin = ORIGIN_API;

    public TeeException(int returnCode)
    {
        super("Error when calling trusted app:" + returnCode);
        this.returnCode = returnCode;
    }

    public TeeException(int returnCode, int returnOrigin)
    {
        super("Error when calling trusted app:" + returnCode + ", " + returnOrigin);
        this.returnCode = returnCode;
        this.returnOrigin = returnOrigin;
    }

    public TeeException(String msg)
    {
          super(msg);
          // Message-only errors get the fixed code 0x0102 and keep the ORIGIN_API origin.
          this.returnCode = 0x0102;
    }

    public int getReturnCode()
    {
        return returnCode;
    }

    public int getReturnOrigin()
    {
        return returnOrigin;
    }
}
