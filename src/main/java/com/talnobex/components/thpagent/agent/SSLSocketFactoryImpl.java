/*
 * Adapts the Apache HttpClient SSL socket factory to a caller-supplied trust store; it adds no
 * behaviour beyond its constructor.
 */
package com.talnobex.components.thpagent.agent;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Implementation of the SSLSocketFactory used for secure connection with the TAM server
 */
public class SSLSocketFactoryImpl extends SSLSocketFactory {

    public SSLSocketFactoryImpl(KeyStore trustStore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        // The superclass builds its TLS context from trustStore, which decides which server
        // certificates are accepted.
        super(trustStore);
    }

}
