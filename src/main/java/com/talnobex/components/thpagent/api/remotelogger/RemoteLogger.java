/*
 * Single-method sink for log messages whose implementations may throw any checked exception.
 */
package com.talnobex.components.thpagent.api.remotelogger;

public interface RemoteLogger
{
    void log(String msg) throws Exception;
}
