/*
 * Decodes the first command that NoBundleTAManager builds for "GET_TEE_DEFINITION" with ASN1Utils
 * and checks each layer. The outer SecurityContainer and the CmdReqPayload inside it both carry
 * version 0x1600. The payload holds only the RetrieveTEEDefinition request, so the token and
 * install fields stay null. Re-encoding the decoded container must give the same bytes.
 */
package com.talnobex.components.thpagent.agent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.talnobex.asn1types.gp.CmdReqPayload;
import com.talnobex.asn1types.gp.SecurityContainer;
import com.talnobex.utils.ASN1Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/**
 * Robolectric supplies the Application that the manager's constructor takes.
 */
@RunWith(RobolectricTestRunner.class)
public class NoBundleTAManagerTest {

	/**
	 * The GET_TEE_DEFINITION command that the agent sends decodes as a security container holding a
	 * RetrieveTEEDefinition request, and encodes back to the same bytes.
	 */
	@Test
	public void teeDefinitionCommandDecodesAndReEncodes() throws Exception {
		NoBundleTAManager manager = new NoBundleTAManager(new Configuration(), RuntimeEnvironment.getApplication());
		// The parameter map is empty, so the command is built from the default Configuration
		// alone; only the first payload in the list is checked.
		List<byte[]> payloads = manager.getPayload("GET_TEE_DEFINITION", new HashMap<String, String>());
		byte[] command = payloads.get(0);

		SecurityContainer container = ASN1Utils.decodeASN1(command, SecurityContainer.class);
		assertEquals(Integer.valueOf(0x1600), container.getVersion());
		// Content type 1 is the case checked here, where the container carries a command request
		// payload.
		assertEquals(Integer.valueOf(1), container.getContainerContent().getType());
		CmdReqPayload payload = container.getContainerContent().getCmdReqPayload();
		assertEquals(Integer.valueOf(0x1600), payload.getVersion());
		assertNotNull(payload.getRetrieveTEEDefinition());
		// Null token and install fields show that the payload holds only the retrieval request.
		assertNull(payload.getToken());
		assertNull(payload.getInstallTA());
		// A byte-for-byte round trip means that decoding loses nothing the encoder wrote, such as
		// optional fields or lengths.
		assertArrayEquals(command, container.toByteArray());
	}

}
