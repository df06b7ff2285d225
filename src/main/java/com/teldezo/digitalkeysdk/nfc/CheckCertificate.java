/*
 * Handles the command that carries a random number and a certificate hash chain, and answers with
 * a response APDU. process parses the frame data, stores the random number in the shared
 * IauTempData singleton, and compares the received hash with the one held in TEE storage. On a
 * match it posts an RTC check request and answers with the main key's token id. Otherwise it
 * starts an asynchronous certificate download, marks IauTempData as pending and answers status 1
 * at once, while a callback later fills pendData and clears pending.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.Context;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.crypt.HashUtil;
import com.teldezo.digitalkeysdk.evnet.DkRegistMessage;
import com.teldezo.digitalkeysdk.evnet.NFCMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public class CheckCertificate extends IauCommand {
    /**
     * Bytes 0 to 31 of the command data, set by process only for a valid frame.
     */
    byte[] randomNumber = null;
    /**
     * Bytes 32 to 39 of the command data, compared with the hash chain held in storage.
     */
    byte[] chainHash = null;

    public CheckCertificate(Context context, NewTeeStorage storage, ListeningExecutorService listeningExecutorService,
                            ScheduledExecutorService executorService, byte[] raw) {
        super(context, storage, listeningExecutorService, executorService, raw);

    }

    @Override
    public ResponseApdu process() {

        byte[] commandData = getData();

        // A valid frame carries at least 40 data bytes: a 32-byte random number followed by the
        // 8-byte chain hash. Anything shorter, or a non-SUCC result, ends the exchange with status 2.
        if (getResult() == IauResult.SUCC && commandData != null && commandData.length >= 40) {
            // For example, 40 data bytes split into random = bytes 0..31 and hash = bytes 32..39;
            // any bytes after the 40th are ignored.
            randomNumber = ByteUtils.copyByteArray(commandData, 0, 32);
            chainHash = ByteUtils.copyByteArray(commandData, 32, 8);

            Log.d("TEST", "CheckCertificate : Random = " + HexStringConverter.hexToString(randomNumber) + " hash : " + HexStringConverter.hexToString(chainHash));
        } else {
            SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));

            return new ResponseApdu(
                    WellKnownSW.SUCCESS.getSW(),
                    IauResponseType._2f.toByteArray(),
                    ByteUtils.toBytes((short) 2)
            );
        }

        // The random number is shared through the singleton so that later commands in the exchange
        // can read it.
        IauTempData iauCommandStep = IauTempData.getInstance();
        iauCommandStep.iauRandom = randomNumber;

        // Starts empty so that, if reading the stored chain throws, the comparison below fails
        // against the 8-byte received hash and the download path runs.
        byte[] certificationHashChain = new byte[0];

        try {
            certificationHashChain = NewTeeStorage.getInstance().getDkcCertificationHashChain();

        } catch (Exception e) {
            Log.e("NFC", e.toString());
        }

        // Arrays.equals compares both length and content, so a stored chain of another length
        // never matches.
        if (Arrays.equals(certificationHashChain, chainHash)) {
            SDKEventBus.getDefault().post(new NFCMessage(this.context, NFCMessage.Event.CHECK_RTC_REQUEST));
            // Records which command step is expected next; the value is read through the
            // singleton.
            iauCommandStep.nextCommnad = 1;

            return new ResponseApdu(
                    WellKnownSW.SUCCESS.getSW(),
                    IauResponseType._28.toByteArray(),
                    HexStringConverter.stringToHex(storage.getMainDigitalKey().getTokenId()));

        } else {
            // Set before the task is submitted so the pending state is visible before the callback
            // can clear it.
            iauCommandStep.pending = true;
            // The callback runs on executorService, not on the listening executor that performs
            // the download.
            Futures.addCallback(
                    listeningExecutorService.submit(new Callable() {
                        @Override
                        public ResponseApdu call() throws Exception {

                            JsonObject resData = null;

                            try {

                                // Any exception here is logged and leaves resData null, which the
                                // callback turns into the error status.
                                resData = (JsonObject) DKC.reqCertificateDownload(context, "DKC").call();
                            } catch (DKC.DkcException e) {
                                Log.e("NFC", e.toString());
                            } catch (HttpRequest.HttpRequestException e) {
                                Log.e("NFC", e.toString());
                            } catch (Exception e) {
                                Log.e("NFC", e.toString());
                            }

                            if (resData != null) {
                                // Gson's get returns null for an absent member, so a missing field
                                // throws here; the future then fails and onFailure reports the
                                // error status.
                                String certCode = resData.get("certificateCode").getAsString();
                                String updateDate = resData.get("updateDate").getAsString();
                                byte[] data = HexStringConverter.stringToHex(resData.get("certificateData").getAsString());
                                // The hash of the downloaded data is sent with it, and each is
                                // preceded by its length as a short.
                                byte[] hash = HashUtil.sha256_64(data);

                                return new ResponseApdu(
                                        WellKnownSW.SUCCESS.getSW(),
                                        IauResponseType._2b.toByteArray(),
                                        HexStringConverter.stringToHex(storage.getMainDigitalKey().getTokenId()),
                                        ByteUtils.toBytes((short) data.length), data,
                                        ByteUtils.toBytes((short) hash.length), hash
                                );
                            }

                            // A null result means the download yielded nothing; onSuccess maps it
                            // to the error response.
                            return null;
                        }
                    }),
                    new FutureCallback<ResponseApdu>() {
                        @Override
                        public void onSuccess(ResponseApdu pendData) {
                            // A successful download stores the pending response; a null result or
                            // a failure stores the error status (2) and reports a registration error.
                            IauTempData iauCommandStep = IauTempData.getInstance();
                            if (null != pendData) {
                                iauCommandStep.pendData = pendData;
                            } else {
                                SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));
                                iauCommandStep.pendData = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                                        IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0x0002));
                            }
                            // Cleared last, after pendData is assigned, so a reader that sees
                            // pending false also finds the stored response.
                            iauCommandStep.pending = false;
                        }

                        @Override
                        public void onFailure(Throwable thrown) {
                            thrown.printStackTrace();
                            // A failed task is handled exactly like a null result: an error event
                            // plus status 2.
                            onSuccess(null);
                        }
                    },
                    executorService);

            // Status 1 says the answer is not ready yet; the real response is left in
            // IauTempData.pendData.
            return new ResponseApdu(
                    WellKnownSW.SUCCESS.getSW(),
                    IauResponseType._2f.toByteArray(),
                    ByteUtils.toBytes((short) 1)
            );
        }
    }
}
