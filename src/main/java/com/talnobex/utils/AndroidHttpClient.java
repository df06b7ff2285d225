/*
 * Performs an HTTP GET or POST of a fixed string body against one URL, retrying on timeouts and
 * returning the response bytes. An instance is built with the URL, body and method, then tuned
 * through chained setters for retry count, timeout and trusted certificates before sendRequest
 * runs. For HTTPS, trust is limited to the supplied certificates through a dedicated key store and
 * TLS context. Each attempt connects, writes, reads and disconnects within one loop iteration.
 * After the loop, the outcome is decided from the last response code and any recorded socket
 * timeout.
 */
package com.talnobex.utils;

import com.talnobex.components.thpagent.agent.Logger;
import com.talnobex.components.thpagent.exception.NotPermittedException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import java.net.SocketTimeoutException;

public class AndroidHttpClient {

    private static final String ENCODING = "UTF-8";

    public enum RequestMethod {
        POST("POST"),
        GET("GET");

        /**
         * HTTP verb string passed to setRequestMethod.
         */
        private String name;

        RequestMethod(String name) {
            this.name = name;
        }
    }

    private URL url;
    private Logger logger;
    /**
     * Maximum number of attempts, not extra retries: with 3, the loop runs at most three times.
     */
    private int retries = 3;
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private int timeoutInMs = 2000;
    /**
     * Only read for HTTPS URLs, where each entry becomes a trusted certificate.
     */
    private List<X509Certificate> httpsCertificates;
    private Map<String, String> requestHeaders;
    private String request;
    private RequestMethod requestMethod;

    AndroidHttpClient(URL url, String request, Logger logger, RequestMethod requestMethod) {
        this.url = url;
        this.logger = logger;
        this.request = request;
        this.requestMethod = requestMethod;
    }

    int getRetries() {
        return retries;
    }

    AndroidHttpClient setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    int getTimeoutInMs() {
        return timeoutInMs;
    }

    AndroidHttpClient setTimeoutInMs(int timeoutInMs) {
        this.timeoutInMs = timeoutInMs;
        return this;
    }

    List<X509Certificate> getHttpsCertificates() {
        return httpsCertificates;
    }

    AndroidHttpClient setHttpsCertificates(List<X509Certificate> httpsCertificates) {
        this.httpsCertificates = httpsCertificates;
        return this;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public AndroidHttpClient setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
        return this;
    }

    /**
     * Returns the body only on HTTP 200; 403 raises NotPermittedException, other non-timeout codes
     * raise IOException, and exhausted timeouts raise IOException wrapping the last
     * SocketTimeoutException if there was one.
     */
    private byte[] sendRequest() throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException, NotPermittedException, KeyManagementException {
        // Counts every failed attempt, whether it ended in a 408 or a socket timeout.
        int retryCount = 0;
        int responseCode = 0;
        boolean retry;
        byte[] rval = null;
        boolean disconnect = false;
        HttpURLConnection connection = null;
        // Holds the most recent socket timeout so it can become the cause of the final
        // IOException.
        SocketTimeoutException connectionTimeoutException = null;

        try {
            connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(timeoutInMs);
            connection.setReadTimeout(timeoutInMs);

            if (connection instanceof HttpsURLConnection) {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty key store, so only the certificates added
                // below are trusted.
                keyStore.load(null, null);
                for (int i = 0; i < httpsCertificates.size(); i++) {
                    // The aliases cert_0, cert_1 and so on only need to be unique within this
                    // store.
                    keyStore.setCertificateEntry("cert_" + i, httpsCertificates.get(i));
                }

                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);

                SSLContext sslContext = SSLContext.getInstance("TLS");
                // No key managers are given, so no client certificate is presented; the null
                // randomness argument selects the default source.
                sslContext.init(null, tmf.getTrustManagers(), null);

                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            }

            // Only a POST carries the request as its body; a GET sends none.
            connection.setDoOutput(requestMethod == RequestMethod.POST);

            // The body is encoded even for GET, where it is not sent.
            byte[] payload = request.getBytes(Charset.forName(ENCODING));

            connection.setRequestProperty("X-OTA-Version", "1.0");
            connection.setRequestProperty("Content-type", "application/json;charset=utf-8");
            // Content-Length is 0 for GET and the UTF-8 byte length for POST, for example 5 for
            // the body hello.
            connection.setRequestProperty("Content-Length", Integer.toString(connection.getDoOutput() ? payload.length : 0));
            connection.setRequestProperty("Accept-Charset", ENCODING);
            connection.setRequestMethod(requestMethod.name);
            // The output stream is opened in each iteration and closed in that iteration's
            // finally block.
            OutputStream output = null;
            do {
                retry = false;
                try {
                    logger.info("Contacting %s", url.toString());
                    connection.connect();
                    // the connection is only released when connect() succeeded
                    disconnect = true;
                    // The output stream is requested only for POST, because getOutputStream
                    // requires doOutput to be set.
                    output = connection.getDoOutput() ? new BufferedOutputStream(connection.getOutputStream()) : null;
                    try {
                        if (output != null) {
                            output.write(payload);
                            output.flush();
                        }
                        responseCode = connection.getResponseCode();
                        logger.debug("Received HTTP response %d", responseCode);

                        switch (responseCode) {
                            case HttpURLConnection.HTTP_OK:
                                rval = IOUtils.inputStreamToByteArray(connection.getInputStream());
                                break;
                            case HttpURLConnection.HTTP_FORBIDDEN:
                                throw new NotPermittedException("TAM v2 server returned http code 403 - Forbidden");
                            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                                // A 408 counts as an attempt: with retries at 3, the first two
                                // 408s retry and the third ends the loop with responseCode 408.
                                retryCount++;
                                if (retryCount < retries) {
                                    logger.warn("timeout while contacting the TAM server, retrying");
                                    retry = true;
                                    break;
                                }
                                break;
                            default:
                                // Any other code, such as 500, fails at once without a retry.
                                throw new IOException(String.format("Permanent error from %s HTTP status code %d",
                                        url.toString(), responseCode));
                        }
                    } catch (SocketTimeoutException e) {
                        // A timeout while writing or reading the response also retries; the loop
                        // condition stops once retryCount reaches retries.
                        retryCount++;
                        retry = true;
                        connectionTimeoutException = e;
                    }
                } catch (SocketTimeoutException e) {
                    // timeout while connecting: retry without disconnecting
                    retryCount++;
                    retry = true;
                    connectionTimeoutException = e;
                } finally {
                    // Cleanup runs after every attempt so the next iteration starts with no open
                    // stream; disconnect is reset so it is not repeated.
                    if (output != null) {
                        output.close();
                        output = null;
                    }
                    if (disconnect) {
                        connection.disconnect();
                        disconnect = false;
                    }
                }
            } while (retry && retryCount < retries);

            // The result depends on the last attempt only: a 408 that follows earlier socket
            // timeouts still throws the timeout-caused IOException.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return rval;
            } else {
                if (connectionTimeoutException != null) {
                    throw new IOException("connection timeout", connectionTimeoutException);
                } else {
                    throw new IOException("unable to get command: HTTP code:" + responseCode);
                }
            }

        } finally {
            // Covers exits where disconnect is still set, since the loop's own finally clears it
            // after each attempt.
            if (connection != null && disconnect) {
                connection.disconnect();
            }
        }
    }
}
