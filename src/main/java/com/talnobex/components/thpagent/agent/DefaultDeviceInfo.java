/*
 * Implements DeviceInfo from a decoded TEE description. The device id becomes the hex SUID. The
 * implementation property list is scanned once by name to fill the TUI flag, the implementation
 * version, the OS version string and the two inputs to the trusted OS API level. Properties that
 * don't match are ignored, and missing ones leave their defaults of false, 0 or null.
 */
package com.talnobex.components.thpagent.agent;

import com.talnobex.asn1types.gp.Property;
import com.talnobex.asn1types.gp.Tee;
import com.talnobex.components.thpagent.api.DeviceInfo;

class DefaultDeviceInfo implements DeviceInfo {
	private final static String PREFIX = "com.talnobex.tee.";
	private final static String TUI_PROPERTY_NAME = PREFIX + "tui.present";
	private final static String SDTA_VERSION_PROPERTY_NAME = PREFIX + "sdta.version";
	private final static String TLAPI_VERSION_PROPERTY_NAME = PREFIX + "tlapi.version";
	private final static String KINIBI_VERSION_PROPERTY_NAME = PREFIX + "productid";
	private final static String API_LEVEL_PROPERTY_NAME = PREFIX + "trustedos.api.level";
	private String tmfImplementationVersion;
	private int tmfImplementationVersionNumber;

	private final String suid;
	private boolean TUISupported;
	private String kinibiVersion;
	private final int trustedOsAPILevel;

	DefaultDeviceInfo(Tee tee) {

		this.suid = tee.getDevice().getId().getValueOctetsAsHexString();

		// Both values stay 0 when their property is absent, and are then passed on as they are to
		// compute the level.
		int kinibiApiLevel = 0;
		int tlapiVersion = 0;

		// Names must match exactly; if a name appears more than once, its last occurrence wins.
		for (Property prop : tee.getTeeImplementationProperties().getProperties()) {
			if (TUI_PROPERTY_NAME.equals(prop.getName().toString())) {
				this.TUISupported = prop.getBooleanValue();
			} else if (SDTA_VERSION_PROPERTY_NAME.equals(prop.getName().toString())) {
				this.tmfImplementationVersionNumber = prop.getIntegerValue().intValue();
				// The major number is the value shifted right by 16 and the minor number is the
				// low byte: 0x00020003 (131075) gives "2.3".
				this.tmfImplementationVersion =
						(this.tmfImplementationVersionNumber >>> 16) + "." + (this.tmfImplementationVersionNumber & 0xFF);
			} else if (API_LEVEL_PROPERTY_NAME.equals(prop.getName().toString())) {
				kinibiApiLevel = prop.getIntegerValue().intValue();
			} else if (TLAPI_VERSION_PROPERTY_NAME.equals(prop.getName().toString())) {
				tlapiVersion = prop.getIntegerValue().intValue();
			} else if (KINIBI_VERSION_PROPERTY_NAME.equals(prop.getName().toString())) {
				// Kept in string form; it stays null if the property is absent.
				this.kinibiVersion = prop.getUTF8Value().toString();
			}

		}

		this.trustedOsAPILevel = KinibiApiLevel.getAPILevelFromVersionString(kinibiApiLevel, tlapiVersion);

	}


	@Override
	public String getDeviceId(){
		return this.suid;
	}

	@Override
	public String getTMFImplementationVersion() {
		return this.tmfImplementationVersion;
	}

	@Override
	public int getTMFImplementationVersionNumber() {
		return this.tmfImplementationVersionNumber;
	}
	@Override
	public int getTrustedOSAPILevel() {
		return this.trustedOsAPILevel;
	}
	@Override
	public boolean isTUISupported() {
		return TUISupported;
	}
	@Override
	public String getTrustedOSVersion() {
		return this.kinibiVersion;
	}
}
