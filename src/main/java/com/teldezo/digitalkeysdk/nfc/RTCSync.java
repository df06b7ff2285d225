/*
 * Answers the vehicle's clock sync request when its result is SUCC or SYNC. The 32-byte random
 * from the payload becomes IauTempData.iauRandom, a 2f status 1 reply is returned at once, and DKC
 * is asked for the current time in the background. When that request succeeds, a type 29 reply
 * with the token id, encoded time, random, server signature and certificate is left in
 * IauTempData.pendData; when it fails, a 2f status 2 reply is left there instead. In registration
 * mode the token id and uid come from what PublicKeyRegistrationRequest stored, otherwise from the
 * main digital key in storage.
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
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.teldezo.digitalkeysdk.storage.SDKDataStorage;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.teldezo.digitalkeysdk.utils.SDKUtils;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public class RTCSync extends IauCommand {
    /**
     * Last random read from the payload; the same array is also shared through
     * IauTempData.iauRandom.
     */
    byte[] randomNumber;

    public RTCSync(Context context, NewTeeStorage storage, ListeningExecutorService listeningExecutorService, ScheduledExecutorService executorService, byte[] data) {
        super(context, storage, listeningExecutorService, executorService, data);
    }

    @Override
    public ResponseApdu process() {
        SDKDataStorage.getInstance(context);
        ResponseApdu responseApdu = null;
        final IauTempData iauTempData = IauTempData.getInstance();

        // Any other result only logs and returns null, without touching pending or the random.
        if (getResult() == IauResult.SUCC || getResult() == IauResult.SYNC) {
            // The first 32 bytes of the payload are the random.
            randomNumber = ByteUtils.copyByteArray(getData(), 0, 32);

            // Stored before the background task starts, because the time request and the reply
            // both read iauRandom from IauTempData rather than from this field.
            iauTempData.iauRandom = randomNumber;

            // Set before the server is asked, so that a fast answer's cleared flag stays cleared.
            iauTempData.pending = true;
            ListenableFuture<ResponseApdu> rspFuture = listeningExecutorService.submit(new Callable<ResponseApdu>() {
                @Override
                public ResponseApdu call() throws Exception {
                    String tokenId;
                    String uID;
                    // The mode is checked when the task runs, not when the command arrives.
                    if (VehicleProtocolHelper.getInstance().isRegistrationMode()) {
                        tokenId = iauTempData.userTokenId;
                        uID = VehicleProtocolHelper.getInstance().getUid();
                    } else {
                        // Outside registration mode this relies on storage holding a main digital
                        // key.
                        tokenId = storage.getMainDigitalKey().getTokenId();
                        uID = storage.getMainDigitalKey().getUid();
                    }

                    ResponseApdu responseApdu = null;
                    JsonObject response = null;

                    // Exceptions are only logged, leaving response null so the task resolves to
                    // null instead of failing.
                    try {
                        response = (JsonObject) DKC.reqGetCurrentTime(context, uID, tokenId, iauTempData.iauRandom).call();
                    } catch (DKC.DkcException e) {
                        Log.e("NFC", e.toString());
                    } catch (HttpRequest.HttpRequestException e) {
                        Log.e("NFC", e.toString());
                    } catch (Exception e) {
                        Log.e("NFC", e.toString());
                    }

                    if (response != null) {
                        String currentTime = response.get("currentTime").getAsString();
                        String serverSignature = response.get("sigDKC").getAsString();
                        String serverCertificate = response.get("ceriDKC").getAsString();

                        // Hex strings from the server are decoded to bytes, and only the
                        // certificate carries a length prefix, written as a short.
                        responseApdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                                IauResponseType._29.toByteArray(),
                                HexStringConverter.stringToHex(tokenId),
                                SDKUtils.dateEncoding(currentTime),
                                iauTempData.iauRandom,
                                HexStringConverter.stringToHex(serverSignature),
                                ByteUtils.toBytes((short) HexStringConverter.stringToHex(serverCertificate).length),
                                HexStringConverter.stringToHex(serverCertificate));

                    }

                    return responseApdu;
                }
            });

            Futures.addCallback(rspFuture, new FutureCallback<ResponseApdu>() {

                @Override
                public void onSuccess(ResponseApdu result) {
                    // Pending is cleared on every outcome. A null result means the server
                    // request failed, so the vehicle gets the error status (2).
                    iauTempData.pendData = result != null ? result : new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                            IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0x0002));
                    iauTempData.pending = false;
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    // An exception in the task, such as a missing JSON field, is handled exactly
                    // like a null result.
                    onSuccess(null);
                }
            }, executorService);
            // Status 1 goes back immediately while the time request runs.
            responseApdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                    IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0x0001));
        } else {
            Log.d(RTCSync.class.getSimpleName(), "getResult not Success : " + getResult().toString());
        }

        return responseApdu;
    }
}
