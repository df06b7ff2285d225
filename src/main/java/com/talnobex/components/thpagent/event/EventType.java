/*
 * Classifies an Outcome as a success, a general error, or an error raised as an SDKException.
 */
package com.talnobex.components.thpagent.event;

public enum EventType
{
    SUCCESSFUL,
    ERROR,
    SDK_ERROR
}
