package com.welvara.digitalkey.securestorage.tee;

import android.content.Context;
import android.util.Log;

/**
 * The getters are native methods, so their results come from sdklib and not necessarily from the
 * fields the constructors set. Loading the class also loads "sdklib".
 */
public class DigitalKeyInfo {
    byte index;
    public String uid;
    String tokenId;
    boolean issued;
    byte[] ownerId;
    boolean hasBleFilterKey;
    byte dateLimit;
    byte[] dateFrom;
    byte[] dateTo;
    byte[] permission;

    static {
        // Load library
        System.loadLibrary("sdklib");
    }

    protected DigitalKeyInfo(String uid, byte index, String tokenId, boolean issued, byte[] ownerId, boolean hasBleFilterKey, byte dateLimit, byte[] dateFrom, byte[] dateTo, byte[] permission) {
        this.index = index;
        this.uid = uid;
        this.tokenId = tokenId;
        this.issued = issued;
        this.ownerId = ownerId;
        this.hasBleFilterKey = hasBleFilterKey;
        this.dateLimit = dateLimit;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.permission = permission;
    }

    /**
     * Writes the tokenId to the error log on every construction.
     */
    protected DigitalKeyInfo(String uid, byte index, String tokenId, boolean issued) {
        this.index = index;
        this.uid = uid;
        this.tokenId = tokenId;
        this.issued = issued;
        Log.e("DigitalKeyInfo1",tokenId);
    }


    /**
     * Only uid and hasBleFilterKey are set; the other fields keep their defaults (null, 0, false).
     */
    protected DigitalKeyInfo(String uid, boolean hasBleFilterKey) {
        this.uid = uid;
        this.hasBleFilterKey = hasBleFilterKey;
    }

    public static native String getAndroidId(Context context);

    public native byte[] getOwnerId();

    public native String getTokenId();

    public native boolean isHasBleFilterKey();

    public native String getUid();

    public native byte getIndex();

    public native boolean isIssued();

    @Override
    public native String toString();
}
