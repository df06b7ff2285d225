package com.talnobex.components.thpagent.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.talnobex.components.thpagent.api.remotelogger.RemoteLogger;
import com.talnobex.components.thpagent.api.tamanager.TAManager;
import com.talnobex.components.thpagent.listener.GetDeviceInfoListener;
import com.talnobex.components.thpagent.listener.InstallTAListener;
import com.talnobex.components.thpagent.listener.PersonalizeTAListener;
import com.talnobex.components.thpagent.listener.UninstallTAListener;
import com.talnobex.teec4java.Teec;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * The main agent implementation
 */
public final class THPAgent {

    static final String LOG_WARN_DEPRECATED_SETSERVERURL =
            "The TAM server url was set using the deprecated method setServerUrl. Please consider updating your code, " +
            "as setServerUrl will be removed in future releases";

    static final String LOG_WARN_NO_TAM_URL_PROVIDED_SWP =
            "No TAM url has been provided: please consider updating your code as in future releases setting the TAM url " +
            "will be mandatory";

    private Context context;
    private Configuration configuration = new Configuration();
    private SharedPreferences sharedPreferences;
    private TAManager taManager;
    private RemoteLogger remoteLogger;

    private THPAgent() {
    }

    /**
     * Constructor of the agent
     *
     * @param context the application context
     */
    public THPAgent(final Context context) {

        // Registering the context with Teec is done once here, before any task can open a TEE
        // session.
        this();

        this.context = context;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        Teec.registerPlatformContext(this.context);
    }

    /**
     * Installs or updates a Trusted App in the device given its UUID
     *
     * @param trustedAppUUID  the hex string identifying in UUID format the Trusted App to install
     * @param listener        (the callback instance that will be used to return the result of the operation)
     * @param suggestedTeeMode (the desired TEE Mode for the operation)
     * @param ignoreConfigurationCache (if set to true, any stored TEE configuration is ignored)
     */
    public void installOrUpdateTA(
            final String trustedAppUUID,
            final InstallTAListener listener,
            final TEEMode suggestedTeeMode,
            final boolean ignoreConfigurationCache)
            throws IllegalArgumentException {

        // The shared configuration is changed in place, so calls made one after another on the
        // same agent overwrite each other's use case and mode.
        configuration.setUseCase(UseCases.INSTALL_TA);
        configuration.setIgnoreStoredSettings(ignoreConfigurationCache);
        configuration.setTeeMode(suggestedTeeMode);

        validateConfiguration();

        LifecycleOperationTask.buildInstallTATask(trustedAppUUID, context, listener,
                configuration, taManager, remoteLogger, sharedPreferences)
                .execute();
    }

    /**
     * Get the device info
     *
     * @param listener (the callback instance that will be used to return the device info result or error)
     */
    public void getDeviceInfo(
            final GetDeviceInfoListener listener) {

        configuration.setUseCase(UseCases.GET_DEVICE_INFO);
        // Device info always runs in FALLBACK mode and ignores the stored settings, whatever was
        // configured before.
        configuration.setTeeMode(TEEMode.FALLBACK);
        configuration.setIgnoreStoredSettings(true);

        validateConfiguration();

        LifecycleOperationTask.buildGetDeviceInfoTask(context, listener,
                configuration, taManager, sharedPreferences)
                .execute();
    }

    /**
     * Installs or updates a Trusted App in the device given the class that identifies it
     *
     * @param clazz            (the class representing the Trusted App to install)
     * @param listener         (the callback instance that will be used to return the result of the operation)
     * @param suggestedTeeMode (the desired TEE Mode for the operation)
     * @param ignoreConfigurationCache (if set to true, any stored TEE configuration is ignored)
     */
    public void installOrUpdateTA(
            final Class clazz,
            final InstallTAListener listener,
            final TEEMode suggestedTeeMode,
            final boolean ignoreConfigurationCache)
            throws IllegalArgumentException, SecurityException, UnsatisfiedLinkError, NullPointerException {

        // The native library "<SimpleName>JavaClient" must load before the TA id is looked up.
        // Every load failure is logged and then rethrown unchanged.
        final String className = clazz.getSimpleName();
        final String clientLibraryName = className + "JavaClient";
        final String uuidName;

        Log.i("THPAGENT", "loading CA stub library: " + clientLibraryName);

        try {

            System.loadLibrary(clientLibraryName);

        } catch (IllegalArgumentException e) {

            Log.e("THPAGENT", "failed to load library: " + clientLibraryName);
            throw e;

        } catch (SecurityException e) {

            Log.e("THPAGENT", "failed to load library: " + clientLibraryName);
            throw e;

        } catch (UnsatisfiedLinkError e) {

            Log.e("THPAGENT", "failed to load library: " + clientLibraryName);
            throw e;

        } catch (NullPointerException e) {

            Log.e("THPAGENT", "failed to load library: " + clientLibraryName);
            throw e;
        }

        // The TA id is read from the application's string resource named
        // "ta<SimpleName>_install_ta". Any lookup failure
        // becomes an IllegalArgumentException.
        uuidName = "ta" + className + "_install_ta";
        String localTaId = null;

        try {

            int uuidId = context.getResources().getIdentifier(uuidName, "string", context.getPackageName());
            localTaId = context.getString(uuidId);

        } catch (Exception e) {

            Log.e("THPAGENT", "failed to find Trusted App ID in resource bundle:" + uuidName);
            throw new IllegalArgumentException("Failed to local App ID " + uuidName);
        }

        installOrUpdateTA(localTaId, listener, suggestedTeeMode, ignoreConfigurationCache);
    }

    /**
     * @see #installOrUpdateTA(String, InstallTAListener, TEEMode, boolean)
     * @deprecated This is a deprecated method. Please use installOrUpdateTA instead
     */
    @Deprecated
    public void installOrUpdate(String clazz, InstallTAListener listener, TEEMode suggestedMode, boolean ignoreSavedConfigurations) throws IllegalArgumentException {

        installOrUpdateTA(clazz, listener, suggestedMode, ignoreSavedConfigurations);
    }

    /**
     * Removes the Trusted App from the device
     *
     * @param trustedAppUUID (the string representation of the Trusted App UUID)
     * @param listener       (the callback instance that will be used to return the result of the operation)
     */
    public void uninstallTA(
            final String trustedAppUUID,
            final UninstallTAListener listener)
            throws IllegalArgumentException {

        configuration.setUseCase(UseCases.UNINSTALL_TA);
        // Stored settings are used so the mode chosen at install time decides whether uninstall is
        // allowed. Unlike personalizeTA, this method does not call validateConfiguration.
        configuration.setIgnoreStoredSettings(false);

        // getTeecChoice is compared with a TEEMode value here but with a TEEClients value in
        // validateConfiguration. Both equal 2 for SWP and WHITEBOX.
        if (configuration.getTeecChoice(sharedPreferences) == TEEMode.SWP.getValue()) {
            throw new IllegalArgumentException("TA installed in Software Protection mode cannot be uninstalled");
        }

        LifecycleOperationTask.buildUninstallTATask(trustedAppUUID, context, listener,
                configuration, taManager, remoteLogger, sharedPreferences)
                .execute();
    }

    /**
     * Personalizes the Trusted App onto the device
     *
     * @param trustedAppUUID (the string representation of the Trusted App UUID)
     * @param listener       (the callback instance that will be used to return the result of the operation)
     */
    public void personalizeTA(
            final String trustedAppUUID,
            final PersonalizeTAListener listener)
            throws IllegalArgumentException {

        configuration.setUseCase(UseCases.PERSONALIZE_TA);
        configuration.setIgnoreStoredSettings(false);

        // Validation runs before the SWP check, so a missing URL is reported first.
        validateConfiguration();

        if (configuration.getTeecChoice(sharedPreferences) == TEEMode.SWP.getValue()) {
            throw new IllegalArgumentException("TA installed in Software Protection mode cannot be personalized");
        }

        LifecycleOperationTask.buildPersonalizeTATask(trustedAppUUID, context, listener,
                configuration, taManager, remoteLogger, sharedPreferences)
                .execute();
    }

    /**
     * Sets the TAM server base URL
     *
     * @param serverBaseUrl the base server URL of the TAM server to contact
     */
    public THPAgent setServerBaseUrl(String serverBaseUrl) {
        configuration.setServerBaseUrl(serverBaseUrl);
        return this;
    }

    /**
     * Sets the TAM server URL
     *
     * @param serverUrlDeprecated the server URL of the TAM server to contact
     * @deprecated this method is deprecated and will be removed in future releases
     */
    @Deprecated
    public THPAgent setServerUrl(String serverUrlDeprecated) {
        configuration.setServerUrl(serverUrlDeprecated);
        return this;
    }

    /**
     * Sets the timeout when connecting to the TAM server
     *
     * @param serverTimeout the server timeout to set
     */
    public THPAgent setServerTimeout(int serverTimeout) {
        configuration.setServerTimeout(serverTimeout);
        return this;
    }

    /**
     * Sets the amount of retries that should be attempted in case of failure when connecting to the TAM server
     *
     * @param serverRetries the server retries to set
     */
    public THPAgent setServerRetries(int serverRetries) {
        configuration.setServerRetries(serverRetries);
        return this;
    }

    /**
     * Sets the X509 certificate to use for establishing a connection to the TAM server
     *
     * @param serverCA the X509 certificate of the TAM
     */
    public THPAgent setServerCA(List<X509Certificate> serverCA) {
        configuration.setServerCA(serverCA);
        return this;
    }

    /**
     * Sets the X509 certificate to use for establishing a connection to the TAM server
     *
     * @param pemCertificate the certificate to be parsed as pem format
     * @throws CertificateException if the certificate cannot be parsed
     */
    public THPAgent setServerCA(String pemCertificate) throws CertificateException {
        configuration.setServerCA(pemCertificate);
        return this;
    }

    /**
     * Sets the Developer Payload
     *
     * @param developerPayload the Developer Payload
     */
    public THPAgent setDeveloperPayload(String developerPayload) {
        configuration.setDeveloperPayload(developerPayload);
        return this;
    }

    /**
     * Sets the agent log level
     *
     * @param logLevel the level of logging to set
     */
    public THPAgent setLogLevel(LogLevel logLevel) {
        configuration.setLogLevel(logLevel);
        return this;
    }

    /**
     * Sets the TA Manager instance
     *
     * @param taManager the TAManager instance to use
     */
    public THPAgent setTAManager(TAManager taManager) {
        this.taManager = taManager;
        return this;
    }

    /**
     * Sets the Remote Logger instance
     *
     * @param remoteLogger the RemoteLogger instance to use
     */
    public THPAgent setRemoteLogger(RemoteLogger remoteLogger) {
        this.remoteLogger = remoteLogger;
        return this;
    }

    /**
     * A TAM URL is required unless the stored choice is WHITEBOX, a TAManager is set, or the use
     * case is GET_DEVICE_INFO. When HTTPS is required, at least one server CA certificate must be
     * set as well.
     */
    private void validateConfiguration() throws IllegalArgumentException {

        if (null == configuration.getServerUrl() && null == configuration.getServerBaseUrl() && configuration.getTeecChoice(sharedPreferences) != TEEClients.WHITEBOX.getValue() && null == taManager && configuration.getUseCase() != UseCases.GET_DEVICE_INFO) {
            throw new IllegalArgumentException("No TAM url has been provided");
        }
        // In whitebox mode a missing URL only produces a warning.
        if (null == configuration.getServerUrl() && null == configuration.getServerBaseUrl() &&
            configuration.getTeecChoice(sharedPreferences) == TEEClients.WHITEBOX.getValue()) {
            Log.w("THPAGENT", LOG_WARN_NO_TAM_URL_PROVIDED_SWP);
        }

        // Setting only the deprecated URL works, but it logs a warning on every validated call.
        if (null != configuration.getServerUrl() && null == configuration.getServerBaseUrl()) {
            Log.w("THPAGENT", LOG_WARN_DEPRECATED_SETSERVERURL);
        }

        if (configuration.isHttpsRequired() && (null == configuration.getServerCA() || configuration.getServerCA().isEmpty())) {
            throw new IllegalArgumentException("https is required, but no certificates were provided");
        }
    }
}
