/*
 * Runs one lifecycle operation for a trusted application on a background thread: a device-info
 * query, an install or update, a personalization, or an uninstall, chosen by the configuration's
 * use case. doInBackground first gathers payload sources, which getPayload queries in list order.
 * It then loads a TEE client if needed, keeping it in the static initializedTEE that every task in
 * the process shares. It then dispatches to getDeviceInfo, installTA, personalizeTA or
 * uninstallTA, each of which sends payloads to the SDTA through sdtaHelper. The result is posted
 * on the main looper to the listener set by the matching factory, and after a successful install
 * an activation or reactivation is logged and its time is stored in SharedPreferences. The
 * constructor is private, and the configuration's use case must match the factory used, because
 * both dispatch and listener choice follow that use case.
 */
package com.talnobex.components.thpagent.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;

import com.velvefen.pcd.util.asn1.BERDecodingException;
import com.talnobex.asn1types.gp.SDLifecycleState;
import com.talnobex.asn1types.gp.UUID;
import com.talnobex.asn1types.gp.constants.WellKnownSDLifecycleStates;
import com.talnobex.asn1types.gp.cryptographicdata.UnblockSDResponseCryptoData;
import com.talnobex.asn1types.gp.securitycontainer.getsddefreq.GetSdDefReqSecurityContainer;
import com.talnobex.asn1types.gp.securitycontainer.getsddefresp.GetSdDefRespSecurityContainer;
import com.talnobex.asn1types.gp.securitycontainer.gettadefresp.GetTaDefRespSecurityContainer;
import com.talnobex.asn1types.gp.securitycontainer.getteedefresp.GetTeeDefRespSecurityContainer;
import com.talnobex.asn1types.gp.securitydomain.getsddefcmdresp.GetSdDefCmdRespSecurityDomain;
import com.talnobex.asn1types.gp.trustedapplication.Version;
import com.talnobex.components.thpagent.R;
import com.talnobex.components.thpagent.api.remotelogger.RemoteLogger;
import com.talnobex.components.thpagent.api.tamanager.TAManager;
import com.talnobex.components.thpagent.event.EventType;
import com.talnobex.components.thpagent.event.GetDeviceInfoOutcome;
import com.talnobex.components.thpagent.event.Outcome;
import com.talnobex.components.thpagent.exception.OutcomeException;
import com.talnobex.components.thpagent.exception.SDKException;
import com.talnobex.components.thpagent.exception.TEEUnavailableException;
import com.talnobex.components.thpagent.listener.GetDeviceInfoListener;
import com.talnobex.components.thpagent.listener.InstallTAListener;
import com.talnobex.components.thpagent.listener.PersonalizeTAListener;
import com.talnobex.components.thpagent.listener.UninstallTAListener;
import com.talnobex.teec4java.Teec;
import com.talnobex.teec4java.values.TeeErrors;
import com.talnobex.utils.ASN1Utils;
import com.talnobex.utils.HexUtils;
import com.talnobex.utils.IOUtils;

import java.io.IOError;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.talnobex.components.thpagent.agent.TEEClients.NO_TEE_CLIENT_USED;
import static com.talnobex.components.thpagent.agent.TEEClients.TALNOBEX_TEE;
import static com.talnobex.components.thpagent.agent.TEEMode.FALLBACK;
import static com.talnobex.components.thpagent.agent.TEEMode.SWP;
import static com.talnobex.components.thpagent.agent.TEEMode.TEE;
import static com.talnobex.teec4java.values.TeeErrors.TEEC_ERROR_ITEM_NOT_FOUND;
import static com.talnobex.teec4java.values.TeeErrors.TEEC_SUCCESS;

/**
 * The Outcome returned by doInBackground is the one handed to the listener, either posted from the
 * worker thread through fireEvent or, when doInBackground returned before firing, from
 * onPostExecute.
 */
class LifecycleOperationTask extends AsyncTask<Void, Void, Outcome> {

	/**
	 * Tag passed to every Logger this class builds; it is static and not final, so reassigning it
	 * changes the tag only for tasks constructed afterwards.
	 */
	static String LOG_TAG = "THPAGENT";
	/**
	 * Native return code attached to the TEEUnavailableException that initializeTEE throws when no
	 * TEE client could be loaded, so that failure is told apart from codes returned by the TEE
	 * itself.
	 */
	static final Long TEE_INIT_FAILED = 0x6665L;

	/**
	 * TEE client loaded by the last initializeTEE call, shared by every task in the process;
	 * doInBackground reads it to decide whether to load again, and clearInitializedTEE resets it.
	 */
	private static TEEClients initializedTEE = TEEClients.NO_TEE_CLIENT_USED;

	private final Configuration configuration;
    /**
     * Payload sources queried in list order by getPayload: a caller-supplied manager first, then
     * in non-WHITEBOX modes a NoBundleTAManager and, unless only device info is wanted, a
     * DefaultTAManager built from the raw bundle resource.
     */
    private List<TAManager> taManagers;
	/**
	 * TA identifier with every "ta_" removed; buildMapWithPackageNameAndTaUUID decodes it as hex,
	 * and ActivationHelper uses it to build preference keys.
	 */
	private String  tauuid;
	/**
	 * True only when the task was built with a null identifier; in non-WHITEBOX modes
	 * doInBackground then rejects every use case except GET_DEVICE_INFO.
	 */
	private boolean blobNull = false;
	private PersonalizeTAListener personalizeTAListener;
	private GetDeviceInfoListener getDeviceInfoListener;
	private InstallTAListener installTAListener;
	private UninstallTAListener uninstallTAListener;
	/**
	 * Set by installTA after it unblocks the L2 SD; doInBackground then skips its activation step,
	 * because installTA already stored the first activation time and the SUID.
	 */
	private boolean performedUnblock = false;
	/**
	 * SUID read by installTA from the L2 SD definition response; it is sent as DEVICE_SUID and, in
	 * TALNOBEX_TEE mode, used as the activation SUID in doInBackground.
	 */
	private UUID talnobexTeeSUID = null;

    private SDTAHelper sdtaHelper;
    private RemoteLogger remoteLogger;

    /**
     * Raw resource id of the TA bundle, looked up by name; it is 0 when no such resource exists,
     * which makes openRawResource in doInBackground throw Resources.NotFoundException.
     */
    private int authBlobResourceID;
    private SharedPreferences sharedPreferences;
    /**
     * Held weakly so that a queued task does not keep the context alive; doInBackground throws if
     * it has been cleared, and onPostExecute then skips delivery.
     */
    private final WeakReference<Context> context;
    /**
     * Version read from the TA definition when the TA is already installed, null otherwise; it is
     * also put into every OutcomeException built by getPayload and passed to the update-path
     * executeCommand calls.
     */
    private Long installedTAVersion;

 	/**
 	 * Set once doInBackground has posted the result, so onPostExecute delivers only the outcomes
 	 * from the early return paths.
 	 */
 	private boolean eventFired = false;

 	private Logger log;

	/**
	 * Pattern for the first-activation timestamp sent with activation logs; SimpleDateFormat built
	 * this way uses the device's default time zone and locale.
	 */
	private static final String ISO_8601_PATTERN = "yyyy-MM-dd'T'hh:mm:ssZ";

	/**
	 * Shared by the four factories: it stores the collaborators, creates a fresh
	 * TalnobexSDTAHelper and Logger, and seeds taManagers with the optional caller manager so that
	 * it is asked before any manager added later.
	 */
	private LifecycleOperationTask(String tauuid, Context context,
								   Configuration configuration,
								   TAManager taManager, RemoteLogger remoteLogger, SharedPreferences sharedPreferences) {
		this.context = new WeakReference<>(context);

		if (tauuid != null) {
			// The lookup uses the unstripped name, so a value such as "ta_abc" is looked up as raw
			// resource "ta_abc" while tauuid keeps "abc".
			authBlobResourceID = getAuthBlobResourceIDFromString(context, tauuid);
			this.tauuid = tauuid.replace("ta_", "");
		}
		else
			this.blobNull = true;

		this.configuration = configuration;

		// Built from the configuration, so its log level and use case apply to every message of
		// this task.
		this.log = new Logger(configuration.getLogLevel(), LOG_TAG, configuration.getUseCase());

        //closing the previously initialized sdtaHelper
        if (sdtaHelper != null && sdtaHelper.isOpen()) {
            sdtaHelper.closeSessionToSDTA();
        }

        // Each task gets its own helper; setSDTAHelper can replace it before the task runs.
        sdtaHelper = new TalnobexSDTAHelper(this.log);
        taManagers = new ArrayList<TAManager>();

		if (taManager != null) {
			taManagers.add(taManager);
		}

        if (remoteLogger != null) {
            this.remoteLogger = remoteLogger;
        }

        this.sharedPreferences = sharedPreferences;
	}

	/**
	 * Builds an INSTALL_TA task; only installTAListener is set, so fireEvent notifies nobody
	 * unless the configuration's use case is also INSTALL_TA.
	 */
	static LifecycleOperationTask buildInstallTATask(String tauuid, Context context,
			InstallTAListener listener, Configuration configuration,
			TAManager taManager , RemoteLogger remoteLogger, SharedPreferences sharedPreferences) {
		LifecycleOperationTask task = new LifecycleOperationTask(tauuid,
				context, configuration, taManager, remoteLogger, sharedPreferences);
		task.installTAListener = listener;
		return task;
	}

	/**
	 * Same as the install factory, but sets only the uninstall listener, which fireEvent uses only
	 * for the UNINSTALL_TA use case.
	 */
	static LifecycleOperationTask buildUninstallTATask(String tauuid, Context context,
			UninstallTAListener listener, Configuration configuration,
			TAManager taManager, RemoteLogger remoteLogger, SharedPreferences sharedPreferences) {
		LifecycleOperationTask task = new LifecycleOperationTask(tauuid,
				context, configuration, taManager, remoteLogger, sharedPreferences);
		task.uninstallTAListener = listener;
		return task;
	}

	/**
	 * Same as the install factory, but sets only the personalization listener, which fireEvent
	 * uses only for the PERSONALIZE_TA use case.
	 */
	static LifecycleOperationTask buildPersonalizeTATask(String tauuid, Context context,
			PersonalizeTAListener listener, Configuration configuration,
			TAManager taManager, RemoteLogger remoteLogger , SharedPreferences sharedPreferences) {
		LifecycleOperationTask task = new LifecycleOperationTask(tauuid,
				context, configuration, taManager, remoteLogger, sharedPreferences);
		task.personalizeTAListener = listener;
		return task;
	}

	/**
	 * Builds a device-info task with no TA identifier, which sets blobNull, and with no remote
	 * logger, so no bundle is opened.
	 */
	static LifecycleOperationTask buildGetDeviceInfoTask(Context context,
			GetDeviceInfoListener listener, Configuration configuration, TAManager taManager, SharedPreferences sharedPreferences) {
		LifecycleOperationTask task = new LifecycleOperationTask(null,
				context, configuration, taManager, null, sharedPreferences);
		task.getDeviceInfoListener = listener;
		return task;
	}

	/**
	 * Runs the whole operation on the AsyncTask worker thread: it collects TAManagers, loads the
	 * TEE if needed, dispatches on the use case, closes the SDTA session, fires the listener event
	 * and, after a successful install, handles activation logging. It returns the same Outcome
	 * that it delivered.
	 */
	@Override
	protected Outcome doInBackground(Void... params) {

		// Start time for the duration logged at TRACE level after the event is fired.
		long start = System.currentTimeMillis();
		final Context context = this.context.get();

		Outcome finalOutcome;

		// A cleared weak reference ends the task with an exception, so no outcome is produced or
		// delivered.
		if (context == null) {
			throw new RuntimeException("Android context appears to have been garbage collected!");
		}

		if (log.isLoggable(LogLevel.DEBUG)) {
			log.debug("THPAGENT_BRANCH " + context.getResources().getString(R.string.branch));
			log.debug("THPAGENT_REVISION " + context.getResources().getInteger(R.integer.revision));
		}


		// Stored TEE choice; it also gives the TEEMode loaded below, and a WHITEBOX choice skips
		// the bundle managers entirely.
		int teecChoice = this.configuration.getTeecChoice(this.sharedPreferences);
		UseCases useCase = configuration.getUseCase();

		try {
			if (teecChoice != TEEClients.WHITEBOX.getValue()) {
				//the TA blob is not needed in whitebox mode.
				//our TA managers are added after the ones already provided, as fallback

				if (blobNull && useCase != UseCases.GET_DEVICE_INFO) {
					// A missing identifier is reported as a missing resource so that it gets the
					// same handling as below: it fails only when no caller-supplied manager
					// exists, and NoBundleTAManager is not added in that case.
					throw new Resources.NotFoundException("no TA blob reference was passed");
				}

				// Added before the bundle manager, so it is asked for each payload ahead of the
				// bundle but after any caller-supplied manager.
				taManagers.add(new NoBundleTAManager(configuration, context));

				if (useCase != UseCases.GET_DEVICE_INFO) {
					if (log.isLoggable(LogLevel.DEBUG)) {
						log.debug("Opening bundle %s", "ta_" + tauuid);
					}

					// Throws Resources.NotFoundException when authBlobResourceID is 0 or names no
					// raw resource, and DefaultTAManager is then not added.
					InputStream tabundle = context.getResources().openRawResource(authBlobResourceID);
					TAManager taManager = new DefaultTAManager(tabundle, configuration, context);
					taManagers.add(taManager);
				}
			}
		} catch (Resources.NotFoundException e  ) {
			// The three handlers follow one rule. With no manager at all, the task returns an
			// IOError outcome at once, before any TEE work, and onPostExecute delivers it. With at
			// least one manager, the error is only logged and the task goes on without the bundle.
			if (taManagers.isEmpty()) {
				finalOutcome = new Outcome(new IOError(e));
				log.error("Unable to open TA blob", e);
				return finalOutcome;
			} else {
				//if there is at least one TAManager we can proceed
				log.debug("the TA bundle cannot be parsed (%s %s), the custom ta manager will be used to" +
						"retrieve all TMF commands", e.getClass().getName(), e.getMessage());
			}
		} catch (BERDecodingException e) {
			if (taManagers.isEmpty()) {
				log.error("error parsing TA bundle: " + e.getMessage(), e);
				return new Outcome(new IOError(e));
			} else {
                //if there is at least one TAManager we can proceed
                if (log.isLoggable(LogLevel.DEBUG)) {
                    log.debug("the TA bundle cannot be parsed (%s %s), the custom ta manager will be used to" +
                            "retrieve all TMF commands", e.getClass().getName(), e.getMessage());
                }
			}
        } catch (IOException e) {
            if (taManagers.isEmpty()) {
                log.error("Unable to open TA blob", e);
                return new Outcome(new IOError(e));
            } else {
                //if there is at least one TAManager we can proceed
                if (log.isLoggable(LogLevel.DEBUG)) {
                    log.debug("the TA bundle cannot be parsed (%s %s), the custom ta manager will be used to" +
                            "retrieve all TMF commands", e.getClass().getName(), e.getMessage());
                }
            }
        }
		if (log.isLoggable(LogLevel.TRACE)) {
			log.trace("TEEC choice before calling loadTeec is " + teecChoice);
		}

        //finally, we initialize the TEE
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        String filesDir = context.getFilesDir().getAbsolutePath();
        try {
            // Converts the stored integer choice; the same value selects the TEE to load and is
            // compared below with the static initializedTEE.
            final TEEMode requestedTEE = TEEMode.fromInt(teecChoice);

			if (log.isLoggable(LogLevel.TRACE)) {
				log.trace("initialized TEE: %s, requested TEE: %s", initializedTEE.name(), requestedTEE);
			}

			// Loading is skipped only when a client is already loaded, its value differs from
			// FALLBACK's and it equals the requested choice. For example, a second task asking for
			// the client already loaded reuses it, while a request that matches FALLBACK's value
			// always loads again.
			if (initializedTEE != NO_TEE_CLIENT_USED) {
				if ((initializedTEE.getValue() != FALLBACK.getValue()) &&
						(initializedTEE.getValue() == teecChoice)) {
						if (log.isLoggable(LogLevel.TRACE)) {
							log.trace("not initializing TEE");
						}
					}
                    else {
						if (log.isLoggable(LogLevel.TRACE)) {
							log.trace("initializing TEE: teechoice = %s, libpath = %s, datapath = %s", requestedTEE, nativeLibraryDir, filesDir);
						}
                initializeTEE(context, requestedTEE,nativeLibraryDir, filesDir);
            }
			} else {
				if (log.isLoggable(LogLevel.TRACE)) {
					log.trace("initializing TEE: teechoice = %s, libpath = %s, datapath = %s", requestedTEE, nativeLibraryDir, filesDir);
				}
				initializeTEE(context, requestedTEE,nativeLibraryDir, filesDir);
			}

            //now that everything is set up, we can do whatever the user requested us to do
            switch (useCase) {
                case GET_DEVICE_INFO:
                    finalOutcome = getDeviceInfo(context);
                    break;
                case INSTALL_TA:
                    finalOutcome = installTA(context);
					break;
                case PERSONALIZE_TA:
                case UNINSTALL_TA:
                    // installTA overwrites the stored choice with the client it actually loaded,
                    // so a choice still equal to FALLBACK is taken to mean no install has recorded
                    // one, and these operations are refused.
                    if (teecChoice == FALLBACK.getValue()) {
						throw new OutcomeException(new IllegalStateException(
								"the TA has not been installed yet"));
					}

					if (UseCases.PERSONALIZE_TA.equals(useCase)) {
						finalOutcome = personalizeTA(context);
					} else {
						finalOutcome = uninstallTA(context);
					}
					break;
				default:
					// Any other use case leaves a null outcome, which is turned into an
					// SDKException outcome below.
					finalOutcome = null;
                    break;
            }

		} catch (OutcomeException e) {
			log.error("error while executing %s. Message: %s", useCase.getLifecycleOperation(), e.getMessage());
			log.logException(e, LogLevel.ERROR);
			// The error outcome keeps the loaded client and the installed TA version carried by
			// the exception, so the listener still learns which mode was active.
			finalOutcome = new Outcome(e.getCause(), initializedTEE, e.getInstalledTAVersion());
        } finally {
            // Runs both on success and on OutcomeException; the early returns above happen before
            // the TEE is touched, so they need no close.
            sdtaHelper.closeSessionToSDTA();
		}

		// Returned without firing an event, so onPostExecute delivers it, since eventFired is
		// still false.
		if (finalOutcome == null) {
			//this should never happen. It's here in case something breaks in such a way that finalOutcome
			//is not initialized at this point.
			return new Outcome(new SDKException("Unexpected state", new AssertionError("finalOutcome is not supposed to be null at this point")));
		}

		EventType outcome = finalOutcome.getEventType();

		if (log.isLoggable(LogLevel.INFO)) {
			log.info("%s finished with outcome (%s) being delivered to callback",
					useCase.name().replace("_", " "), outcome.name());
		}

		// A failed outcome is also logged at ERROR with its exception before it is delivered.
		if (outcome != EventType.SUCCESSFUL) {
			log.error(finalOutcome.getException(), "ERROR");
		}

		// Posts to the listener before activation logging, so the caller is notified even when the
		// logging below is slow or fails.
		fireEvent(context, finalOutcome);
		this.eventFired = true;

		long elapsed = System.currentTimeMillis() - start;

		if (log.isLoggable(LogLevel.TRACE)) {
			log.trace("%s took %d ms", useCase.getLifecycleOperation(), elapsed);
		}

		// Activation is logged only after a successful install in which installTA did not unblock
		// the L2 SD; an unblock in this run has already stored the first activation time and the
		// SUID.
		if (useCase == UseCases.INSTALL_TA && outcome == EventType.SUCCESSFUL && !performedUnblock) {
            // Keys are derived from the client that served the install and from the TA identifier,
            // so each client and TA pair keeps its own dates and SUID.
            ActivationHelper activationHelper = new ActivationHelper(finalOutcome.getTeeClient(), tauuid);
            String firstActivationDateKey = activationHelper.getFirstActivationKey();
            String lastActivationDateKey = activationHelper.getLastActivationKey();

			if (log.isLoggable(LogLevel.TRACE)) {
				log.trace("generated first activation action key for this ta/TEE mode: %s", firstActivationDateKey);
				log.trace("generated last activation action key for this ta/tee mode: %s", lastActivationDateKey);
			}

			// Missing preferences read as 0, which the checks below treat as never stored.
			long lastActivationDate = sharedPreferences.getLong(lastActivationDateKey, 0);
			long firstActivationDate = sharedPreferences.getLong(firstActivationDateKey, 0);

			//the activation action to log, if any; null means nothing has to be logged
			ActivationAction actionNeeded = null;

			//no first activation date stored for this TA+TEE mode
			if (firstActivationDate == 0) {
				// Only WHITEBOX and TALNOBEX_TEE are handled. For any other client actionNeeded
				// stays null and nothing is logged.
				switch (finalOutcome.getTeeClient()) {
					case WHITEBOX:
					    if (log.isLoggable(LogLevel.TRACE)) {
					        log.trace("this %s app has never been activated",
                                    finalOutcome.getTeeClient().getInternalName());
                        }
                        actionNeeded = ActivationAction.ACTIVATE;
                        break;
					case TALNOBEX_TEE:
                        //the L2 SD is already unblocked, so the app was activated in the past
                        if (log.isLoggable(LogLevel.TRACE)) {
                            log.trace("it seems this %s app has never been activated, but the L2 SD was unblocked, so activation must have happened sometime in the past so a reactivation will be logged instead",
                                    finalOutcome.getTeeClient().getInternalName());
                        }
                        actionNeeded = ActivationAction.REACTIVATE;
                        break;
				}
            } else  {
				if (log.isLoggable(LogLevel.TRACE)) {
					log.trace("this %s app has already been activated. Does it need to be reactivated?",
                            finalOutcome.getTeeClient().getInternalName());
				}

				//in case the application was never reactivated (hence this timestamp = 0), lastActivationDate is regarded as equal to firstActivationDate.
				if (lastActivationDate == 0) {
					if (log.isLoggable(LogLevel.TRACE)) {
	                    log.trace("this %s app has never been reactivated. Was it first activated more than %d days ago?",
                                finalOutcome.getTeeClient().getInternalName(),
                                30);
					}
					// Falling back to the first date makes the 30-day check below measure from the
					// first activation.
					lastActivationDate = firstActivationDate;
				} else {
					if (log.isLoggable(LogLevel.TRACE)) {
						log.trace("this %s app has already been reactivated at least once. Was it more than %d days ago?",
                                finalOutcome.getTeeClient().getInternalName(),
                                30);
					}
				}

				//reactivate only if the last activation happened more than 30 days ago
				if ((System.currentTimeMillis() - lastActivationDate) > (30 * 24 * 60 * 60 * 1000L)) {
	                if (log.isLoggable(LogLevel.TRACE)) {
	                    log.trace("at least %d days have passed since activation / last reactivation",
                                30);
	                }
	                actionNeeded = ActivationAction.REACTIVATE;
				} else {
	                if (log.isLoggable(LogLevel.TRACE)) {
	                    log.trace("less than %d days have passed since activation / last reactivation. No reactivation needed",
                                30);
	                }
				}
			}

			// From here actionNeeded is either ACTIVATE, for a WHITEBOX app with no first date, or
			// REACTIVATE.
			if (actionNeeded != null) {
				String randomSUID;
				if (TEEClients.TALNOBEX_TEE == finalOutcome.getTeeClient()) {
					// In TALNOBEX_TEE mode the SUID comes from the L2 SD definition read by
					// installTA in this run. It is assumed to be non-null when the install reached
					// this point through that mode.
					randomSUID = talnobexTeeSUID.getValueOctetsAsHexString();
				} else {
					//retrieve the stored iSUID.
					randomSUID = sharedPreferences.getString(activationHelper.getSUIDKey(), "");
				}

				// Only WHITEBOX generates and stores a new identifier; for any other client an
				// empty SUID is passed on unchanged.
				if ("".equals(randomSUID)) {
				    if (TEEClients.WHITEBOX == finalOutcome.getTeeClient()) {
						if (log.isLoggable(LogLevel.TRACE)) {
		                    log.trace("no existing iSUID has been found for this app using key %s: generating a new one", activationHelper.getSUIDKey());
						}

						randomSUID = ISUIDGenerator.generate();
						// Stored before logging, so the same identifier is reused on later runs
						// even if the logging below fails.
						setPreference(activationHelper.getSUIDKey(), randomSUID);
					}
				} else {
					log.trace("existing iSUID: %s", randomSUID);
				}

				//if we have a timestamp of first activation for this app, we pass it along. Otherwise, use "now" as ISO 8601 compliant date
				String firstActivation = new SimpleDateFormat(ISO_8601_PATTERN).format((firstActivationDate > 0) ? new Date(firstActivationDate) : new Date());

				//at this point, we should have everything we need to log the activation
				try {
                    if (log.isLoggable(LogLevel.TRACE)) {
                        log.trace("logging " + finalOutcome.getTeeClient().getInternalName() + " activation (%s, %s, %s", actionNeeded.getAction(), randomSUID, firstActivation);
                    }

					// Without a remote logger the action goes through OnlineHelper, which uses the
					// configured server CA. With one, a single formatted line is handed to it,
					// holding the action label, SUID, TA identifier, package name, app version and
					// first activation date.
					if (remoteLogger == null) {
						new OnlineHelper(context, configuration, actionNeeded, randomSUID, tauuid, firstActivation, finalOutcome.getTeeClient())
								.setHttpsCertificates(configuration.getServerCA())
								.log(null);
					} else {
						String logMessage = String.format("%s SUID: %s, taUUID: %s, appName: %s, appVersion: %s, firstActivation: %s",
								activationHelper.getActionLabel(actionNeeded),
								randomSUID,
								tauuid,
								context.getPackageName(),
								context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,
								firstActivation);
						remoteLogger.log(logMessage);
					}

                    long activationDateTime;
                    if (log.isLoggable(LogLevel.TRACE)) {
                        log.trace(finalOutcome.getTeeClient().getInternalName() + " activation logged");
                    }
					Date activationDate = new Date();
                    if (log.isLoggable(LogLevel.TRACE)) {
                        log.trace("%s was successfully logged on %s",
                                actionNeeded.getAction(),
                                new SimpleDateFormat("dd/MM/yyyy hh:mm:ss")
                                .format(activationDate)
                        );
                    }
					// Dates are stored only after the logging call returns, so a failed log leaves
					// the preferences as they were, and the same action is attempted again on the
					// next successful install.
					activationDateTime = activationDate.getTime();
					//store this date info on Android preferences
					switch (actionNeeded) {
						case ACTIVATE:
							// ACTIVATE sets only the first date and leaves the last date at 0, so
							// later checks measure from the first date.
							setPreference(firstActivationDateKey, activationDateTime);
							break;
						case REACTIVATE:
							setPreference(lastActivationDateKey, activationDateTime);

							//if for any reason a reactivation happens without a first activation date, assign the reactivation date as the first activation date
							if (sharedPreferences.getLong(firstActivationDateKey, 0) == 0) {
								if (log.isLoggable(LogLevel.TRACE)) {
									log.trace("First activation date is missing, reactivation date will be used as first activation date");
								}
								// If this store fails the first date stays 0, so the next
								// successful install again finds no first date and logs once more.
								if (!setPreference(firstActivationDateKey, activationDateTime)) {
									if (log.isLoggable(LogLevel.TRACE)) {
										log.trace("Unnecessary reactivations will happen until this value is stored as the first activation date");
									}
								}
							}
							break;
                        default:
                            break;
					}
				} catch (Exception e) {
					// Any failure here, such as missing package info or a logging error, only
					// produces a warning, and the install outcome stays unchanged.
					log.warn("unable to record " + finalOutcome.getTeeClient().getInternalName() + " activation %s", e.getMessage());
				}

			}
		}

		return finalOutcome;
	}

	/**
	 * Writes synchronously with commit, so the returned flag tells whether the value was stored;
	 * the REACTIVATE branch uses it to decide whether to log a warning.
	 */
	private boolean setPreference(String key, long activationDateTime) {
		boolean storeResult = sharedPreferences.edit().putLong(key, activationDateTime).commit();
		if (log.isLoggable(LogLevel.TRACE)) {
			log.trace(storeResult ? "parameter %s stored with value %d"
					: "unable to store parameter %s with value %d", key, activationDateTime);
		}
		return storeResult;
	}

    /**
     * String overload of the same write, used to store the SUID.
     */
    private boolean setPreference(String key, String activationDateTime) {
        boolean storeResult = sharedPreferences.edit().putString(key, activationDateTime).commit();
		if (log.isLoggable(LogLevel.TRACE)) {
			log.trace(storeResult ? "parameter %s stored with value %s"
					: "unable to store parameter %s with value %s", key, activationDateTime);
		}
        return storeResult;
    }

	/**
	 * Installs or updates the TA through SDTA commands: it makes sure the L1 and L2 SDs exist,
	 * unblocks L2 if needed, then installs, updates, or leaves an up-to-date TA alone. Outside
	 * Talnobex TEE mode it only saves the active mode.
	 */
	private Outcome installTA(Context context) throws OutcomeException {

		//outside of Talnobex TEE mode there is nothing to install
        if (initializedTEE != TEEClients.TALNOBEX_TEE) {
			// A plain Outcome stands for success here; the stored choice is still replaced with
			// the loaded client, so later tasks request that client directly.
			Outcome outcome = new Outcome();
            configuration.setTeecChoice(sharedPreferences, initializedTEE.getValue());
            return outcome;
		}

		Outcome finalOutcome;

		// Parameter map sent with every payload request. Later steps add L1_UUID, L2_UUID,
		// DEVICE_SUID, CERTIFICATE_PATH, UNBLOCK_REQ_PAYLOAD and the version entries, so a payload
		// requested later can see every value put before it.
		Map<String, String> parameters = buildMapWithPackageNameAndTaUUID(context);

		//check if this is encrypted and pass the ENCRYPTED_DECRYPTION_KEY along if this is the case
		byte[] encrypted_decryption_key = getPayload0("ENCRYPTED_DECRYPTION_KEY", parameters);
		boolean isEncrypted;
		if (encrypted_decryption_key == null) {
			isEncrypted = false;
			if (log.isLoggable(LogLevel.DEBUG)) {
				log.debug("No encrypted decryption key - signed TA installation");
			}
		} else {
			isEncrypted = true;
			// Base64.DEFAULT inserts line breaks, so the value sent on carries them.
			parameters.put("ENCRYPTED_DECRYPTION_KEY", Base64.encodeToString(encrypted_decryption_key, Base64.DEFAULT));
			if (log.isLoggable(LogLevel.DEBUG)) {
				log.debug("Encrypted decryption key found - encrypted TA installation");
			}
		}
		//Retrieve L1 SD definition and generate L1 UUID
		byte[] l1SDDefinition = getPayload0("GET_L1_SD_DEFINITION", parameters);
		// The UUID is taken from the decoded Get L1 SD Definition request itself, before that
		// request is sent.
		parameters.put("L1_UUID", getBase64SDUuid(l1SDDefinition));

		//Get existing L1 SD
        ExecuteCommandResult l1SDDefinitionResult = sdtaHelper.executeCommand(
				l1SDDefinition,
				"Get L1 SD Definition",
				TEEC_SUCCESS,
                TEEC_ERROR_ITEM_NOT_FOUND
		);

		//Retrieve L2 SD definition
		byte[] l2SDDefinition = getPayload0("GET_L2_SD_DEFINITION", parameters);

		// Stays null when L1 was missing, until the L2 SD is installed and read again below.
		GetSdDefRespSecurityContainer getSdDefRespSecurityContainer = null;

		//check L1 SD is correctly installed
		boolean shouldInstallL2Sd = false;
        // When L1 is missing, L2 is installed as well, without being checked first.
        if (TEEC_ERROR_ITEM_NOT_FOUND == l1SDDefinitionResult.getReturnName()) {
			if (log.isLoggable(LogLevel.INFO)) {
				log.info("L1 SD is not installed, installing...");
			}
			//install L1 SD
			sdtaHelper.executeCommand(
					getPayload0("INSTALL_L1_SD", parameters),
					"Install L1 SD",
					TEEC_SUCCESS
			);
			shouldInstallL2Sd = true;
		} else {
			if (log.isLoggable(LogLevel.DEBUG)) {
				log.debug("L1 SD is already installed");
			}
			if (log.isLoggable(LogLevel.DEBUG)) {
				log.debug("checking if L2 SD exists...");
			}

			// Both success and ITEM_NOT_FOUND are accepted, so a missing L2 SD does not end the
			// install.
			ExecuteCommandResult l2SDDefinitionResult = sdtaHelper.executeCommand(
					l2SDDefinition,
					GetSdDefRespSecurityContainer.class,
					"Get L2 SD Definition",
					TEEC_SUCCESS,
					TEEC_ERROR_ITEM_NOT_FOUND
			);
			// When L2 turns out to be missing, this decoded result is replaced after the
			// installation below.
			getSdDefRespSecurityContainer = (GetSdDefRespSecurityContainer)l2SDDefinitionResult.getDecodedResult();

            //check L2 SD is correctly installed
            if (TEEC_ERROR_ITEM_NOT_FOUND == l2SDDefinitionResult.getReturnName()) {
                if (log.isLoggable(LogLevel.DEBUG)) {
                    log.debug("L2 SD is not present");
                }
				shouldInstallL2Sd = true;
			}
		}

		//Generate L2 UUID
		parameters.put("L2_UUID", getBase64SDUuid(l2SDDefinition));

		// The definition is read again after installation, this time requiring success, because
		// the unblock data and the lifecycle state below are taken from it.
		if (shouldInstallL2Sd) {
			//install L2 SD
			sdtaHelper.executeCommand(
					getPayload0("INSTALL_L2_SD", parameters),
					"Install L2 SD",
					TEEC_SUCCESS
			);
			getSdDefRespSecurityContainer = (GetSdDefRespSecurityContainer) sdtaHelper.executeCommand(
				l2SDDefinition,
				GetSdDefRespSecurityContainer.class,
				"Get L2 SD Definition",
				TEEC_SUCCESS
			).getDecodedResult();
		}

		// Walks the decoded response down to the security-domain part, which holds the lifecycle
		// state and, nested deeper, the unblock response crypto data.
		GetSdDefCmdRespSecurityDomain getSdDefCmdResp = getSdDefRespSecurityContainer
				.getContainerContent()
				.getCmdRespPayload()
				.getGetSdDefCmdRespSecurityDomain();

		UnblockSDResponseCryptoData unblockSDResponseCryptoData = getSdDefCmdResp
				.getEmbeddedSecurityContainer()
				.getSecurityContainer()
				.getContainerContent()
				.getCommandResponse()
				.getCryptoData()
				.getUnblockSDResponseCryptoData();

		// Kept in a field so that doInBackground can use it as the activation SUID.
		talnobexTeeSUID = unblockSDResponseCryptoData.getSuid().getUUID();

		parameters.put("DEVICE_SUID", Base64.encodeToString(talnobexTeeSUID.getValueOctets(), Base64.DEFAULT));
		parameters.put("CERTIFICATE_PATH", unblockSDResponseCryptoData.getMagicBytes().toString());
		// The whole L2 definition response is re-encoded without line breaks and sent as the
		// request payload for the later unblock command.
		parameters.put("UNBLOCK_REQ_PAYLOAD", Base64.encodeToString(getSdDefRespSecurityContainer.toByteArray(), Base64.NO_WRAP));

		// Retrieve the bundled TA version
		parameters.put("BUNDLED_TA_VERSION", new BigInteger(getPayload0("GET_TA_VERSION", parameters)).toString(10));

		// Blocked leads to an unblock, active to a check of the installed TA version, and
		// restricted to an error; any other value falls through as active does.
		WellKnownSDLifecycleStates lifecycleState = parseLifecycleState(getSdDefCmdResp.getLifecycleState());

		boolean performUnblock = false;
		switch (lifecycleState){
            case SD_BLOCKED_STATE:
                performUnblock = true;
				if (log.isLoggable(LogLevel.INFO)) {
					log.info("the L2 SD is currently blocked: it is necessary to go online and retrieve the unblock command");
				}
				break;
            case SD_ACTIVE_STATE:
				if (log.isLoggable(LogLevel.DEBUG)) {
					log.debug("the L2 SD is already unblocked, no need to go online");
				}
				break;
			case SD_RESTRICTED_STATE:
			    log.error("the L2 SD is in an unexpected state: RESTRICTED");
                throw new OutcomeException(new SDKException("Illegal state: the L2 SD is in state RESTRICTED"));
		}

		// The session is closed before the unblock payload is requested, so no SDTA session stays
		// open while it is fetched.
		if (performUnblock) {
			//close the current SDTA session to unblock the L2 SD
            sdtaHelper.closeSessionToSDTA();

            byte[] unblockPayload = getPayload0("UNBLOCK_L2_SD", parameters);

            //open a session with SDTA to unblock
            if (log.isLoggable(LogLevel.DEBUG)) {
                log.debug("opening a session to SDTA after receiving the unblock command");
            }

            sdtaHelper.executeCommand(
                    unblockPayload,
                    "Unblock L2 SD",
                    TEEC_SUCCESS
            );

            // After an unblock installedTAVersion stays null, so the TA is installed from scratch
            // below.
            performedUnblock = true;
			if (log.isLoggable(LogLevel.INFO)) {
				log.info("Unblock L2 SD successful");
			}

            //if the L2 SD was not active, this is the activation moment
            ActivationHelper activationHelper = new ActivationHelper(TEEClients.TALNOBEX_TEE, tauuid);
            // This moment is recorded as the first activation for TALNOBEX_TEE, together with the
            // SUID in hex, which is why doInBackground skips its own activation step when
            // performedUnblock is set.
            setPreference(activationHelper.getFirstActivationKey(), System.currentTimeMillis());
			setPreference(activationHelper.getSUIDKey(), talnobexTeeSUID.getValueOctetsAsHexString());
			} else {
			//L2 is unblocked: check whether the TA is already installed

			ExecuteCommandResult getSdResultContainer = sdtaHelper.executeCommand(
				getPayload0("GET_TA_DEFINITION", parameters),
				GetTaDefRespSecurityContainer.class,
				"Get TA Definition",
				TEEC_ERROR_ITEM_NOT_FOUND,
				TEEC_SUCCESS
			);

			// A found TA yields its encoded version widened to long; ITEM_NOT_FOUND leaves null,
			// which selects a fresh install.
			if (getSdResultContainer.getReturnName() != TEEC_ERROR_ITEM_NOT_FOUND) {
				installedTAVersion = (long) ((GetTaDefRespSecurityContainer)getSdResultContainer.getDecodedResult()).getContainerContent().getCmdRespPayload().getTrustedApplication().getEncodedVersion().getEncodedVersion().intValue();
			} else {
				installedTAVersion = null;
			}
		}

		// Optional payload: payloadRequired lets it be absent, and the store step is then skipped.
		byte[] persoKeyPayload = getPayload0("STORE_PERSO_KEY", parameters);
		if (persoKeyPayload != null) {
			if (log.isLoggable(LogLevel.INFO)) {
				log.info("Installing L2Perso key");
			}
			sdtaHelper.executeCommand(
					persoKeyPayload,
					"Store L2Perso key",
					TEEC_SUCCESS
			);
		} else {
			if (log.isLoggable(LogLevel.INFO)) {
				log.info("No L2Perso key to install");
			}
		}

		// Fresh install: an encrypted TA first gets its decryption key stored, then the install
		// command runs, and the outcome reports the bundled version.
		if (installedTAVersion == null) {
			if (isEncrypted) {
				if (log.isLoggable(LogLevel.DEBUG)) {
					log.debug("Injecting TA binary decryption key...");
				}

				sdtaHelper.executeCommand(
						getPayload0("DECRYPTED_DECRYPTION_KEY", parameters),
						"Store TA encryption key",
						TEEC_SUCCESS
				);
			}

			if (log.isLoggable(LogLevel.INFO)) {
				log.info("Installing TA...");
			}

			sdtaHelper.executeCommand(
					getPayload0("INSTALL_TA", parameters),
					"Install TA",
					TEEC_SUCCESS
			);
			if (log.isLoggable(LogLevel.DEBUG)) {
				log.debug("getting the TA version...");
			}
			// BUNDLED_TA_VERSION was stored in decimal above, so it is parsed back from that text.
			long encodedVersion = Integer.parseInt(parameters.get("BUNDLED_TA_VERSION"));
			Version v = new Version(Long.valueOf(encodedVersion).intValue());
			finalOutcome = new Outcome(TEEClients.TALNOBEX_TEE, Long.valueOf(v.getEncodedVersion().intValue()));
		} else {
			if (log.isLoggable(LogLevel.DEBUG)) {
				log.debug("getting the TA version...");
			}
			Version v = new Version(Integer.parseInt(parameters.get("BUNDLED_TA_VERSION")));

			parameters.put("INSTALLED_TA_VERSION", installedTAVersion.toString());
			String installedVersion = Utils.versionToStringLong(installedTAVersion.intValue());
			String currentVersion = Utils.versionToStringLong(v.getEncodedVersion());

			if (log.isLoggable(LogLevel.DEBUG)) {
				log.debug("TA already installed, checking if an update is needed");
				log.debug("installed TA version %s", installedVersion);
				log.debug("to be installed TA version %s", currentVersion);

            }
            // The update is skipped only when the installed version is non-zero and at least the
            // bundled one. For example, installed 5 with bundled 5 is kept, installed 5 with
            // bundled 7 is updated, and installed 0 is always updated.
            if (installedTAVersion != 0 && v.getEncodedVersion() <= installedTAVersion) {
                if (log.isLoggable(LogLevel.INFO)) {
                    log.info("the most recent version of the TA is already installed");
                }
                finalOutcome = new Outcome(TEEClients.TALNOBEX_TEE, installedTAVersion);
            } else {
				// For an encrypted TA the session is closed before the key payload is fetched, and
				// UNBLOCK_REQ_PAYLOAD is refreshed with line-wrapped Base64 for that request.
				if (isEncrypted) {
					if (log.isLoggable(LogLevel.TRACE)) {
						log.trace("closing session to SDTA before requesting the decryption key to the TAM server");
					}

					//close the current SDTA session because we're about to request an encryption key
					this.sdtaHelper.closeSessionToSDTA();

					parameters.put("UNBLOCK_REQ_PAYLOAD", Base64.encodeToString(getSdDefRespSecurityContainer.toByteArray(), Base64.DEFAULT));
					byte[] set_ta_decryption_key = getPayload0("DECRYPTED_DECRYPTION_KEY", parameters);

					if (log.isLoggable(LogLevel.TRACE)) {
						log.trace("opening session after receiving command ");
					}
					sdtaHelper.executeCommand(
							set_ta_decryption_key,
							installedTAVersion,
							"Store TA encryption key",
							TEEC_SUCCESS
					);
				}

				//update TA is required to lock precedent versions
				if (log.isLoggable(LogLevel.INFO)) {
					log.info("performing Update TA...");
				}

				// Lock runs before update; each must return success, and installedTAVersion is
				// passed with both commands.
				sdtaHelper.executeCommand(
						getPayload0("LOCK_TA", parameters),
						installedTAVersion,
						"Lock TA",
						TEEC_SUCCESS
				);

				sdtaHelper.executeCommand(
						getPayload0("UPDATE_TA", parameters),
						installedTAVersion,
						"Update TA",
						TEEC_SUCCESS
				);
				if (log.isLoggable(LogLevel.DEBUG)) {
					log.debug("TA updated and unlocked successfully");
				}

				finalOutcome = new Outcome(TEEClients.TALNOBEX_TEE, Long.valueOf(v.getEncodedVersion()));
			}
		}
        //store the TEE mode that was actually initialized
        configuration.setTeecChoice(sharedPreferences, initializedTEE.getValue());

        return finalOutcome;
    }

    /**
     * Decodes a Get SD Definition request and returns its SD UUID as line-wrapped Base64. It is
     * used for both the L1 and the L2 requests, and a decode failure becomes an OutcomeException.
     */
    private String getBase64SDUuid(byte[] l2SDDefinition) throws OutcomeException {
        final String base64SDUUID;
        try {
            byte[] get_l2_sd_definition = l2SDDefinition;
            GetSdDefReqSecurityContainer unserialize = ASN1Utils.decodeASN1(get_l2_sd_definition, GetSdDefReqSecurityContainer.class);
            byte[] sdUuid = unserialize.getContainerContent().getCmdReqPayload().getCommand().getSdUUID().getValueOctets();
            base64SDUUID = Base64.encodeToString(sdUuid, Base64.DEFAULT);
        } catch (SDKException e) {
            throw new OutcomeException(e, "unable to parse Get L1 SD Definition command request");
        }
        return base64SDUUID;
    }

    /**
     * Maps the decoded state to a known enum by adding one before comparing it with each
     * candidate's value, so a decoded 0 matches the candidate whose value is 1. A value matching
     * no candidate raises an OutcomeException wrapping IllegalArgumentException.
     */
    private static WellKnownSDLifecycleStates parseLifecycleState(SDLifecycleState lifecycleState)
			throws OutcomeException {
		Integer state = lifecycleState.getState();
		int lifecycleValue = state.intValue() + 1;

		for (WellKnownSDLifecycleStates candidate : WellKnownSDLifecycleStates.values()) {
			if (lifecycleValue == candidate.getValue()) {
				return candidate;
			}
		}

		throw new OutcomeException(new IllegalArgumentException(
				"lifecycleState contain a legal lifecycle state value"));
	}

	/**
	 * Reads the L2 SD definition, sends its raw response as PERSONALIZATION_REQ_PAYLOAD, and runs
	 * every PERSONALIZATION_DATA command returned; the outcome carries TA_VERSION_UNKNOWN because
	 * no version is read.
	 */
	private Outcome personalizeTA(Context context) throws OutcomeException {
		if (context == null) {
			throw new IllegalArgumentException("context must not be null");
		}

		if (log.isLoggable(LogLevel.INFO)) {
			log.info(configuration.getUseCase().getLifecycleOperation() + " started");
		}

		byte[] getSDDefResp;

		Map<String, String> parameters = buildMapWithPackageNameAndTaUUID(context);

		byte[] getL2SDDefinition = getPayload0("GET_L2_SD_DEFINITION", parameters);
		if (log.isLoggable(LogLevel.TRACE)) {
			log.trace("get L2 SD definition cmd from bundle:" + Base64.encodeToString(getL2SDDefinition, Base64.NO_WRAP));
		}

		if (log.isLoggable(LogLevel.DEBUG)) {
			log.debug("retrieved get L2 SD definition command from bundle, submitting to SDTA");
		}
		ExecuteCommandResult getL2SDDefinitionResult;
		try {
			// Only success is accepted here, so a missing L2 SD surfaces as an OutcomeException,
			// which is handled below.
			getL2SDDefinitionResult = sdtaHelper.executeCommand(
					getL2SDDefinition,
					GetSdDefRespSecurityContainer.class,
					"Get L2 SD Definition",
					TEEC_SUCCESS
			);
		} catch (OutcomeException e) {
			// A native ITEM_NOT_FOUND is rewritten as an IllegalStateException saying the TA was
			// not found; any other failure is rethrown unchanged.
			if (e.getCause() instanceof TEEUnavailableException) {
				TEEUnavailableException cause = ((TEEUnavailableException) e.getCause());
				if (cause.getNativeReturnCode()
						.intValue() == TEEC_ERROR_ITEM_NOT_FOUND.getValue()) {
					IllegalStateException illegalState = new IllegalStateException("The TA to personalize could not be found");
					throw new OutcomeException(illegalState, illegalState.getMessage());
				}
			}

			throw e;
		}
		GetSdDefRespSecurityContainer getSdDefRespSecurityContainer = (GetSdDefRespSecurityContainer)getL2SDDefinitionResult.getDecodedResult();
		// The personalization request carries the raw response bytes, not the decoded container.
		getSDDefResp = getL2SDDefinitionResult.getRawResult();

		parameters.put("PERSONALIZATION_REQ_PAYLOAD", Base64.encodeToString(getSDDefResp, Base64.DEFAULT));

		// The full list is requested because several commands may come back, and all of them are
		// run in order.
		this.invokePersonalizationCommands(getPayload("PERSONALIZATION_DATA", parameters));

		return new Outcome(TEEClients.TALNOBEX_TEE, Outcome.TA_VERSION_UNKNOWN);
	}

	/**
	 * Fetches one UNINSTALL_TA command and accepts both success and ITEM_NOT_FOUND, so
	 * uninstalling an absent TA also ends in a success outcome.
	 */
	private Outcome uninstallTA(Context context) throws OutcomeException {
		Map<String, String> parameters;

		if (context == null) {
			throw new IllegalArgumentException("context must not be null");
		}

		if (log.isLoggable(LogLevel.INFO)) {
			log.info(configuration.getUseCase().getLifecycleOperation() + " started");
		}

		if (log.isLoggable(LogLevel.TRACE)) {
			log.trace("retrieving uninstall TA command");
		}

		parameters = buildMapWithPackageNameAndTaUUID(context);

		byte[] uninstallCommand = getPayload0("UNINSTALL_TA", parameters);

		if (log.isLoggable(LogLevel.TRACE)) {
			log.trace("Uninstall TA command retrieved");
		}

		ExecuteCommandResult result = sdtaHelper.executeCommand(
				uninstallCommand,
				"Uninstall TA",
				TEEC_ERROR_ITEM_NOT_FOUND,
				TEEC_SUCCESS
		);

        // The raw code is mapped back to an enum only to choose which message to log.
        TeeErrors codeEnumElement = TeeErrors.fromReturnCode(result.getReturnCode());

        if (log.isLoggable(LogLevel.INFO)) {
            if (TEEC_ERROR_ITEM_NOT_FOUND.equals(codeEnumElement)) {
                    log.info("TA was already uninstalled");
            } else {
                log.info("TA uninstall successful");
            }
        }

		return new Outcome(TEEClients.TALNOBEX_TEE, Outcome.TA_VERSION_UNKNOWN);
	}

	/**
	 * Posts the outcome on the main looper to the listener for the configuration's use case, so
	 * listeners run on the UI thread; a null listener means nothing is posted.
	 */
	private void fireEvent(Context context, Outcome outcome) {
		if (context == null) {
			throw new IllegalArgumentException("context must not be null");
		}

		if (outcome == null) {
			throw new IllegalArgumentException("outcome must not be null");
		}

		switch (configuration.getUseCase()) {
			case GET_DEVICE_INFO:
				// For get-device-info a plain Outcome, such as the IOError from a missing bundle,
				// is delivered to this listener with no device info.
				if (getDeviceInfoListener != null) {
					Handler handler = new Handler(context.getMainLooper());
					final GetDeviceInfoListener currentListener = getDeviceInfoListener;
					handler.post(new Runnable() {
						@Override
						public void run() {
							currentListener.onGetDeviceInfoCompleted(
									outcome instanceof GetDeviceInfoOutcome ? ((GetDeviceInfoOutcome) outcome).getDeviceInfo() : null,
									outcome.getException());
						}
					});
				}
				break;
			case INSTALL_TA:
				if (installTAListener != null) {
					Handler handler = new Handler(context.getMainLooper());
					final InstallTAListener currentListener = installTAListener;
					handler.post(new Runnable() {
						@Override
						public void run() {
							currentListener.onInstallTACompleted(outcome);
						}
					});
				}
				break;
			case PERSONALIZE_TA:
				if (personalizeTAListener != null) {
					Handler handler = new Handler(context.getMainLooper());
					final PersonalizeTAListener currentListener = personalizeTAListener;
					handler.post(new Runnable() {
						@Override
						public void run() {
							currentListener.onPersonalizeTACompleted(outcome);
						}
					});
				}
				break;
			case UNINSTALL_TA:
				if (uninstallTAListener != null) {
					Handler handler = new Handler(context.getMainLooper());
					final UninstallTAListener currentListener = uninstallTAListener;
					handler.post(new Runnable() {
						@Override
						public void run() {
							currentListener.onUninstallTACompleted(outcome);
						}
					});
				}
				break;
            default:
                break;
		}
	}

	/**
	 * Sends each command in list order, labelled from 1; a null or empty list does nothing, and an
	 * OutcomeException from executeCommand ends the loop and propagates.
	 */
	private void invokePersonalizationCommands(List<byte[]> personalizationCommands)
			throws OutcomeException {

		if (personalizationCommands != null && personalizationCommands.size() > 0) {
			if (log.isLoggable(LogLevel.DEBUG)) {
				log.debug("%d commands to execute", personalizationCommands.size());
			}
			int i = 1;
			for (byte[] perso_cmd : personalizationCommands) {
				if (log.isLoggable(LogLevel.INFO)) {
					log.info("Executing command %d received from TAM Server; submitting to SDTA", i);
				}

				sdtaHelper.executeCommand(
						perso_cmd,
						"Store perso data " + i,
						TEEC_SUCCESS
				);
				i++;
			}
		}
	}

	/**
	 * Looks the name up among the raw resources of the app's own package; Android returns 0 when
	 * none matches.
	 */
	private Integer getAuthBlobResourceIDFromString(Context context, String tauuid){
		String resourceName = tauuid;
		return context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
	}

	/**
	 * Returns only the first element of the payload list, or null when the list is null or empty,
	 * which getPayload allows only for optional payloads.
	 */
	private byte[] getPayload0(String payloadId, Map<String, String> parameters)
			throws OutcomeException {
		List<byte[]> payload = getPayload(payloadId, parameters);

		if (payload != null && payload.size() >= 1) {
			return payload.get(0);
		}

		return null;
	}

	/**
	 * Asks each TAManager in list order and stops at the first non-null list. An exception from
	 * any manager ends the search at once, without trying the next one.
	 */
	private List<byte[]> getPayload(String payloadId, Map<String, String> parameters)
			throws OutcomeException {
		if (payloadId == null || payloadId.trim().isEmpty()) {
			throw new IllegalArgumentException("payloadId must be a non empty string");
		}

		if (parameters == null) {
			throw new IllegalArgumentException("parameters must not be null");
		}

		List<byte[]> result = null;

		if (log.isLoggable(LogLevel.DEBUG)) {
			log.debug("requesting \'%s\' from TAManagers with parameters %s", payloadId, parameters.toString());
		}

		for (TAManager singleTaManager : taManagers) {

			try {

                if(log.isLoggable(LogLevel.DEBUG)) {
                    log.debug("requesting %s from %s", payloadId, singleTaManager.getClass().getName());
                }

                result = singleTaManager.getPayload(payloadId, parameters);

                // A null result defers to the next manager, while an empty list counts as an
                // answer and ends the search.
                if (result == null) {
                    log.trace("%s did not provide a payload for %s, moving on to the next implementation, if present",
                            singleTaManager.getClass().getName(), payloadId);
                } else {
                    if (log.isLoggable(LogLevel.TRACE)) {
                        log.trace("%s returned the following payload(s) for payloadId %s",
                                singleTaManager.getClass().getName(), payloadId);
                        for (int i=0; i<result.size(); i++) {
                            if (result.get(i) != null) {
                                log.trace("element %d: %d bytes", i, result.get(i).length);
                            } else {
                                log.trace("element %d is null", i);

                            }
                        }
                    }
                    break; // do not look for a new ta payload implementation, this one returned one successfully
                }

			} catch (Exception e) {
                String errorMessage = String.format("Exception thrown when requesting %s from TAManager implementation %s.", payloadId, singleTaManager.getClass().getName());
                log.error(errorMessage);
                log.logException(e, LogLevel.ERROR);
                throw new OutcomeException(e, errorMessage, installedTAVersion);
            }
        }

		// A null or empty result is fatal unless payloadRequired marks the payload as optional, in
		// which case the null or empty list is returned.
		if (result == null || result.isEmpty()) {
            if (payloadRequired(payloadId)) {
                String errorMessage = String.format("Fatal: None of the available TAManager implementations provided the payload %s", payloadId);
                log.error(errorMessage);
                SDKException sdkException = new SDKException(errorMessage, new UnsupportedOperationException(errorMessage));
                throw new OutcomeException(sdkException, errorMessage);
          }
		}

		return result;
	}

    private boolean payloadRequired(String payloadID) {
        //the encrypted decryption key and the perso key are optional payloads
        if ("ENCRYPTED_DECRYPTION_KEY".equals(payloadID) || "STORE_PERSO_KEY".equals(payloadID)) {
            return false;
        }
        return true; //for any TMFCommand that does not regard decryption or perso, the payload is required
    }

    /**
     * Builds the base parameter map: TA_UUID is the hex identifier decoded to bytes and re-encoded
     * as line-wrapped Base64, and it is left out when there is no identifier.
     */
    private Map<String, String> buildMapWithPackageNameAndTaUUID(Context context) {
		Map<String, String> result = new HashMap<String, String>();

		if (tauuid != null) {
			result.put(
					"TA_UUID",
					Base64.encodeToString(HexUtils.toByteArray(tauuid), Base64.DEFAULT));
		}

		result.put("APP_PACKAGE_NAME", context.getPackageName());

		return result;
	}


	/**
	 * Reads a whole raw resource into memory and closes the stream in every case; a read failure
	 * becomes an OutcomeException wrapping an SDKException.
	 */
	private byte[] getByteArrayResource(Context context, int resourceId, String resourceName) throws OutcomeException {
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().openRawResource(resourceId);
			return IOUtils.inputStreamToByteArray(inputStream);
		} catch (IOException e) {
			log.error("error getting %s from THPAgent: %s", resourceName, e.getMessage());
			SDKException sdkException = new SDKException("unable to load native binaries from THPAgent");
			throw new OutcomeException(sdkException, sdkException.getMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					//swallow this
				}
			}
		}
	}

	/**
	 * Loads or switches the TEE client and updates the static initializedTEE. When FALLBACK was
	 * requested and TEE loading or SDTA setup fails, it falls back to software protection, and it
	 * throws when no client remains.
	 */
	private void initializeTEE(Context context, TEEMode requestedTEE, String nativeLibraryDir, String filesDir) throws OutcomeException {
		if (log.isLoggable(LogLevel.TRACE)) {
			log.trace("loading sdta from res/raw");
		}

		// Load sdta
		byte[] sdtaLibrary = null;
		byte[] ltaLibrary = null;
		byte[] mwgetatLibrary = null;
		// The native binaries are read only for modes that may end up in Talnobex TEE. For SWP
		// they stay null and setupSDTA is never reached.
		if (requestedTEE == TEE || requestedTEE == FALLBACK){

			sdtaLibrary = getByteArrayResource(context, R.raw.sdta, "sdta");

			// Load lta
			ltaLibrary = getByteArrayResource(context, R.raw.lta, "lta");

			// Load mwgetat
			mwgetatLibrary = getByteArrayResource(context, R.raw.mwgetat, "mwgetat");

		}

		if (log.isLoggable(LogLevel.DEBUG)) {
			log.debug(String.format("TEE choice: %s", requestedTEE.name()));
		}


		//switching from Talnobex TEE to SWP uses the fallback call
		if (initializedTEE.equals(TEEClients.TALNOBEX_TEE) && requestedTEE == SWP) {
			if (log.isLoggable(LogLevel.TRACE)) {
				log.trace("calling Teec.fallback()...");
			}
            initializedTEE = TEEClients.getTEEClientFromCode(Teec.fallback());
        } else {
			if (log.isLoggable(LogLevel.TRACE)) {
				log.trace("calling Teec.loadTeec(%d, %s, %s)", requestedTEE.getValue(), nativeLibraryDir, filesDir);
			}
			// The native code is mapped to a TEEClients value; NO_TEE_CLIENT_USED means loading
			// failed.
			initializedTEE = TEEClients.getTEEClientFromCode(Teec.loadTeec(
					requestedTEE.getValue(),
					nativeLibraryDir,
					filesDir
			));
		}

		//if user specified FALLBACK as TEE mode, we can assume the app will run in Software Protection Mode if all else fails.

		if (NO_TEE_CLIENT_USED == initializedTEE) {
			// Only FALLBACK gets a second try through Teec.fallback; other modes go on to the
			// exception below.
			if (requestedTEE == FALLBACK) {
				initializedTEE = TEEClients.getTEEClientFromCode(Teec.fallback());

				if (initializedTEE == TEEClients.WHITEBOX) {
					log.warn("unable to initialize the TEE in TEE Mode. SWP fallback successful");
				}
			} else {
				log.error(String.format("Unable to initialize the TEE in %s mode", requestedTEE.name()));
			}
		} else {
			if (log.isLoggable(LogLevel.DEBUG)) {
				log.debug("TEE initialized successfully in " + initializedTEE.getInternalName() + " mode");
			}
		}

        if (NO_TEE_CLIENT_USED == initializedTEE) {
			log.error("unable to initialize the TEE");
			TEEUnavailableException teeUnavailableException = new TEEUnavailableException("unable to initialize the TEE", TEE_INIT_FAILED);
			throw new OutcomeException(teeUnavailableException, "unable to initialize the TEE");
		}

		// SDTA setup runs only when the TALNOBEX_TEE client was loaded, and it uses the binaries
		// read above.
		if (TALNOBEX_TEE.equals(initializedTEE)) {
			try {
				setupSDTA(context, ltaLibrary, sdtaLibrary, mwgetatLibrary);
				if (log.isLoggable(LogLevel.DEBUG)) {
					log.debug("SDTA successfully initialized");
				}
			} catch(OutcomeException e) {
			log.error("unable to initialize the OTA subsystem:" + e.getMessage());

				//in case of failure, perform SWP fallback
				if (requestedTEE == FALLBACK) {
					initializedTEE = TEEClients.getTEEClientFromCode(Teec.fallback());
					if (initializedTEE.equals(NO_TEE_CLIENT_USED)) {
						// if fallback also fails, throw original exception
						log.error("Error while initializing the OTA subsystem. Fallback to SWP failed");
						throw e;
					} else {
						log.warn("Error while initializing the OTA subsystem. Fallback to SWP successful");
					}
				} else {
					// if not fallback, throw original exception
					throw e;
				}
			}
		}
	}

	/**
	 * Installs the SDTA and initializes it, first without an AuthToken and then, if needed, with
	 * tokens fetched through getPayload. It closes the SDTA session at the end and wraps TEE
	 * failures in OutcomeException.
	 */
	private void setupSDTA(Context context, byte[] ltaLibrary, byte[] sdtaLibrary, byte[] mwgetatLibrary) throws OutcomeException {
		if (initializedTEE == TALNOBEX_TEE) {

			final LTA lta;

			try {
				lta = new LTA(ltaLibrary, sdtaLibrary, log);

				if (log.isLoggable(LogLevel.TRACE)) {
					log.trace("Installing SDTA and checking device key");
				}
				LTA.LTAResult ltaResult = lta.installSDTAAndCheckDeviceKey();

				MWgetAT mwgetAT = null;
				// START_MIDDLEWARE means no device key was found; the middleware runs only during
				// the init attempt without a token and is stopped before any token is fetched.
				if (LTA.LTAResult.START_MIDDLEWARE.equals(ltaResult)) {
					log.warn("device key not found. Starting Middleware");
					mwgetAT = new MWgetAT(mwgetatLibrary, log);
					mwgetAT.start();
					if (log.isLoggable(LogLevel.TRACE)) {
						log.trace("Middleware started");
					}
				}

				if (log.isLoggable(LogLevel.TRACE)) {
					log.trace("Initializing SDTA. No AuthToken passed");
				}

				SDTAHelper.SDTAInitResult sdtaInitResult = null;
				try {
					// A null token asks for init without an AuthToken; an exception is treated
					// like INIT_GET_AT, which leads to token retrieval.
					sdtaInitResult = sdtaHelper.sendInitCommand(null);
				} catch (TEEUnavailableException e) {
					// If the SDTA initialisation without a token fails, move to acquire a token
					log.warn("initializing SDTA without the token returned an exception (%s). " +
							"Trying initialization with external AuthToken", e.getMessage());
					sdtaInitResult = SDTAHelper.SDTAInitResult.INIT_GET_AT;
				}

				if (mwgetAT != null && mwgetAT.isStarted()) {
					mwgetAT.stop();
				}

				// Any result other than INIT_GET_AT ends setup here without fetching tokens.
				if (SDTAHelper.SDTAInitResult.INIT_GET_AT.equals(sdtaInitResult)) {
					log.warn("AuthToken not found. collecting necessary device information to perform online retrieval");

					// Safe to call here because initializedTEE is already TALNOBEX_TEE, so
					// getDeviceInfo queries the SDTA and does not just return an error.
					GetDeviceInfoOutcome getDeviceInfoOutcome = getDeviceInfo(context);

					if (getDeviceInfoOutcome.getException() != null) {
						log.error("Unable to get device information");
						throw new OutcomeException(getDeviceInfoOutcome.getException(),
								"Error device information. Remote AuthToken retrieval cannot continue");
					}

					Map<String, String> parameters = buildMapWithPackageNameAndTaUUID(context);
					// The device id from the device info is hex; it is converted to bytes and sent
					// as Base64 without line breaks.
					parameters.put("DEVICE_SUID", Base64.encodeToString(
							HexUtils.toByteArray(getDeviceInfoOutcome.getDeviceInfo().getDeviceId()),
							Base64.NO_WRAP
					));

					parameters.put("KINIBI_VERSION", getDeviceInfoOutcome.getDeviceInfo().getTrustedOSVersion());

					// GET_AUTHTOKEN is required, so an absent payload throws before the loop; the
					// loop tries the tokens in order and stops at the first INIT_OK.
					List<byte[]> payloads = getPayload("GET_AUTHTOKEN", parameters);
					if (log.isLoggable(LogLevel.TRACE)) {
						log.trace("Received %d authtokens", payloads.size());
					}

					boolean initialized = false;
					for (int i = 0; i < payloads.size(); i++) {
						try {
							if (log.isLoggable(LogLevel.TRACE)) {
								log.trace("trying to initialize SDTA with authtoken %d", i);
							}
							if (SDTAHelper.SDTAInitResult.INIT_OK.equals(sdtaHelper.sendInitCommand(payloads.get(i)))) {
								if (log.isLoggable(LogLevel.TRACE)) {
									log.trace("SDTA initialization suceeded with authtoken %d", i);
								}
								initialized = true;
								break;
							}
						} catch (TEEUnavailableException e) {
							// try the next authtoken
						}
						if (log.isLoggable(LogLevel.TRACE)) {
							log.trace("SDTA initialization failed with authtoken %d, moving to the next, if present", i);
						}
					}
					// If every token gave a result other than INIT_OK or threw, initialized stays
					// false, and the TEEUnavailableException raised here is wrapped by the catch
					// below.
					if (!initialized) {
						throw new TEEUnavailableException("Unable to initialize SDTA with external authtoken(s)");
					} else if (log.isLoggable(LogLevel.DEBUG)) {
						log.debug("SDTA initialized successfully with the externally-provided AuthToken(s)");
					}
				}

				if (log.isLoggable(LogLevel.DEBUG)) {
					log.debug("SDTA successfully initialized");
				}
			} catch (TEEUnavailableException e) {
				throw new OutcomeException(e, e.getMessage());
			}
			finally {
				// No session is left open after setup, whether initialization succeeded or failed.
				if (this.sdtaHelper != null && this.sdtaHelper.isOpen()) {
					this.sdtaHelper.closeSessionToSDTA();
				}
			}
		}
	}

	/**
	 * Queries the TEE definition through the SDTA only in TALNOBEX_TEE mode. In any other mode,
	 * and on any failure, it returns an outcome carrying the error instead of throwing, and it
	 * unwraps an OutcomeException to its cause.
	 */
	private GetDeviceInfoOutcome getDeviceInfo(Context context) {
		Map<String, String> executeCommandParameters = new HashMap<String, String>();
		executeCommandParameters.put("APP_PACKAGE_NAME", context.getPackageName());

		if (initializedTEE == TALNOBEX_TEE) {
		try {
            byte[] getTEEDefinition = getPayload0("GET_TEE_DEFINITION", executeCommandParameters);
            ExecuteCommandResult getTEEDeviceInfoResult = sdtaHelper.executeCommand(
					getTEEDefinition,
                    GetTeeDefRespSecurityContainer.class,
					"Get TEE Definition",
					TEEC_SUCCESS
			);

            GetTeeDefRespSecurityContainer getTeeDefRespSecurityContainer = (GetTeeDefRespSecurityContainer) getTEEDeviceInfoResult.getDecodedResult();

            DefaultDeviceInfo getDeviceInfoResponse = new DefaultDeviceInfo(
                    getTeeDefRespSecurityContainer.getContainerContent().getResponsePayload().getResponse());
            return new GetDeviceInfoOutcome(getDeviceInfoResponse);
        } catch (Exception e) {
			return e instanceof OutcomeException ? new GetDeviceInfoOutcome(e.getCause()) : new GetDeviceInfoOutcome(e);
		}
        }

        return new GetDeviceInfoOutcome(new TEEUnavailableException("TEE is not initialized in Talnobex TEE mode"));
	}

	/**
	 * Resets the shared client, so the next task loads the TEE again instead of reusing the
	 * previous client.
	 */
	static void clearInitializedTEE() {
		initializedTEE = NO_TEE_CLIENT_USED;
	}

	/**
	 * Replaces the helper created by the constructor; the methods read the field directly, so the
	 * replacement takes effect only if made before the task runs.
	 */
	void setSDTAHelper(SDTAHelper sdtaHelper) {
		this.sdtaHelper = sdtaHelper;
	}

	/**
	 * Runs on the main thread. It delivers the result only when doInBackground returned before
	 * firing, as on the early IOError and unexpected-null paths, and it does nothing if the
	 * context has been cleared.
	 */
	@Override
	protected void onPostExecute(Outcome result) {
		super.onPostExecute(result);
		if (!eventFired) {
			Context context = this.context.get();
			if (context != null) {
				fireEvent(context, result);
			}
		}
	}


}
