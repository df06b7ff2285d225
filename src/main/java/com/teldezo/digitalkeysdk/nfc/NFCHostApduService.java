/*
 * Answers the APDUs a reader sends over Android host card emulation, checking login, network and
 * secure-storage state before dispatching each command by its instruction. processCommandApdu
 * gates on the TEE storage: it starts a quick asynchronous init through initTee and answers the
 * first command from a key cached in preferences while that runs. It then logs every command and
 * reply to a content-provider table. Chained GENERAL_COMMAND APDUs are collected in commandChain
 * and handed as one byte array to IauCommandParser, whose command runs on the shared executors.
 * Replies over 254 bytes are split with splitData, stored in IauTempData and released one piece
 * per GET_RESPONSE.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.ContentValues;
import android.net.Uri;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.Gson;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.tee.DigitalKeyInfo;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.APDUException;
import com.welvara.digitalkey.securestorage.usim.cardlib.CommandApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.SW;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.TimeLogger;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.teldezo.digitalkeysdk.OfflineMananger;
import com.teldezo.digitalkeysdk.db.SdkDBColumns;
import com.teldezo.digitalkeysdk.evnet.DkRegistMessage;
import com.teldezo.digitalkeysdk.evnet.NFCMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.nfc.requests.RequestRandomNumber;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.cn.brarora.digitalcarkey.network.NetworkUtils;
import com.welvara.digitalkey.securestorage.usim.SimUtils;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class NFCHostApduService extends HostApduService {
    private final String TAG = "MyHostApduService";
    VehicleProtocolHelper protocolHelper;
    private NewTeeStorage teeStorage;
    private SDKDatabaseHolder dataStorage;

    /**
     * Ten pooled threads named NFCHostApduService-N serve the asynchronous work of parsed
     * commands; listeningExecutorService below wraps this same pool, so the shutdown in onDestroy
     * stops both.
     */
    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder()
            .setNameFormat("NFCHostApduService-%d").build());

    ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        protocolHelper = VehicleProtocolHelper.getInstance();
        teeStorage = NewTeeStorage.getInstance();
        dataStorage = SDKDatabaseHolder.getInstance();
        // Opens the shared database with this service as context before any command arrives.
        SDKDatabaseHolder.getInstance().openDatabase(this);
    }

    /**
     * Ready when onCreate has set up the helper and the storages.
     */
    private boolean init() {
        return protocolHelper != null && teeStorage != null && dataStorage != null;
    }

    /**
     * Online the key is always available. Offline each use is counted in the offline-mode
     * counter; no limit on it is known, so the key stays available.
     */
    private boolean isAvailableDigitalKeyOnOfflineMode() {
        OfflineMananger offlineMananger = OfflineMananger.getInstance();
        if (offlineMananger.isOfflineMode(this)) {
            offlineMananger.addOfflineModeCounter();
            Log.d(TAG, "offline mode : " + offlineMananger.getOfflineModeCounter());
        }
        return true;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Stops new tasks on the pool shared with listeningExecutorService; tasks already
        // submitted still run, as ExecutorService.shutdown does not cancel them.
        executorService.shutdown();
        super.onDestroy();
    }

    /**
     * Cuts a response into pieces of at most 254 bytes, in order; only the last can be shorter.
     */
    private ArrayList<byte[]> splitData(byte[] target) {
        ArrayList<byte[]> pieces = new ArrayList<>();
        // For 600 bytes the offsets are 0, 254 and 508, giving pieces of 254, 254 and 92 bytes; an
        // empty array gives an empty list.
        for (int offset = 0; offset < target.length; offset += 254) {
            pieces.add(ByteUtils.copyOfRange(target, offset, Math.min(target.length, offset + 254)));
        }
        return pieces;
    }

    /**
     * Collects GENERAL_COMMAND APDUs with P1 00 until one with P1 01 closes the chain; it is
     * emptied on SELECT_AID and after a chain is assembled.
     */
    private ArrayList<CommandApdu> commandChain = new ArrayList<>();
    /**
     * True from the moment a quick TEE init is started until its success callback runs; while it
     * is set, initTee is not called again and each command first waits 200 ms.
     */
    boolean initWait = false;

    TimeLogger timeLogger = new TimeLogger();

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        timeLogger.stamp("process start");
        String phoneNumber = SimUtils.getPhoneNumber(this);

        ResponseApdu response = null;

        Log.d(TAG, "MyHostApduService.processCommandApdu : " + HexStringConverter.hexToString(commandApdu));

        // Without the helper and storages from onCreate, every command gets the not-found status.
        if (!init()) {
            timeLogger.stamp("process end(not init)");
            return new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW()).toAPDU();
        }

        // When the TEE is not yet quickly initialised, initTee starts that in the background and
        // returns false. Outside registration mode the first command is then answered at once from
        // the key JSON cached under tempMainKey, after the registration, login and lock checks; in
        // registration mode control falls through to the checks below.
        if (!initWait && !initTee()) {
            initWait = true;
            String registedData = PreferenceManager.getDefaultSharedPreferences(this).getString("tempMainKey", "");
            Gson gson = new Gson();
            if (!protocolHelper.isRegistrationMode()) {
                if (TextUtils.isEmpty(registedData)) {
                    SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.ERROR_NOT_REGISTED));
                    return new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW()).toAPDU();
                } else if (!DigitalKeySdkManager.getInstance().isLoggedIn(getApplication().getApplicationContext())) {
                    SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.ERROR_NOT_LOGGED_IN));
                    return new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW()).toAPDU();
                } else if (teeStorage.getStatus() == NewTeeStorage.StorageStatus.LOCKED) {
                    SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.ERROR_NOT_REGISTED));
                    return new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW()).toAPDU();
                } else {
                    DigitalKeyInfo temp = gson.fromJson(registedData, DigitalKeyInfo.class);
                    timeLogger.stamp("TEE init return rsponse");
                    // The last argument is 1 in card registration mode and 0 otherwise, the same
                    // flag passed at every other RequestRandomNumber.create call.
                    return RequestRandomNumber.create(temp, phoneNumber, protocolHelper.isCardRegistrationMode() ? (byte) 1 : (byte) 0).toAPDU();
                }
            }
        } else if (initWait) {
            try {
                Log.d("TEST", "sleep!!!!");
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Log.e(TAG, e.toString());
                Thread.currentThread().interrupt();
            }
        }
        // These two checks answer not-found and post ERROR_NOT_REGISTED, for a locked store or one
        // that is not personalised.
        if (teeStorage.getStatus() == NewTeeStorage.StorageStatus.LOCKED) {
            timeLogger.stamp("process end(LOCKED)");
            SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.ERROR_NOT_REGISTED));
            return new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW()).toAPDU();
        }
        if (!teeStorage.isPersonalized(getApplicationContext())) {
            timeLogger.stamp("process end(not personalized)");
            SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.ERROR_NOT_REGISTED));
            return new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW()).toAPDU();
        }

        // A failure to open is only logged; the command is still parsed and dispatched below.
        if (!teeStorage.isOpend()) {
            try {
                teeStorage.open(this);
            } catch (SecureStorageException e) {
                Log.e(TAG, e.toString());
            }
        }

        try {
            CommandApdu commandApduObj = new CommandApdu(commandApdu);
            WellKnownCommand wellKnownCommand = WellKnownCommand.find(commandApduObj.getCmd());
            Log.d(TAG, "wellKnownCommand  is null? " + (wellKnownCommand == null));

            //save log data
            Uri uri = Uri.parse(SdkDBColumns.CONTENT_URI.toString() + "/TBL_LOG_DATA_NFC");
            ContentValues cv = new ContentValues();
            cv.put("time_stamp", System.currentTimeMillis());
            cv.put("type", 1);
            cv.put("ins", wellKnownCommand != null ? wellKnownCommand.getDescription() : "unknown");
            cv.put("raw_data", HexStringConverter.hexToString(commandApdu));
            getApplicationContext().getContentResolver().insert(uri, cv);

            if (wellKnownCommand == null) {
                Log.d(TAG, "unKnownCommand");
                response = new ResponseApdu(WellKnownSW.ERROR_INSTRUCTION_CODE_NOT_SUPPORTED.getSW());
            } else {
                Log.d(TAG, "command : " + wellKnownCommand.toString() + " : "+ wellKnownCommand.getDescription());
                switch (wellKnownCommand) {
                    case SELECT_AID:
                        // Dropping pieces left from an earlier session keeps them out of the next
                        // chain. The checks then run in order: login, offline availability, then
                        // airplane mode or disabled mobile data; the first that fails answers
                        // not-found and posts its own error event.
                        commandChain.clear();

                        if (!DigitalKeySdkManager.getInstance().isLoggedIn(getApplication().getApplicationContext())) {
                            SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.ERROR_NOT_LOGGED_IN));
                            return new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW()).toAPDU();
                        } else if (!isAvailableDigitalKeyOnOfflineMode()) {
                            SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.ERROR_UNAVAILABLE_IN_OFFLINE_MODE));
                            return new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW()).toAPDU();
                        } else if (NetworkUtils.isAirplaneModeOn(this) || !NetworkUtils.mobileDataEnabled(this)) {
                            SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.ERROR_MOBILE_NETWORK_NOT_AVAILABLE));
                            return new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW()).toAPDU();
                        }
                        SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.SELECT_AID));
                        // In registration mode the random-number request carries no key. Otherwise
                        // the main key is used if issued; failing that, an issued non-main key
                        // yields ERROR_MAIN_VEHICLE_NOT_SELECTED and no issued key at all yields
                        // ERROR_NOT_REGISTED.
                        if (protocolHelper.isRegistrationMode()) {
                            response = RequestRandomNumber.create(null, phoneNumber, protocolHelper.isCardRegistrationMode() ? (byte) 1 : (byte) 0);
                        } else {
                            if (teeStorage.getMainDigitalKey() != null && teeStorage.getMainDigitalKey().isIssued()) {
                                response = RequestRandomNumber.create(teeStorage.getMainDigitalKey(), phoneNumber, protocolHelper.isCardRegistrationMode() ? (byte) 1 : (byte) 0);
                            } else if (teeStorage.getDigitalKey() != null && teeStorage.getDigitalKey().length != 0) {
                                boolean hasIssuedKey = false;
                                if (teeStorage.getDigitalKey() != null)
                                    for (DigitalKeyInfo digitalKeyInfo : teeStorage.getDigitalKey()) {
                                        if (digitalKeyInfo.isIssued()) {
                                            hasIssuedKey = true;
                                            break;
                                        }
                                    }
                                if (hasIssuedKey) {
                                    SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.ERROR_MAIN_VEHICLE_NOT_SELECTED));
                                    response = new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW());
                                } else {
                                    SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.ERROR_NOT_REGISTED));
                                    response = new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW());
                                }
                            } else {
                                SDKEventBus.getDefault().post(new NFCMessage(this, NFCMessage.Event.ERROR_NOT_REGISTED));
                                response = new ResponseApdu(WellKnownSW.ERROR_FILE_OR_APPLICATION_NOT_FOUND.getSW());
                            }
                        }
                        break;
                    case GENERAL_COMMAND:
                        byte p1 = commandApduObj.getP1();
                        byte p2 = commandApduObj.getP2();


                        // P1 00, P2 00 marks a middle piece: it is stored and acknowledged with
                        // success and no data.
                        if (p1 == 0x00 && p2 == 0x00) {
                            commandChain.add(commandApduObj);
                            response = new ResponseApdu(WellKnownSW.SUCCESS.getSW());
                        } else if (p1 == 0x01 && p2 == 0x00) {
                            commandChain.add(commandApduObj);

                            // The raw lengths include each header, so this capacity is at least
                            // the joined size.
                            int totalSize = 0;
                            for (CommandApdu apdu : commandChain) {
                                totalSize += apdu.getRawData().length;
                            }

                            ByteArrayOutputStream baos = new ByteArrayOutputStream(totalSize);

                            for (CommandApdu apdu : commandChain) {
                                baos.write(apdu.getData(), 0, apdu.getData().length);
                            }
                            byte[] total = baos.toByteArray();
                            Log.d(TAG, "===============>HCE Command");

                            IauCommand cmd = IauCommandParser.parse(this, NewTeeStorage.getInstance(), listeningExecutorService, executorService, total);
                            // A null or unknown command answers incorrect-parameters-in-data; an
                            // a1 command also posts DK_REG_START before it is processed.
                            if (cmd == null || cmd.getType() == IauCommandType.unknown) {
                                response = new ResponseApdu(WellKnownSW.ERROR_INCORRECT_PARAMETERS_IN_DATA.getSW());
                            } else {
                                if (cmd.getType() == IauCommandType.a1) {
                                    SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_START));
                                }
                                response = cmd.process();
                            }
                            // If parsing or processing throws, this line is skipped and the catch
                            // below answers; the stored pieces then stay until the next
                            // SELECT_AID.
                            commandChain.clear();
                        } else {
                            response = new ResponseApdu(WellKnownSW.ERROR_INCORRECT_PARAMETERS.getSW());
                        }
                        break;
                    case GET_RESPONSE:
                        Log.d(TAG, "===============>HCE GET_RESPONSE : " + HexStringConverter.hexToString(commandApdu));

                        IauTempData instance = IauTempData.getInstance();
                        // With no reply queued, response stays null and the method returns null.
                        if (instance.responseData != null) {
                            // Every piece except the last goes out with status 61xx, where xx is
                            // the length of the next piece. With three pieces, indexes 1 and
                            // 2 remain after the first reply. Index 1 answers with 61xx and index
                            // 2 with 9000.
                            if (instance.responseDataIndex < instance.responseData.size() - 1) {
                                SW sw = new SW((byte) (0x61), (byte) (instance.responseData.get(instance.responseDataIndex + 1).length));
                                response = new ResponseApdu(sw, instance.responseData.get(instance.responseDataIndex++));
                            } else if (instance.responseDataIndex == instance.responseData.size() - 1) {
                                SW sw = WellKnownSW.SUCCESS.getSW();

                                response = new ResponseApdu(sw, instance.responseData.get(instance.responseDataIndex++));

                                instance.responseData = null;
                                instance.responseDataIndex = -1;
                            } else {
                                Log.wtf("TEST", "NO!!!!!!!!!!!!!!!!!!!!!!!!!");
                            }
                        }
                        break;
                    default:
                        response = new ResponseApdu(WellKnownSW.ERROR_INSTRUCTION_CODE_NOT_SUPPORTED.getSW());
                        break;
                }
            }
        } catch (APDUException e) {
            Log.e(TAG, "", e);
            response = new ResponseApdu(e.sw);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            response = new ResponseApdu(WellKnownSW.ERROR_NO_PRECISE_DIAGNOSIS.getSW());
        }

        // A null return tells the host card emulation framework that no reply is sent now; a
        // command whose process returns null, or a GET_RESPONSE with nothing queued, ends here.
        if (response == null) {
            return null;
        }

        // A reply over 254 bytes always splits into at least two pieces, so index 1 exists: the
        // first piece goes out with 61 and the length of the second, and the rest wait in
        // IauTempData for GET_RESPONSE. For 600 bytes the first reply holds 254 bytes with 61 FE,
        // the next 254 bytes with 61 5C, and the last 92 bytes with success.
        if (response.getResponseData().length > 254) {
            IauTempData instance = IauTempData.getInstance();
            instance.responseDataIndex = 0;
            instance.responseData = splitData(response.getResponseData());
            Log.d(TAG, "!!!!! len : " + instance.responseData.get(instance.responseDataIndex + 1).length);


            SW sw = new SW((byte) (0x61), (byte) (instance.responseData.get(instance.responseDataIndex + 1).length));
            response = new ResponseApdu(sw, instance.responseData.get(instance.responseDataIndex));

            // Each later piece is at most 254 bytes, so GET_RESPONSE replies never enter this
            // branch again.
            instance.responseDataIndex++;
        }
        //save log data
        Uri uri = Uri.parse(SdkDBColumns.CONTENT_URI.toString() + "/TBL_LOG_DATA_NFC");
        ContentValues cv = new ContentValues();
        cv.put("time_stamp", System.currentTimeMillis());
        cv.put("type", 2);
        cv.put("ins", "");
        cv.put("raw_data", HexStringConverter.hexToString(response.toAPDU()));
        getApplicationContext().getContentResolver().insert(uri, cv);

        Log.d(TAG, "===============>HCE Response : " + HexStringConverter.hexToString(response.toAPDU()));

        timeLogger.stamp("process end");
        return response.toAPDU();
    }

    /**
     * Returns true only once the storage reports a finished quick init. Otherwise it starts one
     * with a callback and returns false; success clears initWait, while failure is only logged and
     * leaves initWait set, so later commands keep waiting 200 ms. Any exception while starting
     * also returns false.
     */
    private boolean initTee() {
        try {
            if (!teeStorage.isInitQuickly()) {
                timeLogger.stamp("TEE init start");

                teeStorage.initQuickly(NFCHostApduService.this, new NewTeeStorage.SecureStorageCallback() {
                    @Override
                    public void onSuccess() {
                        initWait = false;
                        timeLogger.stamp("TEE init end");
                    }

                    @Override
                    public void onFailure(SecureStorageException e) {
                        Log.e(TAG, e.toString());
                    }
                });
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    @Override
    public void onDeactivated(int reason) {
        Log.d(TAG, "onDeactivated() " + reason);
        SDKEventBus.getDefault().post(new NFCMessage(getApplicationContext(), NFCMessage.Event.DETACHED));
        SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.NFC_DETACHED));

        try {
            if (teeStorage.isOpend()) {
                teeStorage.close();
            }
        } catch (SecureStorageException e) {
            Log.e(TAG, e.toString());
        }
    }
}
