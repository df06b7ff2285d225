/*
 * Lists the activation actions, each with its own label, and the base names of the preference keys
 * that ActivationHelper scopes to a TEE and a TA.
 */
package com.talnobex.components.thpagent.agent;

enum ActivationAction {
	ACTIVATE("Activate"), REACTIVATE("Reactivate"), OTHER("other");

	static final String LAST_ACTIVATION_KEY = "lastActivation";
	static final String FIRST_ACTIVATION_KEY = "firstActivation";
	static final String ISUID_KEY = "iSUID";
	private String action;

	ActivationAction(String newAction) {
		this.action = newAction;
	}

	String getAction() {
		return action;
	}
}
