/*
 * Pairs an unblock command with the symmetric-key store data that the server returns with it;
 * getUnblockL2SD separates the two.
 */
package com.talnobex.components.thpagent.agent;

import android.util.Base64;

class EncryptedTAUnblockCommands {

    private final byte[] unblockSD;
    private final byte[] symmetricKeyStoreData;

    EncryptedTAUnblockCommands(byte[] unblockSD, byte[] symmetricKeyStoreData) {
        this.unblockSD = unblockSD;
        this.symmetricKeyStoreData = symmetricKeyStoreData;
    }

    public byte [] getUnblockSD(){
        return unblockSD;
    }

    public byte[] getSymmetricKeyStoreData(){
        return symmetricKeyStoreData;
    }

    @Override
    public String toString() {
        // Renders both arrays as single-line Base64, so the whole string stays on one line.
        return "EncryptedTAUnblockCommands{" +
                "unblockSD (base64) =" + Base64.encodeToString(unblockSD, Base64.NO_WRAP) +
                ", symmetricKeyStoreData (base64) =" + Base64.encodeToString(symmetricKeyStoreData, Base64.NO_WRAP) +
                '}';
    }
}
