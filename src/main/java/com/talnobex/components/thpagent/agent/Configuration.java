/*
 * Holds the settings for a provisioning flow: server URLs, trusted CA certificates, timeout,
 * retries, TEE mode, log level and use case. Setters check their input. Either URL setter turns on
 * httpsRequired when its URL uses https. A TEE choice stored in SharedPreferences overrides the
 * configured mode unless ignoreStoredSettings is set.
 */
package com.talnobex.components.thpagent.agent;

import android.content.SharedPreferences;

import com.velvefen.pcd.util.asn1.BERDecoder;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Configuration used during a provisioning flow
 */
class Configuration {
	static final String UNBLOCK_CMD_KEY = "authorizationResponse";
	static final String SYMMETRIC_KEY_STOREDATA_KEY = "installExtraData";
	static final boolean USE_TDP = true;
	/**
	 * setServerUrl requires this placeholder and SUID_PLACEHOLDER in the URL; it does not check
	 * TAUUID_PLACEHOLDER.
	 */
	static final String L2UUID_PLACEHOLDER = "{l2uuid}";
	static final String SUID_PLACEHOLDER = "{suid}";
	static final String TAUUID_PLACEHOLDER = "{tauuid}";

	private int serverTimeout = 2000;
	private int retries = 3;
	private TEEMode teeMode = TEEMode.FALLBACK;
	private String serverUrl;
	private List<X509Certificate> certificates;
	private String baseUrl;
	private LogLevel logLevel = Values.DEFAULT_LOGLEVEL;
	private String developerPayload;
	private boolean ignoreStoredSettings = false;
	private boolean httpsRequired = false;
	private UseCases useCase;

	/**
	 * Delay before attempting a re-activation,
	 * in days and in milliseconds.
	 */
	static final int REACTIVATION_DELAY_IN_DAYS=30;
	/**
	 * 30 × 86400 × 1000 = 2,592,000,000, which is larger than Integer.MAX_VALUE, so the 86400L
	 * literal forces long arithmetic and keeps the product from overflowing.
	 */
	static final long REACTIVATION_DELAY_IN_MS=REACTIVATION_DELAY_IN_DAYS*86400L*1000;

	int getTeecChoice(SharedPreferences prefs) {
		if (this.ignoreStoredSettings) {
			return teeMode.getValue();
		}

		// A stored 0 means no choice was saved, and 0 is also the default when there is no "tee"
		// entry, so in that case the configured mode's value is used.
		int choice = prefs.getInt("tee", 0);
		if (choice == 0) {
			choice = this.teeMode.getValue();
		}
		return choice;
	}

	void setTeecChoice(SharedPreferences prefs, int tee) {
		// commit() writes synchronously, so the choice is persisted before this method returns.
		prefs.edit().putInt("tee", tee).commit();
	}

	int getServerTimeout() {
		return serverTimeout;
	}

	void setServerTimeout(int timeout) {
		// Zero is accepted; only negative values are rejected.
		if (timeout < 0) {
			throw new IllegalArgumentException("server timeout cannot be negative");
		}
		this.serverTimeout = timeout;
	}

	int getServerRetries() {
		return retries;
	}

	void setServerRetries(int retries) {
		if (retries < 0) {
			throw new IllegalArgumentException("server retries cannot be negative");
		}
		this.retries = retries;
	}

	String getServerUrl() {
		return serverUrl;
	}

	void setServerUrl(String url) {
		// The URL is lowercased first, which makes the scheme and placeholder checks
		// case-insensitive, so "{SUID}" and "{L2UUID}" in the caller's URL also match.
		String lowerCaseUrl = url.toLowerCase();
		if (!lowerCaseUrl.startsWith("http")) {
			throw new IllegalArgumentException("the supplied url is not a valid url");
		}

		try {
			// The URL object is built only to check syntax; a MalformedURLException is rethrown as
			// IllegalArgumentException.
			new URL(url);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}

		if (!lowerCaseUrl.contains(SUID_PLACEHOLDER) || !lowerCaseUrl.contains(L2UUID_PLACEHOLDER)) {
			throw new IllegalArgumentException("the remote URL must be valid and contain {SUID} and {L2UUID} placeholders");
		}

		this.serverUrl = url;

		// if url starts with https we noted https required
		if (lowerCaseUrl.startsWith("https")) {
			// httpsRequired is only ever set to true, here and in setServerBaseUrl, so setting an
			// http URL later does not clear it.
			this.httpsRequired = true;
		}

	}

	List<X509Certificate> getServerCA() {
		return certificates;
	}

	void setServerCA(List<X509Certificate> certificates) {
		// This overload replaces the whole list, while the String overload appends to it.
		this.certificates = certificates;
	}

	void setServerCA(String initialServerRootCertificate) throws CertificateException {
		// The certificate text is turned into bytes with the platform default charset. The list is
		// created on first use, so repeated calls add more certificates.
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(
				new ByteArrayInputStream(initialServerRootCertificate.getBytes()));

		if (certificates == null) {
			certificates = new ArrayList<X509Certificate>();
		}

		certificates.add(cert);
	}

	void setDeveloperPayload(String developerPayload) {
		this.developerPayload = developerPayload;
	}

	String getDeveloperPayload() {
		return developerPayload;
	}

	TEEMode getTeeMode() {
		return teeMode;
	}

	void setTeeMode(TEEMode teeMode) {
		this.teeMode = teeMode;
	}

	boolean isHttpsRequired() {
		return httpsRequired;
	}

	boolean isIgnoreStoredSettings() {
		return ignoreStoredSettings;
	}

	void setIgnoreStoredSettings(boolean ignoreStoredSettings) {
		this.ignoreStoredSettings = ignoreStoredSettings;
	}

	void setUseCase(UseCases useCase){
		this.useCase=useCase;
	}

	UseCases getUseCase(){
		return this.useCase;
	}

	LogLevel getLogLevel() {
		return logLevel;
	}

	/**
	 * Besides storing the level, this turns off the java.util.logging logger for BERDecoder,
	 * whatever level is chosen.
	 */
	void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;

		// let's disable the java logging!!!
		java.util.logging.Logger.getLogger(BERDecoder.class.getName()).setLevel(Level.OFF);

	}

	void setServerBaseUrl(String url) {
		try {
			// if url does not end with '/' this will mess up a bit so let's make sure it does
			if (!url.endsWith("/")) {
				url += "/";
			}
			// Only syntax is checked here; unlike setServerUrl, there is no scheme or placeholder
			// check.
			new URL(url);

			this.baseUrl = url;

			// if url starts with https we noted https required
			if (this.baseUrl.toLowerCase().startsWith("https")) {
				this.httpsRequired = true;
			}
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	String getServerBaseUrl() {
		return baseUrl;
	}
}
