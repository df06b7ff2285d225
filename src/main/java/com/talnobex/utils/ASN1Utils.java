/*
 * Decodes BER-encoded ASN.1 bytes into a requested type and builds or unpacks the messages of an
 * unblock exchange. decodeASN1 is the shared entry point: extractUnblockCommandFromSet decodes a
 * PackagedCommand through it. buildUnblockRequest instead works on an already decoded
 * GetSdDefRespSecurityContainer, copying fields from its nested response into a new request.
 * Decode failures surface as SDKException carrying a hex dump of the input.
 */
package com.talnobex.utils;

import com.velvefen.pcd.util.asn1.BERDecoder;
import com.talnobex.asn1types.gp.CmdRespPayload;
import com.talnobex.asn1types.gp.ContainerContent;
import com.talnobex.asn1types.gp.PackagedCommand;
import com.talnobex.asn1types.gp.UnblockSDRequest;
import com.talnobex.asn1types.gp.constants.ContainerTypes;
import com.talnobex.asn1types.gp.securitycontainer.getsddefresp.GetSdDefRespSecurityContainer;
import com.talnobex.components.thpagent.agent.LogLevel;
import com.talnobex.components.thpagent.agent.Logger;
import com.talnobex.components.thpagent.exception.SDKException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ASN1Utils {

    //This method transforms an input array of bytes to the asn.1 one using a provided class
    public static <T> T decodeASN1(byte[] asn1Encoded, Class<T> clazz) throws SDKException {

        final ByteArrayInputStream baaos = new ByteArrayInputStream(asn1Encoded);
        final BERDecoder decoder = new BERDecoder(baaos);

        try {
            // Any IOException from the decoder becomes an SDKException whose message holds the
            // input hex, capped at 4096 bytes by toHexString, and the target class name.
            return decoder.readObject(clazz);
        } catch (IOException e) {
            throw new SDKException(String.format("error while deserializing %s into %s", HexUtils.toHexString(asn1Encoded), clazz.getName()), e);
        }
    }

    public static UnblockSDRequest buildUnblockRequest(final GetSdDefRespSecurityContainer getSdDefRespSecurityContainer) {
        // The new payload reuses the return code of the received response.
        CmdRespPayload cmdRespPayload = new CmdRespPayload(getSdDefRespSecurityContainer.getContainerContent().getCmdRespPayload().getReturnCode());
        // Getting the cryptogram from the getSdDef answer to build unblockSd request;
        cmdRespPayload.setCryptoData(getSdDefRespSecurityContainer.getContainerContent().getCmdRespPayload().getGetSdDefCmdRespSecurityDomain().getEmbeddedSecurityContainer().getSecurityContainer().getContainerContent().getCommandResponse().getCryptoData());

        // The container uses the generic admin type and passes null for its second field.
        ContainerContent containerContent = new ContainerContent(
                ContainerTypes.ADMIN_GENERIC_CONT_TYPE,
                null,
                cmdRespPayload);
        // The request version is copied from the embedded security container, the same one that
        // supplied the cryptogram.
        return new UnblockSDRequest(getSdDefRespSecurityContainer.getContainerContent().getCmdRespPayload().getGetSdDefCmdRespSecurityDomain().getEmbeddedSecurityContainer().getSecurityContainer().getVersion(), containerContent);
    }


    public static byte[] extractUnblockCommandFromSet(byte[] asn1receivedData, Logger logger) throws SDKException {
        logger.debug("getting the unblock command from the ASN.1 SET sent by the server");
        try {
            PackagedCommand packagedCommand = decodeASN1(asn1receivedData, PackagedCommand.class);

            byte[] command = packagedCommand.getObjectIdentifier().getValueOctets();

            // The hex conversion is only done when debug logging is enabled.
            if (logger.isLoggable(LogLevel.DEBUG))
                logger.debug("unblock command extracted from set: %s", HexUtils.toHexString(command));
            return command;
        } catch (SDKException e) {
            // Logs the raw input, then rethrows the same exception unchanged.
            logger.error("error while extracting unblock command from %s", HexUtils.toHexString(asn1receivedData));
            throw e;
        }
    }
}
