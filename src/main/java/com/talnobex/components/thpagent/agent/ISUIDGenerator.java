package com.talnobex.components.thpagent.agent;

import com.talnobex.utils.HexUtils;
import com.talnobex.utils.LittleEndianUtils;

import java.security.SecureRandom;

/**
 * This class is used to generate iSUIDs.
 * An iSUID is a random Zeid
 */
class ISUIDGenerator {

	/**
	 * Layout of the 16 bytes: type 4 (little-endian int) at 0, instance 0x80000001 at 4, and 8
	 * random bytes at 8.
	 */
	static String generate() {

		byte[] ISUIDValue = new byte[8];

		SecureRandom secureRandomGenerator = new SecureRandom();
		secureRandomGenerator.nextBytes(ISUIDValue);

		byte[] Zeid = new byte[16];

		//write the type
		LittleEndianUtils.writeInt(Zeid, 0, 4);

		//write instance
		int ZeidInstance = 0x80000001;
		LittleEndianUtils.writeInt(Zeid, 4, ZeidInstance);

		//write value
		System.arraycopy(ISUIDValue, 0, Zeid, 8, ISUIDValue.length);

		return HexUtils.toHexString(Zeid);
	}
}
