/*
 * Read-only accessors for a device id, trusted OS version and API level, TUI support and
 * implementation versions.
 */
package com.talnobex.components.thpagent.api;

public interface DeviceInfo
{
    String getDeviceId ();

    String getTrustedOSVersion();

    int getTrustedOSAPILevel();

    boolean isTUISupported();

    String getTMFImplementationVersion();

    int getTMFImplementationVersionNumber();

}
