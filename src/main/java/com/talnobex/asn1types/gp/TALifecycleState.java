/*
 * Carries a TA lifecycle state as the integer value of a KinibiTALifecycleState under APPLICATION
 * tag 19. Three factories cover the inactive, locked and executable states. Unlike
 * SDLifecycleState, it has no getter, so the stored value cannot be read through this class.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;
import com.talnobex.asn1types.talnobex.KinibiTALifecycleState;

@ASN1Type
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 19)
public class TALifecycleState extends ASN1Encodable {

    private Integer state;

    private TALifecycleState() {
    }

    /**
     * Only the enum's integer value is kept. A null argument throws NullPointerException.
     */
    public TALifecycleState(KinibiTALifecycleState state) {
	this.state = state.getValue();
    }

    public static TALifecycleState kinibiTAInactiveState() {
	return new TALifecycleState(KinibiTALifecycleState.TA_INACTIVE_STATE);
    }

    public static TALifecycleState kinibiTALockedState() {
	return new TALifecycleState(KinibiTALifecycleState.TA_LOCKED_STATE);
    }

    public static TALifecycleState kinibiTAExecutableState() {
	return new TALifecycleState(
		KinibiTALifecycleState.TA_EXECUTABLE_STATE);
    }

}
