package com.talnobex.components.thpagent.api.tamanager;

import java.util.List;
import java.util.Map;

/**
 * Builds payloads from a payload id and a parameter map keyed by KnownParameterIds.
 */
public interface TAManager
{
    /**
     * Returns the payloads for the given payload id, built from the given parameters.
     */
    List<byte[]> getPayload(String id, Map<String, String> parameters) throws Exception;
}
