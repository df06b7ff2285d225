/*
 * Implements TAManager for two operation names: GET_TEE_DEFINITION returns a single fixed byte
 * array, and GET_AUTHTOKEN fetches a JSON reply through OnlineHelper and returns the decoded auth
 * tokens. On the token path, the device SUID from the input map is converted from Base64 to hex, a
 * certificate from the app resources is handed to OnlineHelper for its HTTPS connection, and each
 * entry of the reply's authtoken array is Base64-decoded. Unknown operation names and replies with
 * no usable token both yield null rather than an exception.
 */
package com.talnobex.components.thpagent.agent;

import android.content.Context;
import android.util.Base64;

import com.talnobex.components.thpagent.R;
import com.talnobex.components.thpagent.api.tamanager.TAManager;
import com.talnobex.components.thpagent.exception.NotPermittedException;
import com.talnobex.components.thpagent.exception.SDKException;
import com.talnobex.utils.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoBundleTAManager implements TAManager
{
    private final Configuration configuration;
    private final Logger log;
    private final Context ctx;

    NoBundleTAManager(final Configuration configuration,final Context ctx)
    {
        this.configuration = configuration;
        this.log = new Logger(configuration.getLogLevel(), "NOBUNDLE_TA_MANAGER" , configuration.getUseCase());
        this.ctx = ctx;
    }

    @Override
    public List<byte[]> getPayload(final String operationName, final Map<String, String> data)
            throws Exception
    {
        if ("GET_TEE_DEFINITION".equals(operationName))
        {
            return getTeeGlobalPlatformVersion();
        }
        else if ("GET_AUTHTOKEN".equals(operationName))
        {
            return getAuthToken(data);
        }


        // Any other operation name returns null, so callers must check for it.
        return null;
    }

    private List<byte[]> getTeeGlobalPlatformVersion()
    {
        List<byte[]>tees = new ArrayList<>(1);
        // The same fixed array is returned on every call; no TEE is queried.
        tees.add(HexUtils.toByteArray("771202021600300C0201016007020216007F6100"));
        return tees;
    }

    private List<byte[]> getAuthToken(final Map<String, String> data)
            throws IOException, NotPermittedException, SDKException
    {
        // DEVICE_SUID must be in data as Base64 without line wraps; its bytes are re-encoded as a
        // hex string for OnlineParameters.
        String suid = HexUtils.toHexString(Base64.decode(data.get("DEVICE_SUID"),Base64.NO_WRAP));
        OnlineParameters onlineParameters = new OnlineParameters()
                .setSuid(suid)
                .setKinibiVersionString(data.get("KINIBI_VERSION"));
        InputStream is = null;
        List<X509Certificate>certificates = null;
        try
        {
            try
            {
                is = this.ctx.getResources().openRawResource(R.raw.getat_server_cert);
                CertificateFactory certFactory = CertificateFactory.getInstance("X509");
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(is);
                certificates = new ArrayList<X509Certificate>(1);
                certificates.add(cert);
            }
            catch (CertificateException e)
            {
                // A malformed certificate resource becomes SDKException, which keeps
                // CertificateException out of the method's signature.
                throw new SDKException("the certificate for the AT retrieval service is not correct", e);
            }
        }
        finally
        {
            if (is != null)
            {
                is.close();
            }
        }
        byte[]recoveryAuthTokenListCommand;
        OnlineHelper onlineHelper = new OnlineHelper(onlineParameters, this.ctx,
                this.configuration, OnlineUseCases.GET_AUTHTOKEN)
                .setHttpsCertificates(certificates);
        recoveryAuthTokenListCommand = onlineHelper.getCommand();
        // The command bytes are read as UTF-8 JSON text.
        String jsonTransmittedByGGS = new String(recoveryAuthTokenListCommand, Charset.forName("UTF-8"));
        try
        {
            // org.json's getJSONArray throws JSONException when the key is missing or is not an
            // array, which ends in the SDKException below; an empty array returns null instead.
            JSONArray authTokenListInJsonFormat = new JSONObject(jsonTransmittedByGGS).getJSONArray("authtoken");
            if (authTokenListInJsonFormat == null || authTokenListInJsonFormat.length()==0)
            {
                if (log.isLoggable(LogLevel.TRACE))
                {
                    log.trace("the list of ATs is null or empty");
                }
                return null;
            }
            if (log.isLoggable(LogLevel.TRACE))
            {
                log.trace("t-dir returned a json array with %d elements",authTokenListInJsonFormat.length());
            }
            List<byte[]>authTokenListBase64Decoded = new ArrayList<>(authTokenListInJsonFormat.length());
            byte[]authToken;
            for (int i = 0 ; i < authTokenListInJsonFormat.length() ;i++)
            {
                // JSON null entries are skipped without logging.
                if(authTokenListInJsonFormat.isNull(i))
                {
                    continue;
                }
                String nodeInJson = authTokenListInJsonFormat.getString(i);
                if (log.isLoggable(LogLevel.TRACE))
                {
                    log.trace("trying to decode authtoken %d", i);
                }
                try
                {
                    // Flag 0 is Base64.DEFAULT; invalid input makes Base64.decode throw
                    // IllegalArgumentException, which the catch below absorbs so one bad entry
                    // does not drop the others.
                    authToken = Base64.decode(nodeInJson,0);
                    if (authToken == null || authToken.length <= 0)
                    {
                        if (log.isLoggable(LogLevel.TRACE))
                        {
                            log.trace("decoding authtoken %d resulted in a null byte[]: is it valid Base64?", i);
                        }
                        continue;
                    }
                    authTokenListBase64Decoded.add(authToken);
                }
                catch (Exception e)
                {
                    if (log.isLoggable(LogLevel.TRACE))
                    {
                       log.trace("unable to decode base64. moving to the next if available");
                    }
                }
            }
            // E.g. an array of three entries, two null and one invalid Base64, yields null, the
            // same as an empty array.
            if (authTokenListBase64Decoded.size() == 0)
            {
                return null;
            }
            return authTokenListBase64Decoded;
        }
        catch (JSONException e)
        {
            throw new SDKException("the authtoken(s) returned by the server could not be parsed", e);
        }
    }
}
