/*
 * Lists the agent's use cases, each paired with the name of the THPAgent method that starts it,
 * returned by getLifecycleOperation.
 */
package com.talnobex.components.thpagent.agent;

/**
 * Enumeration of the available supported use cases
 */
public enum UseCases {

    INSTALL_TA("installOrUpdateTA"),
    UNINSTALL_TA("uninstallTA"),
    PERSONALIZE_TA("personalizeTA"),
    GET_DEVICE_INFO("getDeviceInfo"),;

    private String lifecycleOperation;

    private UseCases(String operation) {
        lifecycleOperation = operation;
    }

    public String getLifecycleOperation() {
        return lifecycleOperation;
    }
}
