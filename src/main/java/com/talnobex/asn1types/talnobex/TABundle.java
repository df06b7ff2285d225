package com.talnobex.asn1types.talnobex;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Set;
import com.velvefen.pcd.util.asn1.Position;
import com.velvefen.pcd.util.asn1.universaltags.ObjectIdentifier;

/**
 * Bundle API Profile.
 * <ul>
 * <li>Create TA: "L1 installSD", "L2 installSD", "L1 SD identity", "L2 SD identity", "InstallTA" (and ASSOCIATION with TA identity)</li>
 * <li>Create initial SDs: "L1 installSD", "L2 installSD", "L1 SD identity", "L2 SD identity"</li>
 * <li>Lock TA: "LockTA"</li>
 * <li>TA Update: "LockTA", "InstallTA", "UpdateL1TA", "UpdateL1TA", (and ASSOCIATION with new TA identity), "UnlockTA"</li>
 * <li>Create additional SDs: "L1 installSD", "L2 installSD"</li>
 * <li>Create additional TAs: "L1 installSD", "L2 installSD", "InstallTA" (and ASSOCIATION for each TA identity)</li>
 * <li>SD rollback prevention (TAs, SDs): According to SDs life-cycle</li>
 * </ul>
 */
@ASN1Set
public class TABundle extends ASN1Encodable {

    @Position(11)
    private ObjectIdentifier encryptedDecryptionKey;

    @Position(1)
    private ObjectIdentifier l1InstallSD;

    @Position(2)
    private ObjectIdentifier l2InstallSD;

    @Position(3)
    private ObjectIdentifier l1SDDefinition;

    @Position(4)
    private ObjectIdentifier l2SDDefinition;

    @Position(5)
    private ObjectIdentifier installTA;

    @Position(6)
    private ObjectIdentifier taDefinition;

    @Position(7)
    private ObjectIdentifier taVersion;

    @Position(8)
    private ObjectIdentifier lockTA;

    @Position(9)
    private ObjectIdentifier updateTA;

    @Position(10)
    private ObjectIdentifier uninstallTA;

    /**
     * Position 0 places unlockTA first in the set even though it is declared late; changing any
     * number changes the encoding.
     */
    @Position(0)
    private ObjectIdentifier unlockTA;

    /**
     * Highest position; a new field must take an unused number, not reuse one.
     */
    @Position(12)
    private ObjectIdentifier storePersoKey;

    /**
     * Each accessor returns a stored identifier, or null if it was never set or decoded.
     */
    public ObjectIdentifier getUnlockTA() {
        return unlockTA;
    }

    public void setUnlockTA(ObjectIdentifier unlockTA) {
        this.unlockTA = unlockTA;
    }

    public ObjectIdentifier getL1InstallSD() {
        return l1InstallSD;
    }

    public void setL1InstallSD(ObjectIdentifier l1InstallSD) {
        this.l1InstallSD = l1InstallSD;
    }

    public ObjectIdentifier getL2InstallSD() {
        return l2InstallSD;
    }

    public void setL2InstallSD(ObjectIdentifier l2InstallSD) {
        this.l2InstallSD = l2InstallSD;
    }

    public ObjectIdentifier getL1SDDefinition() {
        return l1SDDefinition;
    }

    public void setL1SDDefinition(ObjectIdentifier l1SDDefinition) {
        this.l1SDDefinition = l1SDDefinition;
    }

    public ObjectIdentifier getL2SDDefinition() {
        return l2SDDefinition;
    }

    public void setL2SDDefinition(ObjectIdentifier l2SDDefinition) {
        this.l2SDDefinition = l2SDDefinition;
    }

    public ObjectIdentifier getInstallTA() {
        return installTA;
    }

    public void setInstallTA(ObjectIdentifier installTA) {
        this.installTA = installTA;
    }

    public ObjectIdentifier getTaDefinition() {
        return taDefinition;
    }

    public void setTaDefinition(ObjectIdentifier taDefinition) {
        this.taDefinition = taDefinition;
    }

    public ObjectIdentifier getTaVersion() {
        return taVersion;
    }

    public void setTaVersion(ObjectIdentifier taVersion) {
        this.taVersion = taVersion;
    }

    public ObjectIdentifier getLockTA() {
        return lockTA;
    }

    public void setLockTA(ObjectIdentifier lockTA) {
        this.lockTA = lockTA;
    }

    public ObjectIdentifier getUpdateTA() {
        return updateTA;
    }

    public void setUpdateTA(ObjectIdentifier updateTA) {
        this.updateTA = updateTA;
    }

    public ObjectIdentifier getUninstallTA() {
        return uninstallTA;
    }

    public void setUninstallTA(ObjectIdentifier uninstallTA) {
        this.uninstallTA = uninstallTA;
    }

    public ObjectIdentifier getEncryptedDecryptionKey() {
        return encryptedDecryptionKey;
    }

    public void setEncryptedDecryptionKey(ObjectIdentifier encryptedDecryptionKey) {
        this.encryptedDecryptionKey = encryptedDecryptionKey;
    }

    public ObjectIdentifier getStorePersoKey() {
        return storePersoKey;
    }

    public void setStorePersoKey(ObjectIdentifier storePersoKey) {
        this.storePersoKey = storePersoKey;
    }
}
