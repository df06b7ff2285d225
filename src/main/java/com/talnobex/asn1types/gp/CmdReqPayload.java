/*
 * Holds a command request as an ASN.1 sequence with application tag 0: a version, an optional
 * authorization token and a set of optional command fields, of which each public constructor fills
 * exactly one. The caller picks the command by choosing a constructor overload. The nine overloads
 * that take a token cover the commands that change state, while the three retrieve overloads store
 * a null token. Getters read the fields back, and the fluent setters each replace only their own
 * field and return this, so a chain can adjust a payload after it is built. No member checks that
 * only one command field is set or that version is non-null.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.commands.InstallSD;
import com.talnobex.asn1types.gp.commands.InstallTA;
import com.talnobex.asn1types.gp.commands.LockTA;
import com.talnobex.asn1types.gp.commands.RetrieveSDDefinition;
import com.talnobex.asn1types.gp.commands.RetrieveTADefinition;
import com.talnobex.asn1types.gp.commands.UnblockSD;
import com.talnobex.asn1types.gp.commands.UninstallSD;
import com.talnobex.asn1types.gp.commands.UninstallTA;
import com.talnobex.asn1types.gp.commands.UnlockTA;
import com.talnobex.asn1types.gp.commands.UpdateTA;
import com.talnobex.asn1types.gp.commands.retrieveteedefinition.RetrieveTEEDefinition;
import com.talnobex.asn1types.gp.commands.storedata.StoreData;

/**
 * The payload for a command request
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 0)
public class CmdReqPayload extends ASN1Encodable {

    @Position(0)
    private Integer version;

    /**
     * Optional so that the retrieve payloads, which set it to null, can leave it out; the other
     * constructors store whatever token is passed, including null.
     */
    @ASN1Optional
    @Position(1)
    private AuthorizationToken token;

    @ASN1Optional
    @Position(3)
    private InstallSD installSD;

    @ASN1Optional
    @Position(5)
    private InstallTA installTA;

    @ASN1Optional
    @Position(10)
    private LockTA lockTA;

    /**
     * Index 2, between token and installSD; its getter and setter follow the field name
     * unblockCommand rather than the UnblockSD type name.
     */
    @ASN1Optional
    @Position(2)
    private UnblockSD unblockCommand;

    @ASN1Optional
    @Position(9)
    private UninstallSD uninstallSD;

    @ASN1Optional
    @Position(12)
    private UninstallTA uninstallTA;

    @ASN1Optional
    @Position(11)
    private UnlockTA unlockTA;

    @ASN1Optional
    @Position(6)
    private UpdateTA updateTA;

    @ASN1Optional
    @Position(8)
    private StoreData storeData;

    @ASN1Optional
    @Position(4)
    private RetrieveSDDefinition retrieveSDDefinition;

    @ASN1Optional
    @Position(7)
    private RetrieveTADefinition retrieveTADefinition;

    /**
     * Highest index in use, 13; the TEE definition type comes from its own subpackage.
     */
    @ASN1Optional
    @Position(13)
    private RetrieveTEEDefinition retrieveTEEDefinition;

    /** Constructor for reflexion */
    @SuppressWarnings("unused")
    protected CmdReqPayload() {}

    /**
     * Constructor for UnblockSD
     */
    public CmdReqPayload(Integer version, AuthorizationToken token, UnblockSD command) {
        // Every command constructor follows the same three assignments and leaves all other
        // command fields null, so a payload built this way holds a single command.
        this.version = version;
        this.token = token;
        this.unblockCommand = command;
    }

    /**
     * Constructor for StoreData
     */
    public CmdReqPayload(Integer version, AuthorizationToken token, StoreData command) {
        this.version = version;
        this.token = token;
        this.storeData = command;
    }

    /**
     * Constructor for UninstallSD
     */
    public CmdReqPayload(Integer version, AuthorizationToken token, UninstallSD command) {
        this.version = version;
        this.token = token;
        this.uninstallSD = command;
    }

    /**
     * Constructor for LockTA
     */
    public CmdReqPayload(Integer version, AuthorizationToken token, LockTA command) {
        this.version = version;
        this.token = token;
        this.lockTA = command;
    }

    /**
     * Constructor for UnlockTA
     */
    public CmdReqPayload(Integer version, AuthorizationToken token, UnlockTA command) {
        this.version = version;
        this.token = token;
        this.unlockTA = command;
    }

    /**
     * Constructor for InstallTA
     */
    public CmdReqPayload(Integer version, AuthorizationToken token, InstallTA command) {
        this.version = version;
        this.token = token;
        this.installTA = command;
    }

    /**
     * Constructor for UpdateTA
     */
    public CmdReqPayload(Integer version, AuthorizationToken token, UpdateTA command) {
        this.version = version;
        this.token = token;
        this.updateTA = command;
    }

    /**
     * Constructor for UninstallTA
     */
    public CmdReqPayload(Integer version, AuthorizationToken token, UninstallTA command) {
        this.version = version;
        this.token = token;
        this.uninstallTA = command;
    }

    /**
     * Constructor for InstallSD
     */
    public CmdReqPayload(Integer version, AuthorizationToken token, InstallSD command) {
        this.version = version;
        this.token = token;
        this.installSD = command;
    }

    /**
     * Constructor for RetrieveSD
     */
    public CmdReqPayload(Integer version, RetrieveSDDefinition command) {
        // The three retrieve overloads take no token parameter.
        this.version = version;
        // Sets token to null explicitly, which the field default would give anyway; call setToken
        // afterwards if one is needed.
        this.token = null;
        this.retrieveSDDefinition = command;
    }

    /**
     * Constructor for RetrieveTA
     */
    public CmdReqPayload(Integer version, RetrieveTADefinition command) {
        this.version = version;
        this.token = null;
        this.retrieveTADefinition = command;
    }

    /**
     * Constructor for RetrieveTEE
     */
    public CmdReqPayload(Integer version, RetrieveTEEDefinition command) {
        this.version = version;
        this.token = null;
        this.retrieveTEEDefinition = command;
    }


    // GETTERS

    public Integer getVersion() {
        // Getters return the stored references directly; a command field that neither the chosen
        // constructor nor a setter has filled returns null.
        return version;
    }

    public AuthorizationToken getToken() {
        return token;
    }

    public UnblockSD getUnblockCommand() {
        return unblockCommand;
    }

    public InstallSD getInstallSD() {
        return installSD;
    }

    public RetrieveSDDefinition getRetrieveSDDefinition() {
        return retrieveSDDefinition;
    }

    public RetrieveTADefinition getRetrieveTADefinition() {
        return retrieveTADefinition;
    }

    public InstallTA getInstallTA() {
        return installTA;
    }

    public UnlockTA getUnlockTA() {
        return unlockTA;
    }

    public UpdateTA getUpdateTA() {
        return updateTA;
    }

    public StoreData getStoreData() {
        return storeData;
    }

    public UninstallSD getUninstallSD() {
        return uninstallSD;
    }

    public LockTA getLockTA() {
        return lockTA;
    }

    public UninstallTA getUninstallTA() {
        return uninstallTA;
    }

    public RetrieveTEEDefinition getRetrieveTEEDefinition() {
        return retrieveTEEDefinition;
    }

    // SETTERS

    public CmdReqPayload setVersion(Integer version) {
        // Setters return this for chaining, e.g. new CmdReqPayload(1, token, lockTA).setVersion(2)
        // ends with version 2 and the lock command kept. Setting a second command field leaves the
        // first one in place.
        this.version = version;
        return this;
    }

    public CmdReqPayload setToken(AuthorizationToken token) {
        this.token = token;
        return this;
    }

    public CmdReqPayload setUnblockCommand(UnblockSD unblockCommand) {
        this.unblockCommand = unblockCommand;
        return this;
    }

    public CmdReqPayload setInstallSD(InstallSD installSD) {
        this.installSD = installSD;
        return this;
    }

    public CmdReqPayload setRetrieveSDDefinition(RetrieveSDDefinition retrieveSDDefinition) {
        this.retrieveSDDefinition = retrieveSDDefinition;
        return this;
    }

    public CmdReqPayload setInstallTA(InstallTA installTA) {
        this.installTA = installTA;
        return this;
    }

    public CmdReqPayload setUpdateTA(UpdateTA updateTA) {
        this.updateTA = updateTA;
        return this;
    }

    public CmdReqPayload setRetrieveTADefinition(RetrieveTADefinition retrieveTADefinition) {
        this.retrieveTADefinition = retrieveTADefinition;
        return this;
    }

    public CmdReqPayload setStoreData(StoreData storeData) {
        this.storeData = storeData;
        return this;
    }

    public CmdReqPayload setUninstallSD(UninstallSD uninstallSD) {
        this.uninstallSD = uninstallSD;
        return this;
    }

    public CmdReqPayload setLockTA(LockTA lockTA) {
        this.lockTA = lockTA;
        return this;
    }

    public CmdReqPayload setUnlockTA(UnlockTA unlockTA) {
        this.unlockTA = unlockTA;
        return this;
    }

    public CmdReqPayload setUninstallTA(UninstallTA uninstallTA) {
        this.uninstallTA = uninstallTA;
        return this;
    }

    public CmdReqPayload setRetrieveTEEDefinition(RetrieveTEEDefinition retrieveTEEDefinition) {
        this.retrieveTEEDefinition = retrieveTEEDefinition;
        return this;
    }
}
