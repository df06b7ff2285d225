/*
 * Key status values, each tied to a one-letter server code.
 */
package com.teldezo.digitalkeysdk.storage;

public enum PhoneKeyStatus {
    ISSUING("T"), ISSUED("U"), SPARE("V"),
    SHARING("S"), USE("P"), DELETING("C"),
    DELETE("D"), EXPIRED("A"), RESERVE("B");

    String code = null;
    PhoneKeyStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matches exactly and case-sensitively, in declaration order; null or an unknown code gives
     * null, e.g. find("U") is ISSUED but find("u") is null.
     */
    public static PhoneKeyStatus find(String code) {
        if(code == null) return null;

        for(PhoneKeyStatus status : PhoneKeyStatus.values()) {
            if(status.code.equals(code)) {
                return status;
            }
        }

        return null;
    }
}
