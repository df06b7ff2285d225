package com.talnobex.asn1types.gp.privilege;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.velvefen.pcd.util.asn1.BERDecoder;
import com.talnobex.asn1types.gp.constants.WellKnownPrivilegeIDs;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * A well-known privilege with optional depth parameters
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 0x1B)
public class Privilege extends ASN1Encodable {

    /**
     * Numeric form of wkPrivilege; this is what gets encoded.
     */
    private Integer wkPrivilegeID;
    /**
     * DER bytes of depthParams; omitted from the encoding when null, as for TEE management.
     */
    @ASN1Optional private byte[] privilegeParams;

    /**
     * Not encoded, so after decoding it stays null and getWkPrivilege returns null.
     */
    @ASN1Transient private WellKnownPrivilegeIDs wkPrivilege;
    /**
     * Cache of privilegeParams, filled lazily by getDepthParams on a decoded instance.
     */
    @ASN1Transient private DepthParams depthParams;

    private Privilege() { }

    private Privilege(WellKnownPrivilegeIDs wkPrivilege, DepthParams depthParams)  {
        this.wkPrivilege = wkPrivilege;
        this.depthParams = depthParams;
        // Encodes the depth parameters once here; later changes to depthParams are not reflected
        // in the bytes.
        this.privilegeParams = (depthParams == null) ? null : depthParams.toByteArray();
        this.wkPrivilegeID = wkPrivilege.getValue();
    }

    /**
     * Builds TEE Management Privilege
     */
    public static Privilege buildTEEManagement() {
        // TEE management carries no depth parameters, so privilegeParams is left out.
        return new Privilege(WellKnownPrivilegeIDs.TEE_MANAGEMENT, null);
    }

    /**
     * Builds SD Management Privilege
     * @param canConfer Number of possible upward delegations,
     *                  beginning with the current STaSD
     * @param canControl Top level STaSD that may be granted or revoked management privileges.
     *                   The most-significant bit indicates whether the SD Management privilege
     *                   may be granted to other SDs or not
     */
    public static Privilege buildSDManagement(int canConfer, int canControl) {
        return buildSDManagement(new DepthParams(canConfer, canControl));
    }

    /**
     * Builds SD Management Privilege
     * @param canConfer Number of possible upward delegations,
     *                  beginning with the current STaSD
     * @param canControlDepth The numerical depth of the Top level STaSD that may be granted or revoked management privileges
     * @param grantable boolean value indicating whether the SD Management privilege
     *                   may be granted to other SDs or not
     * @return Privilege
     */
    public static Privilege buildSDManagement(int canConfer, int canControlDepth, boolean grantable) {
        return buildSDManagement(new DepthParams(canConfer, canControlDepth, grantable));
    }

    /**
     * Shared by both public overloads so the privilege ID is set in one place.
     */
    private static Privilege buildSDManagement(DepthParams depthParams) {
        return new Privilege(WellKnownPrivilegeIDs.SD_MANAGEMENT, depthParams);
    }

    public static Privilege buildSDPersonalization(int canConfer, int canControlDepth, boolean grantable) {
           return buildSDPersonalization(new DepthParams(canConfer, canControlDepth, grantable));
    }

    public static Privilege buildSDPersonalization(int canConfer, int canControl) {
        return buildSDPersonalization(new DepthParams(canConfer, canControl));
    }

    private static Privilege buildSDPersonalization(DepthParams depthParams) {
        return new Privilege(WellKnownPrivilegeIDs.SD_PERSONALIZATION, depthParams);
    }

    /**
     * Only the raw canControl form exists for TA management; the grantable bit must be set by the
     * caller.
     */
    public static Privilege buildTAManagement(int canConfer, int canControl) {
        return buildTAManagement(new DepthParams(canConfer, canControl));
    }

    private static Privilege buildTAManagement(DepthParams depthParams) {
        return new Privilege(WellKnownPrivilegeIDs.TA_MANAGEMENT, depthParams);
    }

    public static Privilege buildTAPersonalization(int canConfer, int canControl) {
        DepthParams depthParams = new DepthParams(canConfer, canControl);
        return new Privilege(WellKnownPrivilegeIDs.TA_PERSONALIZATION, depthParams);
    }

    /**
     * Decodes privilegeParams on first call and caches the result; returns null when no parameters
     * were present.
     */
    public DepthParams getDepthParams() throws IOException {
        if (depthParams == null && privilegeParams != null) {
            // Throws IOException if the bytes are not a valid DepthParams encoding.
            this.depthParams = new BERDecoder(new ByteArrayInputStream(this.privilegeParams)).readObject(DepthParams.class);
        }
        return depthParams;
    }

    public byte[] getPrivilegeParams() {
        return privilegeParams;
    }

    public WellKnownPrivilegeIDs getWkPrivilege() {
        return wkPrivilege;
    }
}
