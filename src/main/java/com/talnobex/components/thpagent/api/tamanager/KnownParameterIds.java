/*
 * Holds parameter key strings, each equal to its own constant name, so keys read the same in code,
 * maps and logs. The class has no state and serves only as a namespace.
 */
package com.talnobex.components.thpagent.api.tamanager;

public class KnownParameterIds
{
    public static final String DEVICE_SUID = "DEVICE_SUID";
    public static final String CERTIFICATE_PATH = "CERTIFICATE_PATH";
    public static final String L1_UUID = "L1_UUID";
    public static final String L2_UUID = "L2_UUID";
    public static final String KINIBI_VERSION = "KINIBI_VERSION";
    public static final String INSTALLED_TA_VERSION = "INSTALLED_TA_VERSION";
    public static final String BUNDLED_TA_VERSION = "BUNDLED_TA_VERSION";
    public static final String APP_PACKAGE_NAME = "APP_PACKAGE_NAME";
    public static final String TA_UUID = "TA_UUID";
    public static final String PERSONALIZATION_REQ_PAYLOAD = "PERSONALIZATION_REQ_PAYLOAD";
    public static final String UNBLOCK_REQ_PAYLOAD = "UNBLOCK_REQ_PAYLOAD";
    /**
     * Has the same text as KnownPayloadIds.ENCRYPTED_DECRYPTION_KEY, so the string alone does not
     * show which set it came from.
     */
    public static final String ENCRYPTED_DECRYPTION_KEY = "ENCRYPTED_DECRYPTION_KEY";
}
