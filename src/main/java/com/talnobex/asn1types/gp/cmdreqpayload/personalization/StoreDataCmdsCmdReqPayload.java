/*
 * Forms a store-data command request as an ASN.1 SEQUENCE tagged APPLICATION 0, made of a version,
 * the authorization token and the StoreData command, in that order. The public constructor sets
 * all three fields, and they are only read afterward because the class has getters but no setters.
 */
package com.talnobex.asn1types.gp.cmdreqpayload.personalization;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.authorizationtoken.personalization.StoreDataCmdsAuthorizationToken;
import com.talnobex.asn1types.gp.commands.storedata.StoreData;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 0)
public class StoreDataCmdsCmdReqPayload extends ASN1Encodable {

	@Position(0)
	private Integer version;

	@Position(1)
	private StoreDataCmdsAuthorizationToken token;

	/**
	 * The explicit null matches the default, so the protected constructor leaves this field null.
	 */
	@Position(2)
	private StoreData storeDataCommand = null;

	protected StoreDataCmdsCmdReqPayload() {
		super();
	}

	/**
	 * The storeFileCommand argument fills the storeDataCommand field, which getStoreData returns.
	 */
	public StoreDataCmdsCmdReqPayload(Integer version,
			StoreDataCmdsAuthorizationToken token, StoreData storeFileCommand) {
		super();

		this.version = version;
		this.token = token;
		this.storeDataCommand = storeFileCommand;
	}

	public StoreData getStoreData() {
		return storeDataCommand;
	}

	public Integer getVersion() {
		return version;
	}

	public StoreDataCmdsAuthorizationToken getToken() {
		return token;
	}

}
