/*
 * Builds storage keys and labels for activation records, scoped to one TEE client and one TA UUID;
 * each key is computed on its first request and then cached in its field.
 */
package com.talnobex.components.thpagent.agent;

class ActivationHelper {

	private String firstActivationKey;
	private String lastActivationKey;
	private String suidKey;

	private TEEClients teeUsed;
	private String taUUID;

	ActivationHelper(TEEClients teeUsed, String uuid) {
		this.teeUsed = teeUsed;
		this.taUUID = uuid;
	}

	String getFirstActivationKey(){
		if(firstActivationKey==null){
			firstActivationKey=getKey(ActivationAction.FIRST_ACTIVATION_KEY);
		}
		return firstActivationKey;
	}

	String getLastActivationKey(){
		if(lastActivationKey==null){
			lastActivationKey=getKey(ActivationAction.LAST_ACTIVATION_KEY);
		}
		return lastActivationKey;
	}

	String getSUIDKey(){
		if(suidKey==null){
			suidKey=getKey(ActivationAction.ISUID_KEY);
		}
		return suidKey;
	}

	/**
	 * No separator is added, so internal name "A" with REACTIVATE gives "AReactivate".
	 */
	String getActionLabel(ActivationAction action){
		return teeUsed.getInternalName()+action.getAction();
	}

	/**
	 * For example, base "iSUID" with internal name "A" and UUID "u1" gives "iSUID_A_u1".
	 */
	private String getKey(String key){
		return key+"_"+ this.teeUsed.getInternalName()+"_"+ this.taUUID;
	}
}
