package com.talnobex.asn1types.gp.privilege;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;

/**
 * Specifies Privilege depth parameters
 */
@ASN1Sequence
public class DepthParams extends ASN1Encodable {
    /**
     * Holds the whole byte: bit 7 is the grantable flag and bits 0..6 the control depth.
     */
    private int canControl;
    private int canConfer;

    /**
     * No-argument constructor for the ASN.1 decoder, which fills the fields itself and so skips
     * the range checks.
     */
    private DepthParams() {}

    /**
     * @param canConfer The canConfer parameter indicates the delegation depth enabled for the privilege (0: no delegation or any positive integer limiting the number of grant delegations)
     * @param canControl the most significant bit of the canControl parameter indicates whether the privilege is grantable or not
     */
    public DepthParams(int canConfer, int canControl) {
        // Accepts 0..127 inclusive; the message says "greater than 0" but 0 is allowed.
        if( (canConfer <0 ) || (canConfer > 127) ) {
            throw new IllegalArgumentException("canConferDepth must be greater than 0 and less than 127");
        }

        // Accepts the full byte range 0..255, so the grantable bit may be passed in already set.
        if( (canControl <0 ) || (canControl > 255) ) {
            throw new IllegalArgumentException("canControl must be greater than 0 and less than 255");
        }

        this.canConfer = canConfer;
        this.canControl = canControl;
    }


    /**
     *
     * @param canConfer The canConfer parameter indicates the delegation depth enabled for the privilege (0: no delegation or any positive integer limiting the number of grant delegations)
     * @param canControlDepth the canControlDepth parameter indicates the STaSD to which the privilege can be granted or revoked
     * @param grantable The grantable flag indicates whether the privilege is grantable or not
     */
    public DepthParams(int canConfer, int canControlDepth, boolean grantable) {
        if( (canConfer <0 ) || (canConfer > 127) ) {
            throw new IllegalArgumentException("canConferDepth must be greater than 0 and less than 127");
        }

        // Depth is limited to 7 bits so it cannot overlap the grantable flag set below.
        if( (canControlDepth <0 ) || (canControlDepth > 127) ) {
            throw new IllegalArgumentException("canControlDepth must be greater than 0 and less than 127");
        }

        if (grantable) {
            // Sets bit 7, e.g. depth 3 with grantable gives 0x83 (131).
            canControlDepth |= 0b10000000;

        }

        this.canConfer = canConfer;
        this.canControl = canControlDepth;

    }

    public int getCanControl() {
        return canControl;
    }

    public int getCanConfer() {
        return canConfer;
    }

    @Override
    public String toString() {
        return "DepthParams{" +
                "canControl=" + canControl +
                ", canConfer=" + canConfer +
                '}';
    }
}
