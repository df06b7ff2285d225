/*
 * Handles the vehicle's public-key registration request when its result is ISSU. It splits the
 * payload into uid, VIN, public key, signature and algorithm version, answers at once with a 2f
 * status 1 reply, and does the server work on listeningExecutorService. The background task first
 * registers the key with DKC and builds a type 22 reply, then fetches the phone keys into
 * IauTempData. Only when both steps succeed does that type 22 reply become IauTempData.pendData;
 * any failure posts DK_REG_ERROR and leaves a 2f status 2 reply there instead. Both server calls
 * read IauTempData.iauRandom, which RandomNumber and RTCSync store, and the phone key list filled
 * here is what RegisterPhoneKey hands out.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.welvara.digitalkey.securestorage.utils.crypt.HashUtil;
import com.teldezo.digitalkeysdk.evnet.DkRegistMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.teldezo.digitalkeysdk.utils.SDKUtils;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public class PublicKeyRegistrationRequest extends IauCommand {
    PublicKeyRegistrationRequest(Context context, NewTeeStorage storage, ListeningExecutorService listeningExecutorService, ScheduledExecutorService executorService, byte[] data) {
        super(context, storage, listeningExecutorService, executorService, data);
    }

    @Override
    public ResponseApdu process() {
        // Any other result skips all server work and falls through to the status 2 error reply at
        // the end.
        if (getResult() == IauResult.ISSU) {
            byte[] data = getData();
            // Fixed layout: uid 13 bytes at 0, VIN 17 at 13, public key 64 at 30, signature 64 at
            // 94 and the algorithm version at 158, so data must hold at least 159 bytes.
            byte[] uid = ByteUtils.copyByteArray(data, 0, 13);
            byte[] vin = ByteUtils.copyByteArray(data, 13, 17);
            byte[] publicKey = ByteUtils.copyByteArray(data, 30, 64);
            byte[] signature = ByteUtils.copyByteArray(data, 94, 64);
            final byte algorithmVersion = data[158];
            // The 158 bytes of uid, VIN, key and signature go to the server as one block, while
            // the algorithm version is passed separately.
            final byte[] prr = ByteUtils.append(uid, vin, publicKey, signature);

            VehicleProtocolHelper helper = VehicleProtocolHelper.getInstance();
            // In registration mode the helper's uid ends up equal to this request's uid, whether
            // it was empty or held a different value; the bytes are decoded with the platform
            // default charset. Outside registration mode the helper is left as it is.
            if (helper.isRegistrationMode()) {
                if (TextUtils.isEmpty(helper.getUid())) {
                    helper.setUid(new String(uid));
                } else if (!helper.getUid().equalsIgnoreCase(new String(uid))) {
                    helper.setUid(new String(uid));
                }
            }

            // Set before the server is asked, so that a fast answer's cleared flag stays cleared.
            IauTempData.getInstance().pending = true;
            // The callable waits on two more tasks submitted to the same service, so the phone
            // keys are only requested after the public key registration has produced a reply.
            Futures.addCallback(listeningExecutorService.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    ResponseApdu apdu = registerACPublicKeyFuture(context, prr, algorithmVersion).get();
                    if (apdu != null) {
                        // A null apdu means the registration call failed, so the phone keys are
                        // not requested and false reports the failure.
                        boolean registered = registerPhoneKeyKeyFuture().get();
                        if (registered) {
                            // pendData is set before pending is cleared, so the type 22 reply is
                            // already in place when pending turns false.
                            IauTempData.getInstance().pendData = apdu;
                            IauTempData.getInstance().pending = false;
                        }
                        return registered;
                    }
                    return false;
                }
            }), new FutureCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // A true result needs nothing here because call already stored the reply;
                    // false means one of the two server steps returned nothing.
                    if (!result) {
                        SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));
                        IauTempData.getInstance().pendData = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                                IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0x0002));
                        IauTempData.getInstance().pending = false;
                    }
                }

                // Reached when call throws, for example when a response lacks a field, since
                // Gson's get then returns null and getAsString throws; the outcome is the same as
                // the false case.
                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));
                    IauTempData.getInstance().pendData = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                            IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0x0002));
                    IauTempData.getInstance().pending = false;
                }
            }, executorService);
            // Status 1 is sent straight away while the server work is still running.
            return new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._2f.toByteArray(),
                    ByteUtils.toBytes((short) 0x0001));
        }

        // Only this non-ISSU path posts the error here; the background path posts its own error
        // event.
        SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));
        return new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._2f.toByteArray(),
                ByteUtils.toBytes((short) 0x0002));
    }

    /**
     * Asks DKC to issue phone keys for the helper's VIN and the stored random, resolving to true
     * once the list is stored and false when the request throws.
     */
    private ListenableFuture<Boolean> registerPhoneKeyKeyFuture() {
        return listeningExecutorService.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                IauTempData iauTempData = IauTempData.getInstance();
                VehicleProtocolHelper helper = VehicleProtocolHelper.getInstance();
                JsonObject response;
                // Each exception from the request is logged and turned into a null response, so
                // failure reaches the caller as false rather than as an exception.
                try {
                    response = (JsonObject) DKC.reqIssuePhoneKey(context, helper.getVin(), iauTempData.iauRandom).call();
                } catch (DKC.DkcException e) {
                    Log.e("NFC", e.toString());
                    response = null;
                } catch (HttpRequest.HttpRequestException e) {
                    Log.e("NFC", e.toString());
                    response = null;
                } catch (Exception e) {
                    Log.e("NFC", e.toString());
                    response = null;
                }

                if (response != null) {
                    // The token id is kept in IauTempData, where RTCSync reads it in registration
                    // mode.
                    iauTempData.userTokenId = response.get("tokenId").getAsString();
                    // A fresh list replaces any earlier one, so keys from a previous registration
                    // are dropped; each entry's two encrypted fields arrive as hex strings and are
                    // decoded to bytes.
                    iauTempData.iauPhoneKeyList = new IauPhoneKeyList();
                    for (JsonElement element : response.get("iauPhoneKeyList").getAsJsonArray()) {
                        JsonObject phoneKey = element.getAsJsonObject();
                        String index = phoneKey.get("index").getAsString();
                        byte[] encKeyInfo = HexStringConverter.stringToHex(phoneKey.get("encKeyInfo").getAsString());
                        byte[] encIauPhoneKey = HexStringConverter.stringToHex(phoneKey.get("encIauPhoneKey").getAsString());
                        iauTempData.iauPhoneKeyList.add(new IauPhoneKeyList.IauPhoneKey(index, encKeyInfo, encIauPhoneKey));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Registers the joined uid, VIN, key and signature block with DKC and turns the answer into
     * the type 22 reply, or null when the request throws.
     */
    private ListenableFuture<ResponseApdu> registerACPublicKeyFuture(final Context context, final byte[] prr, final byte algoritm) {
        return listeningExecutorService.submit(new Callable<ResponseApdu>() {
            @Override
            public ResponseApdu call() throws Exception {
                IauTempData iauTempData = IauTempData.getInstance();
                VehicleProtocolHelper helper = VehicleProtocolHelper.getInstance();
                JsonObject response;
                try {
                    response = (JsonObject) DKC.reqRegisterACPublicKey(context, helper.getVin(), prr, algoritm,
                            iauTempData.iauRandom).call();
                } catch (DKC.DkcException e) {
                    Log.e("NFC", e.toString());
                    response = null;
                } catch (HttpRequest.HttpRequestException e) {
                    Log.e("NFC", e.toString());
                    response = null;
                } catch (Exception e) {
                    Log.e("NFC", e.toString());
                    response = null;
                }

                if (response != null) {
                    String date = response.get("date").getAsString();
                    byte[] publicKeyIdentifier = HexStringConverter.stringToHex(response.get("publicKeyIdentifier").getAsString());
                    byte[] dkcCertificate = HexStringConverter.stringToHex(response.get("dkcCertificate").getAsString());
                    byte[] certificateHash = HashUtil.sha256_64(dkcCertificate);
                    // Reply body: short android id and encoded date, then identifier, certificate
                    // and certificate hash, each preceded by its length written as a short.
                    return new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._22.toByteArray(),
                            DKC.getAndroidIdShortVersion(context), SDKUtils.dateEncoding(date),
                            ByteUtils.toBytes((short) publicKeyIdentifier.length), publicKeyIdentifier,
                            ByteUtils.toBytes((short) dkcCertificate.length), dkcCertificate,
                            ByteUtils.toBytes((short) certificateHash.length), certificateHash);
                }
                return null;
            }
        });
    }
}
