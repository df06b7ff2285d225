/*
 * Holds one user's account details: identity, contact data, status, language, a social flag and
 * two customer numbers. The protected constructor limits creation to same-package code and
 * subclasses. After construction, only the two customer-number fields can change.
 */
package com.cn.brarora.digitalcarkey.network;

public class UserProfile {
    private String id;
    private String email;
    private String name;
    private String mobileNum;
    private String birthdate;
    private int status;
    private String lang;
    private boolean social;
    private String customerNumber;
    private String hmcCustNo;

    /**
     * The parameter order must be matched exactly, because all but status and social are Strings.
     * Swapping two String arguments would still compile and store the wrong values.
     */
    protected UserProfile(String id, String email, String name, String mobileNum, String birthdate,
                          int status, String lang, boolean social, String customerNumber, String hmcCustNo){

        this.id = id;
        this.email = email;
        this.name = name;
        this.mobileNum = mobileNum;
        this.birthdate = birthdate;
        this.status = status;
        this.lang = lang;
        this.social = social;
        this.customerNumber = customerNumber;
        this.hmcCustNo = hmcCustNo;
    }
    public String getCustomerNumber() {
        return customerNumber;
    }

    /**
     * This setter is package-private, so only classes in this package can update customerNumber,
     * unlike hmcCustNo below.
     */
    void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }
    public String getHmcCustNo() {
        return hmcCustNo;
    }
    /**
     * This setter is public, so any caller can replace hmcCustNo at any time after construction.
     */
    public void setHmcCustNo(String hmcCustomerNo) {
        this.hmcCustNo = hmcCustomerNo;
    }
    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public int getStatus() {
        return status;
    }

    public String getLang() {
        return lang;
    }

    public boolean isSocial() {
        return social;
    }

    /**
     * The output covers the identity, contact, status, language and social fields. Neither
     * customerNumber nor hmcCustNo appears in it.
     */
    @Override
    public String toString() {
        return "UserProfile{" +
                "id='" + id + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", mobileNum='" + mobileNum + '\'' +
                ", birthdate='" + birthdate + '\'' +
                ", status=" + status +
                ", lang='" + lang + '\'' +
                ", social=" + social +
                '}';
    }

}
