/*
 * Serves the byte payloads of a TA provisioning flow by id. Most come straight from a parsed
 * TABundle. The unblock, decryption-key and personalization payloads are fetched from the server
 * through OnlineHelper, built from Base64 parameters supplied by the caller. The decrypted key is
 * cached in a field. Either the DECRYPTED_DECRYPTION_KEY request fills it, or UNBLOCK_L2_SD fills
 * it as a side effect when an encrypted key is supplied; calling the unblock first therefore saves
 * a second server call. Without a bundle, every request yields null.
 */
package com.talnobex.components.thpagent.agent;

import android.content.Context;
import android.util.Base64;

import com.velvefen.pcd.util.asn1.BERDecoder;
import com.velvefen.pcd.util.asn1.BERDecodingException;
import com.velvefen.pcd.util.asn1.universaltags.ObjectIdentifier;
import com.talnobex.asn1types.gp.UnblockSDRequest;
import com.talnobex.asn1types.gp.securitycontainer.getsddefresp.GetSdDefRespSecurityContainer;
import com.talnobex.asn1types.gp.securitycontainer.personalization.StoreDataCmdsSecurityContainer;
import com.talnobex.asn1types.talnobex.PersonalizationBundle;
import com.talnobex.asn1types.talnobex.TABundle;
import com.talnobex.components.thpagent.api.tamanager.TAManager;
import com.talnobex.components.thpagent.exception.NotPermittedException;
import com.talnobex.components.thpagent.exception.SDKException;
import com.talnobex.utils.ASN1Utils;
import com.talnobex.utils.HexUtils;

import java.io.IOError;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DefaultTAManager implements TAManager {

	private final Configuration configuration;
	/**
	 * Created once at construction from the configuration's log level and use case, so later
	 * changes to the configuration do not affect it.
	 */
	private final Logger log;
	// the decrypted encryption key is computed the first time it is needed and then kept in memory so that it can
	// be returned again through the DECRYPTED_DECRYPTION_KEY payload
	private byte[] decryptedEncryptionKey;

	/**
	 * Returns null when there is no bundle or the id is GET_TEE_DEFINITION, and an empty list for
	 * an unknown id. Otherwise it returns one entry, except for PERSONALIZATION_DATA (one entry
	 * per command) and STORE_PERSO_KEY (possibly none).
	 */
	@Override
	public List<byte[]> getPayload(String payloadId, Map<String, String> parameters) throws Exception {
		List<byte[]> ret=null;
		if (bundle != null && !"GET_TEE_DEFINITION".equals(payloadId)) {
			ret=new ArrayList<byte[]>(1);
			if ("GET_L1_SD_DEFINITION".equals(payloadId)) {
				ret.add(bundle.getL1SDDefinition().getValueOctets());
			} else if ("GET_L2_SD_DEFINITION".equals(payloadId)) {
				ret.add(bundle.getL2SDDefinition().getValueOctets());
			} else if ("GET_TA_DEFINITION".equals(payloadId)) {
				ret.add(bundle.getTaDefinition().getValueOctets());

			} else if ("GET_TA_VERSION".equals(payloadId)) {
				ret.add(bundle.getTaVersion().getValueOctets());
			} else if ("INSTALL_L1_SD".equals(payloadId)) {
				ret.add(bundle.getL1InstallSD().getValueOctets());
			} else if ("INSTALL_L2_SD".equals(payloadId)) {
				ret.add(bundle.getL2InstallSD().getValueOctets());
			} else if ("INSTALL_TA".equals(payloadId)) {
				ret.add(bundle.getInstallTA().getValueOctets());
			} else if ("LOCK_TA".equals(payloadId)) {
				ret.add(bundle.getLockTA().getValueOctets());
			} else if ("PERSONALIZATION_DATA".equals(payloadId)) {
				// Returns directly, because this payload can hold several commands.
				return getPersonalizationData(parameters);
			} else if ("UNBLOCK_L2_SD".equals(payloadId)) {
				ret.add(getUnblockL2SD(parameters));
			} else if ("UNINSTALL_TA".equals(payloadId)) {
				ret.add(bundle.getUninstallTA().getValueOctets());
			} else if ("UPDATE_TA".equals(payloadId)) {
				ret.add(bundle.getUpdateTA().getValueOctets());
			} else if ("ENCRYPTED_DECRYPTION_KEY".equals(payloadId)) {
				byte[] encryptedDecryptionKey=bundle.getEncryptedDecryptionKey().getValueOctets();
				// A key of any length other than 512 bytes makes the whole result null, not an
				// empty list.
				if (encryptedDecryptionKey.length != 512) {
					return null;
				}
				ret.add(encryptedDecryptionKey);
			} else if ("DECRYPTED_DECRYPTION_KEY".equals(payloadId)) {
				// The cache may already hold a key stored by getUnblockL2SD; in that case no
				// server call is made here.
				if(decryptedEncryptionKey==null) {
					// if decryptedEncryptionKey has not been computed yet then we grab it
					decryptedEncryptionKey = getDecryptedEncryptionKey(parameters);
					ret.add(decryptedEncryptionKey);
				}else{
					ret.add(decryptedEncryptionKey);
				}
			} else if ("STORE_PERSO_KEY".equals(payloadId)) {
				addPayload(ret, bundle.getStorePersoKey());
			}
		}

		return ret;
	}

	/**
	 * A missing identifier, or content of zero or one byte, is skipped, which leaves the list
	 * empty.
	 */
	private void addPayload(List<byte[]> ret, ObjectIdentifier objectIdentifier) {
		if(objectIdentifier!=null){
			byte[] content=objectIdentifier.getValueOctets();
			if(content.length>1){
				ret.add(content);
			}
		}
	}

	/**
	 * Passed to every OnlineHelper created by this class.
	 */
	private final Context ctx;

	/**
	 * Null only when the configuration-only constructor is used; getPayload then returns null for
	 * every id.
	 */
	private TABundle bundle;

	DefaultTAManager(Configuration configuration, Context ctx) {
		this.configuration = configuration;
		this.log = new Logger(configuration.getLogLevel(), "DEFAULT_TA_MANAGER", configuration.getUseCase());
		this.ctx=ctx;
	}

	DefaultTAManager(TABundle bundle, Configuration configuration, Context ctx) {
		this(configuration, ctx);
		this.bundle = bundle;
	}

	DefaultTAManager(InputStream bundle, Configuration configuration, Context ctx) throws IOException {
		this(configuration, ctx);

		// Decoding errors propagate unchanged; other I/O failures are wrapped in IOError, an
		// unchecked Error.
		try {
			this.log.debug("parsing bundle");
			// The whole stream is decoded as a single TABundle.
			this.bundle = new BERDecoder(bundle).readObject(TABundle.class);
			this.log.debug("bundle parsed");
		} catch (BERDecodingException e) {
			throw e;
		} catch (IOException e) {
			throw new IOError(e);
		}
	}


	/************** UNBLOCK L2 SD PAYLOAD *******************************/
	private byte[] getUnblockL2SD(Map<String, String> parameters) throws SDKException, NotPermittedException, IOException {
		//extract request parameters
		String requestBase64 = parameters.get("UNBLOCK_REQ_PAYLOAD");

		// The request is a Base64-encoded GetSdDefRespSecurityContainer, which is turned into the
		// UnblockSDRequest sent to the server.
		byte[] request = Base64.decode(requestBase64, Base64.NO_WRAP);
		GetSdDefRespSecurityContainer getSdDefRespSecurityContainer = ASN1Utils.decodeASN1(request, GetSdDefRespSecurityContainer.class);
		UnblockSDRequest unblockSDRequest = ASN1Utils.buildUnblockRequest(getSdDefRespSecurityContainer);

		String encryptedDecryptionKey = null;
		// Whether this key is present decides the server use case below and whether the key cache
		// gets filled.
		if (parameters.containsKey("ENCRYPTED_DECRYPTION_KEY")) {
			encryptedDecryptionKey = parameters.get("ENCRYPTED_DECRYPTION_KEY");
		}

		byte[] unblockSD = null;

		// BUNDLED_TA_VERSION must be decimal text for Long.valueOf, or a NumberFormatException is
		// thrown; TA_UUID arrives as Base64 and is passed on as hex.
		OnlineParameters onlineParameters=new OnlineParameters(
				unblockSDRequest,
				Long.valueOf(parameters.get("BUNDLED_TA_VERSION")),
				HexUtils.toHexString(Base64.decode(parameters.get("TA_UUID"), Base64.DEFAULT)),
				encryptedDecryptionKey
		);
		log.trace("remote unblock parameters:\n%s",onlineParameters);

		if (encryptedDecryptionKey == null) {
			// no encrypted decryption key was provided, we are not in the key exchange enrollment workflow

			unblockSD = new OnlineHelper(onlineParameters, this.ctx, this.configuration,OnlineUseCases.ENROLLMENT).setHttpsCertificates(
					this.configuration.getServerCA()).getCommand();

			// ASN1Utils reduces the server response to just the unblock command.
			unblockSD = ASN1Utils.extractUnblockCommandFromSet(unblockSD,this.log);

		} else {
			// an encrypted decryption key was provided, so the server returns a symmetric key along with the unblock command

			EncryptedTAUnblockCommands encryptedTAUnblockCommands = new OnlineHelper(onlineParameters, this.ctx, this
					.configuration, OnlineUseCases.ENROLLMENT_AND_DECRYPTION_KEY).setHttpsCertificates(this
					.configuration.getServerCA()).getUnblockAndSymmetricKey();

			//extract the symmetric key and the unblock command
			unblockSD = encryptedTAUnblockCommands.getUnblockSD();
			// Filling the cache here lets a later DECRYPTED_DECRYPTION_KEY request return this key
			// without another server call.
			this.decryptedEncryptionKey = encryptedTAUnblockCommands.getSymmetricKeyStoreData();
		}


		return unblockSD;
	}

	/**
	 * Builds the same unblock request as getUnblockL2SD but uses the DECRYPTION_KEY use case and
	 * returns only the symmetric key; it requires the same parameter keys.
	 */
	private byte[] getDecryptedEncryptionKey(Map<String, String> parameters) throws SDKException, IOException, NotPermittedException {
		//extract request parameters

		UnblockSDRequest unblockSDRequest = ASN1Utils.buildUnblockRequest(
				ASN1Utils.decodeASN1(
						Base64.decode(parameters.get("UNBLOCK_REQ_PAYLOAD"), Base64.DEFAULT),
						GetSdDefRespSecurityContainer.class
				)
		);

		String encryptedDecryptionKey = null;
		if (parameters.containsKey("ENCRYPTED_DECRYPTION_KEY")) {

			encryptedDecryptionKey = parameters.get("ENCRYPTED_DECRYPTION_KEY");
		}

		// Same parsing rules as in getUnblockL2SD: the version is decimal text, and the Base64
		// UUID is converted to hex.
		Long bundledTAVersion=Long.valueOf(parameters.get("BUNDLED_TA_VERSION"));
		String taUUID=HexUtils.toHexString(Base64.decode(parameters.get("TA_UUID"), Base64.DEFAULT));

		OnlineParameters onlineParameters=new OnlineParameters(
				unblockSDRequest,
				bundledTAVersion,
				taUUID,
				encryptedDecryptionKey
		);

		return new OnlineHelper(onlineParameters, this.ctx, this
				.configuration,OnlineUseCases.DECRYPTION_KEY).setHttpsCertificates(this
				.configuration.getServerCA()).getSymmetricKey();
	}


	/**
	 * Sends the personalization request to the server and returns each
	 * StoreDataCmdsSecurityContainer of the returned PersonalizationBundle, re-encoded, in bundle
	 * order.
	 */
	private List<byte[]> getPersonalizationData(Map<String, String> params) throws SDKException, NotPermittedException, IOException {
		//extract request parameters
		byte[] request = Base64.decode(params.get("PERSONALIZATION_REQ_PAYLOAD"), Base64.DEFAULT);

		GetSdDefRespSecurityContainer getSdDefRespSecurityContainer = ASN1Utils.decodeASN1(request,
				GetSdDefRespSecurityContainer.class);

		this.log.trace("getting suid from Get SD Def command response");
		// The SUID and the L2 SD UUID are both read from the unblock response crypto data nested
		// inside the Get SD Def response, and both are passed into OnlineParameters below.
		String suid = getSdDefRespSecurityContainer.getContainerContent().getCmdRespPayload().getGetSdDefCmdRespSecurityDomain().getEmbeddedSecurityContainer().getSecurityContainer().getContainerContent().getCommandResponse().getCryptoData().getUnblockSDResponseCryptoData().getSuid().getValueOctetsAsHexString();
		this.log.trace("suid from Get SD Def command response:"+suid);

		this.log.trace("getting L2 UUID from Get SD Def command response");
		String l2Uuid = getSdDefRespSecurityContainer.getContainerContent().getCmdRespPayload().getGetSdDefCmdRespSecurityDomain().getEmbeddedSecurityContainer().getSecurityContainer().getContainerContent().getCommandResponse().getCryptoData().getUnblockSDResponseCryptoData().getSdUUID().getValueOctetsAsHexString();
		this.log.trace("L2 UUID from SD Def command response:" + l2Uuid);

		String taUUID = HexUtils.toHexString(Base64.decode(params.get("TA_UUID"), Base64.DEFAULT));

		//proceed to get personalisation cmds from online
		OnlineParameters onlineParameters =
				new OnlineParameters(
						Base64.decode(params.get("PERSONALIZATION_REQ_PAYLOAD"), Base64.DEFAULT),
						suid,
						l2Uuid,
						taUUID,
						null
				);

		// The server certificates come from the configuration, as in the other online calls.
		OnlineHelper helper = new OnlineHelper(onlineParameters, this.ctx, this.configuration, OnlineUseCases.PERSONALIZATION).setHttpsCertificates(this.configuration.getServerCA());
		this.log.info("going online to retrieve personalization commands from TAM server");

		byte[] persoCmds = helper.getCommand();

		this.log.info("Received Personalization commands from TAM server");
		this.log.trace("deserializing personalization commands into a PersonalizationBundle instance");

		PersonalizationBundle personalizationBundle = ASN1Utils.decodeASN1(persoCmds, PersonalizationBundle.class);

		this.log.trace("deserialization successful");

		// Sized in advance to the number of commands; the list keeps the order the server sent
		// them in.
		List<byte[]> ret=new ArrayList<byte[]>(personalizationBundle.getPackagedPersoCommands().size());

		for(StoreDataCmdsSecurityContainer container:personalizationBundle.getPackagedPersoCommands()){
			ret.add(container.toByteArray());
		}

		return ret;
	}
}
