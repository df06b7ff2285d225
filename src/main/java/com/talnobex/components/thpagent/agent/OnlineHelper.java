/*
 * Fetches unblock commands, personalization commands, TA decryption keys and auth tokens from a
 * remote server, and records TA activations there. Each instance serves one use case:
 * getURLForUseCase picks the endpoint, buildRequestForUseCase builds the JSON body, and
 * sendRequest posts it with bounded retries. getCommand, getUnblockAndSymmetricKey or
 * getSymmetricKey then parse the reply. HTTPS requests trust only the certificates passed to
 * setHttpsCertificates, so that setter must be called before any request to an HTTPS URL.
 * Activation recording reaches the same path through the RemoteLogger log method, which does
 * nothing when no server URL is configured.
 */
package com.talnobex.components.thpagent.agent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.talnobex.components.thpagent.api.remotelogger.RemoteLogger;
import com.talnobex.components.thpagent.exception.NotPermittedException;
import com.talnobex.components.thpagent.exception.SDKException;
import com.talnobex.components.thpagent.exception.authtoken.AuthtokenNotFoundException;
import com.talnobex.utils.ASN1Utils;
import com.talnobex.utils.HexUtils;
import com.talnobex.utils.IOUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import static com.talnobex.components.thpagent.agent.OnlineUseCases.*;

/**
 * Holds per-request state (use case, device identifiers, pinned certificates), so an instance is
 * built for one kind of server call and its getters all use that use case.
 */
class OnlineHelper implements RemoteLogger {
    private static final String LOG_TAG = LifecycleOperationTask.LOG_TAG;

    private final static String OTAV2_PREFIX = "otav2";
    private static final String UNBLOCK_ENDPOINT_NAME = "enrollment";
    /**
     * The {suid} and {l2uuid} placeholders are filled in by getURLForUseCase once the template is
     * appended to a configured base URL.
     */
    private final static String UNBLOCK_ENDPOINT = OTAV2_PREFIX + "/" + UNBLOCK_ENDPOINT_NAME + "/{suid}/{l2uuid}";
    private static final String PERSONALIZE_ENDPOINT = OTAV2_PREFIX + "/personalize/{suid}/{l2uuid}/{tauuid}";
    /**
     * Also used to rewrite a configured enrollment URL into a decryption-key URL by swapping this
     * segment for DECRYPTION_KEY_ENDPOINT_NAME.
     */
    private static final String DECRYPTION_KEY_ENDPOINT_NAME = "decryptionkey";
    private final static String DECRYPTION_KEY_ENDPOINT = OTAV2_PREFIX + "/" + DECRYPTION_KEY_ENDPOINT_NAME + "/{suid}/{l2uuid}";
    private final static String ACTIVATE_ENDPOINT = OTAV2_PREFIX + "/log/{suid}";
    private static final String T_DIR_GET_AUTHTOKEN_URL = "https://authtoken.service.example/device/authtoken";
    private static final String ENCODING = "UTF-8";

    private Context context;
    /**
     * Sole trust anchors for HTTPS requests; sendRequest refuses an HTTPS URL when this is null or
     * empty.
     */
    private List<X509Certificate> httpsCertificates;
    /**
     * Supplies every identifier substituted into URLs and request bodies: suid, sdUUID, taUUID, TA
     * and Kinibi versions, the OTA handler response and the encrypted key.
     */
    private OnlineParameters onlineParams;
    private Configuration configuration;
    /**
     * Selects the endpoint, the request fields, the log messages and whether getCommand parses the
     * reply as JSON.
     */
    private OnlineUseCases useCase;
    private final Logger logger;
    private ActivationAction activationAction;
    /**
     * Sent unchanged as the firstActivation field when recording an activation.
     */
    private String firstActivationDate;
    private TEEClients teeUsed;
    /**
     * Only the activation constructor creates this; buildRequestForUseCase calls it for
     * RECORD_ACTIVATION.
     */
    private ActivationHelper activationHelper = null;
    private final String DEFAULT_EX_MESSAGE = "Error while trying to get the required command";

    /**
     * Always configures the RECORD_ACTIVATION use case. It is the only constructor that sets
     * activationAction, firstActivationDate, teeUsed and activationHelper, which the activation
     * request body and its log line read.
     */
    OnlineHelper(Context context, Configuration cfg, ActivationAction activationAction, String suid, final String sdUUID,
                 String firstActivationDate, TEEClients teeUsed) {
        this.context = context;
        this.configuration = cfg;
        this.useCase = RECORD_ACTIVATION;
        this.onlineParams = new OnlineParameters(suid, sdUUID);
        this.activationAction = activationAction;
        this.firstActivationDate = firstActivationDate;
        this.teeUsed = teeUsed;
        this.activationHelper = new ActivationHelper(teeUsed, sdUUID);
        logger = new Logger(cfg.getLogLevel(), LOG_TAG, cfg.getUseCase());
    }

    /**
     * Leaves teeUsed, activationHelper and activationAction null, so an instance built here is
     * meant for the other use cases, whose request paths do not read those fields.
     */
    OnlineHelper(OnlineParameters onlineParams, Context context, Configuration configuration, OnlineUseCases useCase) {
        this.context = context;
        this.onlineParams = onlineParams;
        this.useCase = useCase;
        this.configuration = configuration;
        logger = new Logger(configuration.getLogLevel(), LOG_TAG, configuration.getUseCase());
    }

    /**
     * For GET_AUTHTOKEN the raw response body is returned as is. For every other use case the body
     * is parsed as JSON and the Base64 authorizationResponse is decoded into the returned bytes.
     * The trace log always shows the raw body, Base64 encoded.
     */
    byte[] getCommand() throws IOException, NotPermittedException, SDKException {
        byte[] content = getCommandRemotely();
        byte[] response = content;

        if (!GET_AUTHTOKEN.equals(this.useCase)) {
            response = getUnblockResponseFromJSON(content);
        }
        logger.trace("Content received from server: %s", Base64.encodeToString(content, Base64.NO_WRAP));
        return response;
    }

    /**
     * Expects a JSON reply with two Base64 fields. authorizationResponse decodes to an ASN.1 set
     * from which ASN1Utils pulls the unblock command, and installExtraData decodes to the
     * encrypted symmetric key. Both come back together.
     */
    EncryptedTAUnblockCommands getUnblockAndSymmetricKey() throws IOException, NotPermittedException, SDKException {
        byte[] content = getCommandRemotely();
        try {
            logger.trace("trying to convert server response into JSON");
            JSONObject jsonObj = new JSONObject(new String(content, Charset.forName(ENCODING)));
            byte[] key;
            if (jsonObj.getString("authorizationResponse") == null || jsonObj.getString("installExtraData") == null) {
                throw new IOException(DEFAULT_EX_MESSAGE,
                        new IllegalArgumentException("Illegal server response structure"));
            }
            logger.trace("unblock SD (base64) %s", jsonObj.getString("authorizationResponse"));
            logger.trace("encrypted symmetric key (base64) %s", jsonObj.getString("installExtraData"));
            logger.trace("extracting unblock command from set");
            byte[] commandFromSet;
            try {
                commandFromSet = ASN1Utils.extractUnblockCommandFromSet(
                        Base64.decode(jsonObj.getString("authorizationResponse"), Base64.DEFAULT), logger);
                logger.trace("extracted unblock command: %s", HexUtils.toHexString(commandFromSet));
            } catch (SDKException ex) {
                throw new IOException(DEFAULT_EX_MESSAGE,
                        new IllegalArgumentException("Illegal server response structure"));
            }
            logger.trace("trying to convert Base64 encoded data into byte[]");
            key = Base64.decode(jsonObj.getString("installExtraData"), Base64.DEFAULT);
            return new EncryptedTAUnblockCommands(commandFromSet, key);
        } catch (JSONException e) {
            throw new IOException(DEFAULT_EX_MESSAGE, e);
        }
    }

    /**
     * Same JSON reply shape as getUnblockAndSymmetricKey, but only installExtraData is read and
     * returned as decoded bytes.
     */
    byte[] getSymmetricKey() throws IOException, NotPermittedException, SDKException {
        byte[] content = getCommandRemotely();
        try {
            logger.trace("trying to convert server response into JSON");
            JSONObject jsonObj = new JSONObject(new String(content, Charset.forName(ENCODING)));
            if (jsonObj.getString("installExtraData") == null) {
                throw new IOException(DEFAULT_EX_MESSAGE,
                        new IllegalArgumentException("Illegal server response structure"));
            }
            logger.trace("trying to convert Base64 encoded data into byte[]");
            return Base64.decode(jsonObj.getString("installExtraData"), Base64.DEFAULT);
        } catch (JSONException e) {
            throw new IOException(DEFAULT_EX_MESSAGE, e);
        }
    }

    /**
     * Unlike getCommandRemotely, a missing URL here is tolerated, so activation recording is
     * optional and controlled by whether a server URL is configured.
     */
    private void logActivation() throws IOException, NotPermittedException, SDKException {
        if (getURLForUseCase(this.useCase) == null) {
            logger.trace("no URL provided, activation will not be logged");
        } else {
            getCommandRemotely();
        }
    }

    /**
     * Resolves the URL first, then builds the body, then sends. A null URL is treated as a broken
     * invariant, since callers other than logActivation assume a server URL is configured. The
     * four checked security exceptions from the TLS setup are each rewrapped as SDKException.
     */
    private byte[] getCommandRemotely() throws IOException, NotPermittedException, SDKException {
        URL url = getURLForUseCase(this.useCase);
        if (url == null) {
            throw new java.lang.AssertionError("The URL is not supposed to be null at this point!");
        } else {
            String reqEntity = buildRequestForUseCase();
            logger.trace("reqEntity:%s", reqEntity);
            try {
                return sendRequest(url, reqEntity);
            } catch (KeyStoreException ex) {
                throw new SDKException("Error retrieving the command: " + ex.getMessage(), ex);
            } catch (java.security.cert.CertificateException ex) {
                throw new SDKException("Error retrieving the command: " + ex.getMessage(), ex);
            } catch (NoSuchAlgorithmException ex) {
                throw new SDKException("Error retrieving the command: " + ex.getMessage(), ex);
            } catch (KeyManagementException ex) {
                throw new SDKException("Error retrieving the command: " + ex.getMessage(), ex);
            }
        }
    }

    /**
     * The app package name and its versionName come from the PackageManager; a missing package
     * becomes an IOException. Use cases that getURLForUseCase rejects never reach this method,
     * because the URL is resolved first.
     */
    private String buildRequestForUseCase() throws IOException {
        String appName = this.context.getPackageName();
        String taVersion = onlineParams.getTaVersion();
        String appVersion;
        try {
            appVersion = this.context.getPackageManager().getPackageInfo(appName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException(DEFAULT_EX_MESSAGE, e);
        }

        final JSONObject jsonRequestData = new JSONObject();
        try {
            // All four command-fetching use cases send the previous OTA handler response plus app
            // and TA version. Only the decryption-key variants add the encrypted symmetric key,
            // and only personalization adds an optional developer payload.
            if (useCase == ENROLLMENT || useCase == ENROLLMENT_AND_DECRYPTION_KEY  || useCase == PERSONALIZATION ||
                    useCase == DECRYPTION_KEY) {
                jsonRequestData.put("otahandler-response", onlineParams.getOtahandlerResponse());
                jsonRequestData.put("appName", appName);
                jsonRequestData.put("appVersion", appVersion);
                jsonRequestData.put("taVersion", taVersion);
                if (useCase == ENROLLMENT_AND_DECRYPTION_KEY || useCase == DECRYPTION_KEY) {
                    jsonRequestData.put("installExtraData", onlineParams.getEncryptedSymmetricKey());
                }
                if (useCase == PERSONALIZATION && configuration.getDeveloperPayload() != null) {
                  jsonRequestData.put("developer-payload", configuration.getDeveloperPayload());
                }
            } else if (useCase == RECORD_ACTIVATION) {
                jsonRequestData.put("appName", appName);
                jsonRequestData.put("appVersion", appVersion);
                jsonRequestData.put("action", activationHelper.getActionLabel(activationAction));
                jsonRequestData.put("taUUID", this.onlineParams.getTaUUID());
                jsonRequestData.put("firstActivation", this.firstActivationDate);
            } else if (useCase == GET_AUTHTOKEN) {
                // The auth-token body nests device details under a "device" key. Its mac is a
                // SHA-256 digest of a fixed prefix, the suid and the Kinibi version, computed by
                // createHash.
                JSONObject deviceJsonRequestData = new JSONObject();
                deviceJsonRequestData.put("suid", onlineParams.getSuid());
                deviceJsonRequestData.put("version", onlineParams.getKinibiVersion());
                deviceJsonRequestData.put("mac", createHash("AUTH_TOKEN_MAC_PREFIX", onlineParams.getSuid(),
                        onlineParams.getKinibiVersion()));
                deviceJsonRequestData.put("oem", Build.MANUFACTURER);
                deviceJsonRequestData.put("model", Build.MODEL);
                deviceJsonRequestData.put("androidVersion", Build.VERSION.SDK_INT);
                jsonRequestData.put("device", deviceJsonRequestData);
            }
            return jsonRequestData.toString();
        } catch (JSONException e) {
            throw new IOException(DEFAULT_EX_MESSAGE, e);
        }
    }

    /**
     * Returns null only when neither a server base URL nor a server URL is configured. A
     * configured base URL takes precedence and gets a fixed path template appended. A plain server
     * URL is used as a full template whose placeholders are replaced in place.
     */
    private URL getURLForUseCase(OnlineUseCases useCase) throws SDKException {
        URL endpoint = null;
        String endpointURL = null;

        // The auth-token endpoint is fixed and ignores both configured server URLs.
        if (GET_AUTHTOKEN == useCase) {
            try {
                endpoint = new URL(T_DIR_GET_AUTHTOKEN_URL);
            } catch (MalformedURLException ex) {
                throw new SDKException(ex.getMessage(), ex);
            }
        } else {
            boolean isURLInternal = false;

            if (configuration.getServerBaseUrl() != null) {
                endpointURL = configuration.getServerBaseUrl();
                isURLInternal = true;
            } else {
                endpointURL = configuration.getServerUrl();
            }

            if (endpointURL == null) {
                return endpoint;
            }

            try {
                switch (useCase) {
                    case ENROLLMENT:
                    case ENROLLMENT_AND_DECRYPTION_KEY:
                        // With a base URL, base + otav2/enrollment/{suid}/{l2uuid} gets both
                        // placeholders replaced. A plain server URL must already contain those
                        // placeholders, or it is used with nothing replaced.
                        endpointURL = (isURLInternal) ? endpointURL + UNBLOCK_ENDPOINT : endpointURL;
                        endpointURL = endpointURL.replace("{suid}", onlineParams.getSuid());
                        endpointURL = endpointURL.replace("{l2uuid}", onlineParams.getSdUUID());
                        endpoint = new URL(endpointURL);
                        break;
                    case PERSONALIZATION:
                        // A plain server URL gets /{tauuid} appended, so it is expected to already
                        // end at the {l2uuid} segment.
                        endpointURL = (isURLInternal) ? endpointURL + PERSONALIZE_ENDPOINT : endpointURL
                                + "/" + "{tauuid}";
                        endpointURL = endpointURL.replace("{suid}", onlineParams.getSuid());
                        endpointURL = endpointURL.replace("{l2uuid}", onlineParams.getSdUUID());
                        endpointURL = endpointURL.replace("{tauuid}", onlineParams.getTaUUID());
                        endpoint = new URL(endpointURL);
                        break;
                    case RECORD_ACTIVATION:
                        if (isURLInternal) {
                            endpointURL = endpointURL + ACTIVATE_ENDPOINT;
                            endpointURL = endpointURL.replace("{suid}", onlineParams.getSuid());
                            endpointURL = endpointURL.replace("{tauuid}", onlineParams.getTaUUID());
                        } else {
                            // Without a base URL, the log URL is derived from the server URL by
                            // getLoggingURL, which throws IllegalArgumentException if that URL has
                            // no otav2/ segment.
                            endpointURL = getLoggingURL(configuration.getServerUrl());
                        }
                        endpoint = new URL(endpointURL);
                        break;
                    case DECRYPTION_KEY:
                        // For a plain server URL ending in otav2/enrollment/{suid}/{l2uuid},
                        // replacing the segment name gives otav2/decryptionkey/{suid}/{l2uuid}
                        // before the placeholders are filled.
                        endpointURL = (isURLInternal) ? endpointURL + DECRYPTION_KEY_ENDPOINT :
                                endpointURL.replace(UNBLOCK_ENDPOINT_NAME, DECRYPTION_KEY_ENDPOINT_NAME);
                        endpointURL = endpointURL.replace("{suid}", onlineParams.getSuid());
                        endpointURL = endpointURL.replace("{l2uuid}", onlineParams.getSdUUID());
                        endpoint = new URL(endpointURL);
                        break;
                    // Use cases with no case above, such as any new enum value, fail here rather
                    // than silently sending to a wrong URL.
                    default:
                        throw new java.lang.AssertionError(
                                "THPAgent is not supposed to go online for " + useCase.name().replace("_", " "));
                }
            } catch (MalformedURLException ex) {
                throw new SDKException("URL derivation returned an invalid url:" + endpointURL);
            }
        }
        return endpoint;
    }

    /**
     * A missing authorizationResponse key raises JSONException, which surfaces as an IOException
     * carrying DEFAULT_EX_MESSAGE.
     */
    private byte[] getUnblockResponseFromJSON(byte[] jsonContent) throws IOException {
        byte[] unblockCommand = null;
        try {
            JSONObject jsonObj = new JSONObject(new String(jsonContent));
            unblockCommand = jsonObj.getString("authorizationResponse").getBytes();
            unblockCommand = Base64.decode(unblockCommand, Base64.DEFAULT);
        } catch (JSONException e) {
            throw new IOException(DEFAULT_EX_MESSAGE, e);
        }
        return unblockCommand;
    }

    /**
     * Returns the URL for the Logging Service based on the Enrollment URL
     * @param enrollmentURL this is the enrollment URL
     * @return the URL to the Logging Service
     */
    private String getLoggingURL(String enrollmentURL) {
        // Everything up to and including the first otav2/ is kept, and the rest is replaced. For
        // example, a URL whose path is otav2/enrollment/S/L with suid S becomes the same host with
        // otav2/log/S.
        int pos;
        final String pattern = OTAV2_PREFIX + "/";
        if (enrollmentURL.contains(pattern)) {
            pos = enrollmentURL.indexOf(pattern) + pattern.length();
        } else {
            throw new IllegalArgumentException("the enrollment URL does not contain " + pattern);
        }
        return enrollmentURL.substring(0, pos) + "log/" + onlineParams.getSuid();
    }

    /**
     * Feeds the UTF-8 bytes of prefix, then suid, then version if it is non-null into one SHA-256
     * digest. The 32-byte digest is Base64 encoded without line breaks, giving a 44-character
     * string.
     */
    private String createHash(String prefix, String suid, String version)
            throws IOException {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(prefix.getBytes(Charset.forName(ENCODING)));
            messageDigest.update(suid.getBytes(Charset.forName(ENCODING)));

            if (version != null) {
                messageDigest.update(version.getBytes(ENCODING));
            }
            result = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("SHA-256 not supported:" + e.getMessage());
        }
        return result;
    }

    /**
     * The log entry text is ignored; any call triggers one activation record built from the fields
     * set by the activation constructor.
     */
    @Override
    public void log(String logEntry) throws Exception {
        logActivation();
    }

    /**
     * Posts reqEntity and returns the body of a 200 response. A 403 becomes NotPermittedException.
     * A 451 on the auth-token use case becomes AuthtokenNotFoundException. 408 responses and
     * socket timeouts are retried up to the configured limit, and any other status ends with an
     * IOException.
     */
    private byte[] sendRequest(final URL url, final String reqEntity)
            throws IOException, KeyStoreException, java.security.cert.CertificateException,
            NoSuchAlgorithmException, NotPermittedException, KeyManagementException {
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) url.openConnection();
            // The same configured value bounds both connecting and each read, on the first attempt
            // and on every retry.
            connection.setConnectTimeout(configuration.getServerTimeout());
            connection.setReadTimeout(configuration.getServerTimeout());
            SSLSocketFactory sslSocketFactory = null;

            // configure SSL for HTTPS URLs
            if (connection instanceof HttpsURLConnection) {
                // Plain HTTP URLs skip this block entirely; HTTPS requires at least one supplied
                // certificate.
                if (httpsCertificates == null || httpsCertificates.size() == 0) {
                    throw new IOException("Certificate for host " + url.toString() + " was not provided");
                }

                // The in-memory key store holds only the supplied certificates, stored as cert_0,
                // cert_1 and so on, so the default trust manager built from it accepts only server
                // chains that lead to one of them.
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                for (int i = 0; i < httpsCertificates.size(); i++) {
                    keyStore.setCertificateEntry("cert_" + i, httpsCertificates.get(i));
                }

                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);

                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tmf.getTrustManagers(), null);

                // Kept in a variable so retries attach the same socket factory instead of
                // rebuilding the key store.
                sslSocketFactory = sslContext.getSocketFactory();
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }

            int httpCode = 0;
            boolean retry = false;
            byte[] response = null;
            connection.setDoOutput(true);
            // Encoded once and reused on every attempt. Content-Length is the byte count, not the
            // character count: a body with one two-byte UTF-8 character is one byte longer than
            // its String length.
            byte[] reqEntityBytes = reqEntity.getBytes(Charset.forName("UTF-8"));
            connection.setRequestProperty("X-OTA-Version", "1.0");
            connection.setRequestProperty("Content-type", "application/json;charset=utf-8");
            connection.setRequestProperty("Content-Length", Integer.toString(reqEntityBytes.length));
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            OutputStream out = null;
            SocketTimeoutException timeout = null;
            int i = 0;

            // Each pass after the first opens a new connection and repeats the request headers,
            // because the previous attempt's connection was disconnected in the finally block.
            do {
                retry = false;
                if (i > 0) {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(configuration.getServerTimeout());
                    connection.setReadTimeout(configuration.getServerTimeout());
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                    }
                    connection.setDoOutput(true);
                    connection.setRequestProperty("X-OTA-Version", "1.0");
                    connection.setRequestProperty("Content-type", "application/json;charset=utf-8");
                    connection.setRequestProperty("Content-Length", Integer.toString(reqEntityBytes.length));
                    connection.setRequestProperty("Accept-Charset", "UTF-8");
                }
                try {
                    if(useCase == ENROLLMENT) {
                        logger.info("Going online to retrieve Unblock SD command from TAM server");
                    }
                    if(useCase == ENROLLMENT_AND_DECRYPTION_KEY) {
                        logger.info("Going online to retrieve Unblock SD command and the ta binary decryption key from TAM server");
                    }
                    if(useCase == PERSONALIZATION) {
                        logger.info("Going online to retrieve Personalization commands from TAM server");
                    }

                    if(useCase == RECORD_ACTIVATION) {
                        logger.trace("Going online to record %s activation", teeUsed.getInternalName());
                    }

                    if(useCase == DECRYPTION_KEY) {
                        logger.debug("going online to get the decryption key for the encrypted ta binary");
                    }

                    logger.info("Contacting %s", url.toString());
                    // The body is written and flushed before the status is read; getResponseCode
                    // waits for the server's reply to this write.
                    connection.connect();
                    out = new BufferedOutputStream(connection.getOutputStream());
                    out.write(reqEntityBytes);
                    out.flush();

                    httpCode = connection.getResponseCode();
                    logger.debug("Received HTTP response %d", httpCode);
                    switch (httpCode) {
                        case HttpURLConnection.HTTP_OK:
                            // The full body is read into memory; only this branch sets response.
                            response = IOUtils.inputStreamToByteArray(connection.getInputStream());
                            break;
                        case HttpURLConnection.HTTP_FORBIDDEN:
                            throw new NotPermittedException("TAM v2 server returned http code 403 - Forbidden");
                        // Only a 408 status or a SocketTimeoutException counts toward the retry
                        // budget. With getServerRetries() of 3, at most three attempts are made;
                        // with 0 or 1, exactly one.
                        case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                            //connection timeout, retry if allowed
                            i++;
                            if (i < configuration.getServerRetries()) {
                                logger.warn("timeout while contacting the TAM server, retrying");
                                retry = true;
                            }
                            break;
                        // For other use cases, 451 falls through to the default branch and becomes
                        // a permanent IOException.
                        case 451:
                            if(GET_AUTHTOKEN.equals(useCase)) {
                                throw new AuthtokenNotFoundException("authtoken not found.", null);
                            }
                        default:
                            throw new IOException(String.format("Permanent error from %s HTTP status code %d", url.toString(), httpCode));
                    }
                } catch (SocketTimeoutException ex) {
                    // A socket timeout is counted like a 408, and the exception is kept so the
                    // final error can carry it as its cause.
                    httpCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
                    timeout = ex;
                    i++;
                    if (i < configuration.getServerRetries()) {
                        retry = true;
                    }
                } finally {
                    // The stream and the connection are closed after every attempt, including one
                    // that sets retry, so the next pass opens a fresh connection and stream before
                    // writing.
                    if (out != null) {
                        out.close();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            } while (retry);

            // Only a 200 response returns data. A 408 that ran out of retries without a
            // SocketTimeoutException reaches the last branch and reports its HTTP code.
            if (httpCode == HttpURLConnection.HTTP_OK) {
                return response;
            } else if (timeout != null) {
                // Reached when the last attempt timed out and the retry budget is spent.
                throw new IOException("connection timeout", timeout);
            } else {
                throw new IOException("unable to get command: HTTP code:" + httpCode);
            }
        } finally {
            // Covers exits before the retry loop, such as a missing certificate or a TLS setup
            // failure, and disconnecting again after the loop.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns this so the certificates can be set in a chain right after construction and before
     * any request goes out.
     */
    OnlineHelper setHttpsCertificates(List<X509Certificate> httpsCertificates) {
        this.httpsCertificates = httpsCertificates;
        return this;
    }
}
