package com.teldezo.digitalkeysdk.network;

/**
 * Login session values. Expiry dates are kept as longs. Apart from the constructor, every accessor
 * is native.
 */
public class SDkLoginInfo {

    protected String accessToken;
    private String refreshToken;
    private long expiresDate;
    private String userId;
    private String customerNumber;
    private long refreshTokenExpriesDate;
    private String tokenCode;

    private String mobileNumber;

    static {
        System.loadLibrary("sdklib2");
    }

    /**
     * The values are stored exactly as given. Nothing is checked for null here.
     */
    public SDkLoginInfo (String accessToken,
                  String refreshToken,
                  long expriesDate,
                  String userId,
                  String customerNumber,
                  long refreshTokenExpriesDate,
                  String tokenCode,
                  String mobileNumber)
    {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresDate = expriesDate;
        this.userId = userId;
        this.customerNumber = customerNumber;
        this.refreshTokenExpriesDate = refreshTokenExpriesDate;
        this.tokenCode = tokenCode;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public native String toString() ;

    public native String getAccessToken() ;
    public native void setAccessToken(String accessToken);
    public native String getRefreshToken() ;
    public native long getExpiresDate() ;
    public native String getId() ;

    public native String getCustomerNumber() ;
    protected native void setCustomerNumber(String customerNumber);

    public native long getRefreshTokenExpriesDate()  ;

    public native String getTokenCode() ;

    public native String getMobileNumber()  ;

}
