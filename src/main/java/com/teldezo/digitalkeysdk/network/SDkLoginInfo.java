/*
 * Holds one login session's tokens, expiry values, user and customer identifiers, token code and
 * mobile number, all set by the constructor; a few getters are plain Java, while the other
 * accessors and both setters are native methods.
 */
package com.teldezo.digitalkeysdk.network;

/**
 * Login session values. Expiry dates are kept as longs.
 */
public class SDkLoginInfo {

    /**
     * Protected rather than private, so subclasses and classes in this package can read it
     * directly as well as through getAccessToken.
     */
    protected String accessToken;
    private String refreshToken;
    private long expiresDate;
    private String userId;
    private String customerNumber;
    private long refreshTokenExpriesDate;
    private String tokenCode;

    private String mobileNumber;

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
        // The parameter expriesDate lands in expiresDate, which is kept apart from
        // refreshTokenExpriesDate.
        this.expiresDate = expriesDate;
        this.userId = userId;
        this.customerNumber = customerNumber;
        this.refreshTokenExpriesDate = refreshTokenExpriesDate;
        this.tokenCode = tokenCode;
        this.mobileNumber = mobileNumber;
    }

    /**
     * The tokens are kept out of it, as this is what the SDK logs.
     */
    @Override
    public String toString() {
        // Null fields print as the text null.
        return "SDkLoginInfo{" +
                "expiresDate=" + expiresDate +
                ", userId='" + userId + '\'' +
                ", customerNumber='" + customerNumber + '\'' +
                ", refreshTokenExpriesDate=" + refreshTokenExpriesDate +
                ", tokenCode='" + tokenCode + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }

    public String getAccessToken() {
        return accessToken;
    }
    public native void setAccessToken(String accessToken);
    public native String getRefreshToken() ;
    public native long getExpiresDate() ;
    /**
     * Returns the userId given to the constructor; no getter is named after userId itself.
     */
    public String getId() {
        return userId;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }
    protected native void setCustomerNumber(String customerNumber);

    public native long getRefreshTokenExpriesDate()  ;

    public native String getTokenCode() ;

    public String getMobileNumber() {
        return mobileNumber;
    }

}
