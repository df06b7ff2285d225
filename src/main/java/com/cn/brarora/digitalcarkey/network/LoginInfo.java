/*
 * Holds the result of a login: the access and refresh tokens, their expiry values, a token code
 * and the user's profile. Only the profile has a setter, and it is protected.
 */
package com.cn.brarora.digitalcarkey.network;

public class LoginInfo {

    /**
     * This field is protected rather than private, so same-package classes and subclasses can
     * change it directly. The other fields can only be read through getters.
     */
    protected String accessToken;
    private String refreshToken;
    private long refreshTokenExpriesDate;
    private long expiresDate;
    private UserProfile profile;
    private String tokenCode;

    /**
     * The parameter order differs from the field order: expiresDate comes before profile, and the
     * refresh-token expiry comes after it. Callers must match this signature, not the field list.
     */
    public LoginInfo(String accessToken, String refreshToken, long expiresDate, UserProfile profile, long refreshTokenExpriesDate, String tokenCode){
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresDate = expiresDate;
        this.profile = profile;
        this.refreshTokenExpriesDate = refreshTokenExpriesDate;
        this.tokenCode = tokenCode;
    }
    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRefreshTokenExpriesDate() {
        return refreshTokenExpriesDate;
    }

    public long getExpiresDate() {
        return expiresDate;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public UserProfile getProfile() { return profile; }
    protected void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    /**
     * The output includes both token values, expiresDate and the profile, but leaves out the
     * refresh-token expiry and tokenCode.
     */
    @Override
    public String toString() {
        return "LoginInfo{" +
                "accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", expiresDate=" + expiresDate +
                ", profile=" + profile +
                '}';
    }
}
