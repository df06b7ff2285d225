/*
 * Handles the vehicle's auth result command and builds the reply. Every result is first posted as
 * an AUTH_RESULT NFCMessage; SUCC then stores and syncs the vehicle status and answers _2f with
 * status 0, SYNC asks for an RTC check and answers _28 with the token id, and other results are
 * switched on the message code. RTC_FAIL starts a background server time lookup whose outcome
 * reaches AskStatus through the IauTempData singleton, and answers _2f with status 1 at once. The
 * remaining failure codes only post events or nothing and return null.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.Context;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.evnet.CardKeyRegisteMessage;
import com.teldezo.digitalkeysdk.evnet.NFCMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.storage.VehicleStatus;
import com.teldezo.digitalkeysdk.utils.EffectUtil;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.teldezo.digitalkeysdk.utils.SDKUtils;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 차량 auth result command 처리
 */
public class AuthResult extends IauCommand {

    /**
     * Set only on a SUCC result, from the command data; it is the raw input of the VehicleStatus
     * built there.
     */
    byte[] rawVehicleStatus;

    public AuthResult(Context context, NewTeeStorage storage, ListeningExecutorService listeningExecutorService, ScheduledExecutorService scheduledExecutorService, byte[] data) {
        super(context, storage, listeningExecutorService, scheduledExecutorService, data);
    }

    @Override
    public ResponseApdu process() {
        IauTempData iauTempData = IauTempData.getInstance();
        ResponseApdu responseApdu = null;

        // Posted before branching, so listeners see every result and message, failures included,
        // together with whether card registration mode is on.
        SDKEventBus.getDefault().post(new NFCMessage(context, NFCMessage.Event.AUTH_RESULT, getResult(), getMsg(), VehicleProtocolHelper.getInstance().isCardRegistrationMode()));
        if(getResult() == IauResult.SUCC) {
            rawVehicleStatus = ByteUtils.copyByteArray(getData(), 0, 32);
            VehicleStatus vehicleStatus = new VehicleStatus(VehicleStatus.EventType.NFC_LOCK, System.currentTimeMillis(), rawVehicleStatus, null);
            // An invalid status is neither stored nor synced, but the success is still answered.
            if(vehicleStatus.isValid()) {
                // Card registration is reported as successful only here, for a valid status; the
                // failure report is in the default case below.
                if (VehicleProtocolHelper.getInstance().isCardRegistrationMode()) {
                    SDKEventBus.getDefault().post(new CardKeyRegisteMessage(CardKeyRegisteMessage.Event.CARDKEY_REGISTER_RSPS, true));
                }

                // The main digital key's uid is the lookup key. When no vehicle matches, nothing
                // is updated, yet VEHICLE_STATUS_CHANGED is still posted and the sync below is
                // still sent, both with a null vehicle.
                String tokenId = storage.getMainDigitalKey().getUid();
                VehicleInfo vehicle = VehicleController.getInstance().getVehicleInfo(tokenId);
                if(vehicle != null) {
                    vehicle.updateVehicleStatus(vehicleStatus);
                }

                SDKEventBus.getDefault().post(new NFCMessage(context, NFCMessage.Event.VEHICLE_STATUS_CHANGED, vehicle));

                // The server sync runs on listeningExecutorService and is not waited for; every
                // Exception, including a failed cast of the reply, is logged and turned into
                // false, so the reply to the vehicle never depends on it.
                ListenableFuture<Boolean> future = listeningExecutorService.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        JsonObject jsonObject = null;
                        try {
                            jsonObject = (JsonObject)DKC.reqSyncCarInfo(context, new VehicleInfo[]{vehicle}).call();
                        } catch (DKC.DkcException dkcException) {
                            Log.e("NFC", dkcException.toString());
                        } catch (HttpRequest.HttpRequestException httpRequestException) {
                            Log.e("NFC", httpRequestException.toString());
                        } catch (Exception e) {
                            Log.e("NFC", e.toString());
                        }

                        // True only when the server returned a JsonObject; the callback below
                        // ignores the value and only prints failures.
                        return jsonObject != null;
                    }
                });

                Futures.addCallback(future, new FutureCallback<Boolean>() {
                    @Override
                    public void onSuccess(final Boolean result) {

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                    }
                }, executorService);

                // Runs right after the sync is submitted, without waiting for it, and only for a
                // valid status.
                EffectUtil.effect(context);
            }
            // Built for every SUCC result, whether or not the status was valid and stored.
            responseApdu = new ResponseApdu(
                    WellKnownSW.SUCCESS.getSW(),
                    IauResponseType._2f.toByteArray(),
                    ByteUtils.toBytes((short) 0x0000)
            );
        }
        else if(getResult() == IauResult.SYNC) {
            SDKEventBus.getDefault().post(new NFCMessage(context, NFCMessage.Event.CHECK_RTC_REQUEST));
            // Same shared field and same _28 reply as the success path of CertificateUpdateResult;
            // RTC_FAIL below sets it back to 0.
            iauTempData.nextCommnad = 1;
            // The main key's token id string is turned into bytes by
            // HexStringConverter.stringToHex and sent as the reply data.
            responseApdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._28.toByteArray(), HexStringConverter.stringToHex(storage.getMainDigitalKey().getTokenId()));
        }
        else {
            // Only RTC_FAIL builds a reply here; every other case leaves responseApdu null, which
            // is what process returns for them.
            switch(getMsg()) {
                case AUTH_FAIL:
                    SDKEventBus.getDefault().post(new NFCMessage(context, NFCMessage.Event.ERROR_AUTH_FAIL));
                    break;

                case NOT_PERMIT:
                    SDKEventBus.getDefault().post(new NFCMessage(context, NFCMessage.Event.ERROR_NOT_PERMIT));
                    break;

                case OWNER_ID_FAIL:
                    break;

                case RTC_FAIL:
                    iauTempData.nextCommnad = 0;
                    // Asks the server for the current time using the stored iauRandom. The reply
                    // is built only if the server answers. Each of currentTime, sigDKC and ceriDKC
                    // must be present, otherwise get() returns null and the call fails.
                    // Set before the server is asked, so that a fast answer's cleared flag stays
                    // cleared.
                    iauTempData.pending = true;
                    // Runs on listeningExecutorService so process can answer at once. Exceptions
                    // from the request are caught and logged, leaving rtcRst null, so the result
                    // is null.
                    ListenableFuture<ResponseApdu> rtcFuture = listeningExecutorService.submit(new Callable<ResponseApdu>() {
                        @Override
                        public ResponseApdu call() throws Exception {
                            IauTempData iauTempData = IauTempData.getInstance();
                            JsonObject rtcRst = null;
                            try {
                                rtcRst = (JsonObject)DKC.reqGetCurrentTime(context, storage.getMainDigitalKey().getUid(), storage.getMainDigitalKey().getTokenId(), iauTempData.iauRandom).call();
                            } catch (DKC.DkcException dkcException) {
                                Log.e("NFC", dkcException.toString());
                            } catch (HttpRequest.HttpRequestException httpRequestException) {
                                Log.e("NFC", httpRequestException.toString());
                            } catch (Exception e) {
                                Log.e("NFC", e.toString());
                            }

                            if(rtcRst != null) {
                                String currentTime = rtcRst.get("currentTime").getAsString();
                                String sigDKC = rtcRst.get("sigDKC").getAsString();
                                String ceriDKC = rtcRst.get("ceriDKC").getAsString();

                                // Fields in order: token id bytes, encoded currentTime, the same
                                // iauRandom sent to the server, sigDKC bytes, a two-byte length of
                                // the ceriDKC bytes, then those bytes. The length is cast to
                                // short, so counts up to 32767 keep their value.
                                return new ResponseApdu(
                                        WellKnownSW.SUCCESS.getSW(),
                                        IauResponseType._29.toByteArray(),
                                        HexStringConverter.stringToHex(storage.getMainDigitalKey().getTokenId()),
                                        SDKUtils.dateEncoding(currentTime),
                                        iauTempData.iauRandom,
                                        HexStringConverter.stringToHex(sigDKC),
                                        ByteUtils.toBytes((short) HexStringConverter.stringToHex(ceriDKC).length),
                                        HexStringConverter.stringToHex(ceriDKC));
                            }
                            return null;
                        }
                    });


                    // The callbacks run on executorService and write the shared IauTempData that
                    // AskStatus reads.
                    Futures.addCallback(rtcFuture, new FutureCallback<ResponseApdu>() {
                        @Override
                        public void onSuccess(final ResponseApdu result) {
                            // On a null result or on failure, the error status (2) is stored and
                            // pending is cleared, so AskStatus stops answering "processing".
                            iauTempData.pendData = result != null ? result : new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                                    IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0x0002));
                            iauTempData.pending = false;
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Delegating to onSuccess(null) keeps a single place that stores
                            // pendData and clears pending.
                            t.printStackTrace();
                            onSuccess(null);
                        }
                    }, executorService);
                    // Immediate reply with status 1, the same reply AskStatus gives while pending
                    // is true.
                    responseApdu = new ResponseApdu(
                            WellKnownSW.SUCCESS.getSW(),
                            IauResponseType._2f.toByteArray(),
                            ByteUtils.toBytes((short) 0x0001)
                    );
                    break;

                case COMMUNICATION_FAIL:
                    break;

                case TOKEN_ID_NOT_FOUND:
                    SDKEventBus.getDefault().post(new NFCMessage(context, NFCMessage.Event.ERROR_TOKEN_ID_NOT_FOUND));
                    break;

                case SIGN_VERIFY_FAIL:
                    break;

                case DKC_CERT_VERIFY_FAIL:
                    break;

                // Reached for any message without its own case; only in card registration mode
                // does it report a failed registration.
                default:
                    if(VehicleProtocolHelper.getInstance().isCardRegistrationMode()){
                        SDKEventBus.getDefault().post(new CardKeyRegisteMessage(CardKeyRegisteMessage.Event.CARDKEY_REGISTER_RSPS, false));
                    }
                    break;
            }
        }
        return responseApdu;
    }
}
