/*
 * Holds one digital key's fields. They are package-private, so classes in this package can read
 * and set them directly. Each of the three protected constructors fills a different subset and
 * leaves the rest at Java defaults (0, false or null). Depending on how an object was built,
 * tokenId and the arrays may therefore be null. dateLimit, dateFrom, dateTo and permission have no
 * getters and are reached only through the fields or toString().
 */
package com.welvara.digitalkey.securestorage.tee;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

/**
 * A digital key record. The getters return the fields, which the constructors set or Gson fills.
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

    /**
     * Keeps the caller's arrays rather than copies, so later changes to those arrays show through
     * this object.
     */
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
     * Writes the uid to the error log on every construction.
     */
    protected DigitalKeyInfo(String uid, byte index, String tokenId, boolean issued) {
        this.index = index;
        this.uid = uid;
        this.tokenId = tokenId;
        this.issued = issued;
        Log.e("DigitalKeyInfo1", "uid : " + uid);
    }


    /**
     * Only uid and the BLE filter flag are set. index stays 0, issued stays false, and tokenId and
     * all arrays stay null.
     */
    protected DigitalKeyInfo(String uid, boolean hasBleFilterKey) {
        this.uid = uid;
        this.hasBleFilterKey = hasBleFilterKey;
    }

    /**
     * Settings.Secure.ANDROID_ID of the device.
     */
    public static String getAndroidId(Context context) {
        // The Context is used only for its ContentResolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the stored array itself, so a caller's changes alter this record.
     */
    public byte[] getOwnerId() {
        return ownerId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public boolean isHasBleFilterKey() {
        return hasBleFilterKey;
    }

    public String getUid() {
        return uid;
    }

    public byte getIndex() {
        return index;
    }

    public boolean isIssued() {
        return issued;
    }

    /**
     * Every byte array goes through HexStringConverter.hexToString, and dateLimit prints as a
     * signed byte.
     */
    @Override
    public String toString() {
        return "DigitalKeyInfo{index=" + index
                + ", uid=" + uid
                + ", tokenId=" + tokenId
                + ", issued=" + issued
                + ", ownerId=" + HexStringConverter.hexToString(ownerId)
                + ", hasBleFilterKey=" + hasBleFilterKey
                + ", dateLimit=" + dateLimit
                + ", dateFrom=" + HexStringConverter.hexToString(dateFrom)
                + ", dateTo=" + HexStringConverter.hexToString(dateTo)
                + ", permission=" + HexStringConverter.hexToString(permission)
                + "}";
    }
}
