package com.talnobex.components.thpagent.event;

import com.talnobex.components.thpagent.agent.TEEClients;
import com.talnobex.components.thpagent.api.DeviceInfo;

/**
 * Device info outcome always attributed to the Talnobex TEE client, with no TA version.
 */
public class GetDeviceInfoOutcome extends Outcome
{
    private DeviceInfo deviceInfo;

    public GetDeviceInfoOutcome (DeviceInfo deviceInfo)
    {
        super(TEEClients.TALNOBEX_TEE, TA_VERSION_UNKNOWN);
        this.deviceInfo = deviceInfo;
    }

    /**
     * Failure path leaves deviceInfo null, so callers check the event type before reading it.
     */
    public GetDeviceInfoOutcome (Throwable throwable)
    {
        super(throwable, TEEClients.TALNOBEX_TEE);
        this.deviceInfo = null;
    }

    public DeviceInfo
    getDeviceInfo ()
    {
        return this.deviceInfo;
    }
}
