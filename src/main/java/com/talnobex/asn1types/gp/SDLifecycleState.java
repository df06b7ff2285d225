/*
 * Carries an SD lifecycle state as the integer value of a KinibiSDLifecycleState, encoded under
 * APPLICATION tag 17. The static factories build the active, blocked and restricted states.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;
import com.talnobex.asn1types.talnobex.KinibiSDLifecycleState;

@ASN1Type
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 17)
public class SDLifecycleState extends ASN1Encodable {

    private Integer state;

    /**
     * Leaves state null; being private, it cannot be used to make a stateless instance from
     * outside this class.
     */
    private SDLifecycleState() {
    }

    /**
     * Stores only the enum's integer value, not the enum. A null argument throws
     * NullPointerException.
     */
    public SDLifecycleState(KinibiSDLifecycleState state) {
	this.state = state.getValue();
    }

    public static SDLifecycleState kinibiSDActiveState() {
	return new SDLifecycleState(KinibiSDLifecycleState.SD_ACTIVE_STATE);
    }

    public static SDLifecycleState kinibiSDBlockedState() {
	return new SDLifecycleState(KinibiSDLifecycleState.SD_BLOCKED_STATE);
    }

    public static SDLifecycleState kinibiSDRestrictedState() {
	return new SDLifecycleState(KinibiSDLifecycleState.SD_RESTRICTED_STATE);
    }

    public Integer getState() {
	return state;
    }

}
