/*
 * Handles the phone-key-list command built by IauCommandParser. process reads the key count, the
 * list and a 32-byte random number from the command data, stores the random number in IauTempData
 * and at once answers a _2f reply with value 1. In parallel, getSyncPhoneKeyListFuture sends the
 * list to the server through DKC on the listening executor and turns its answer into the next
 * reply. The callback, run on the scheduled executor, stores that reply in IauTempData.pendData
 * and clears the pending flag, substituting a _2f reply with value 2 and a DK_REG_ERROR event when
 * there is no answer.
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
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.teldezo.digitalkeysdk.evnet.DkRegistMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public class PhoneKeyList extends IauCommand {
    byte[] uid;
    byte[] phoneKeyList;
    byte[] randomNumber;

    ResponseApdu deleteCommand;

    public PhoneKeyList(Context context, NewTeeStorage newTeeStorage, ListeningExecutorService listeningExecutorService, ScheduledExecutorService executorService, byte[] rawData) {
        super(context, newTeeStorage, listeningExecutorService, executorService, rawData);
    }

    @Override
    public ResponseApdu process() {
        IauTempData instance = IauTempData.getInstance();
        if (getResult() == IauResult.SUCC) {
            byte[] data = getData();
            // Byte 14 holds the key count, so at least 15 bytes are needed before it can be read.
            if (data == null || data.length < 15) {
                return new ResponseApdu(WellKnownSW.ERROR_INCORRECT_PARAMETERS_IN_DATA.getSW());
            }
            uid = storage.getMainDigitalKey().getUid().getBytes();
            // The count is a signed byte: values from 0x80 up read as negative, making listLength
            // negative and the reply incorrect-parameters-in-data.
            byte keyCount = data[14];
            byte[] payload = getData();
            // each phone key entry takes 10 bytes
            int listLength = keyCount * 10;
            // The data must hold 15 header bytes, the entries and a 32-byte random number; with 3
            // keys listLength is 30 and at least 77 bytes are needed.
            if (listLength < 0 || payload == null || listLength + 15 + 32 > payload.length) {
                return new ResponseApdu(WellKnownSW.ERROR_INCORRECT_PARAMETERS_IN_DATA.getSW());
            }
            // Copies listLength + 2 bytes from index 13, so the stored list starts two bytes
            // before the entries and includes the count byte; with 3 keys that is bytes 13 to 44,
            // and the random number is bytes 45 to 76.
            phoneKeyList = ByteUtils.copyByteArray(payload, 13, listLength + 2);
            randomNumber = ByteUtils.copyByteArray(getData(), listLength + 15, 32);
            Log.d("", "phoneKeyListData : " + HexStringConverter.hexToString(data));
            Log.d("", "uid : " + HexStringConverter.hexToString(uid));
            Log.d("", "phoneKeyList : " + HexStringConverter.hexToString(phoneKeyList));
            Log.d("", "randomNumber : " + HexStringConverter.hexToString(randomNumber));
            // The server request reads the random number back from IauTempData rather than from
            // this object.
            instance.iauRandom = randomNumber;
            // Set before the server is asked, so that a fast answer's cleared flag stays cleared.
            IauTempData.getInstance().pending = true;
            Futures.addCallback(getSyncPhoneKeyListFuture(context, storage, listeningExecutorService),
                    new FutureCallback<ResponseApdu>() {
                @Override
                public void onSuccess(ResponseApdu pendData) {
                    // A null result comes from a failed or empty server request, so a _2f reply
                    // with value 2 is parked instead and DK_REG_ERROR is posted.
                    if (pendData != null) {
                        IauTempData.getInstance().pendData = pendData;
                        IauTempData.getInstance().pending = false;
                    } else {
                        SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));
                        IauTempData.getInstance().pendData = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                                IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 2));
                        IauTempData.getInstance().pending = false;
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    e.printStackTrace();
                    SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));
                    IauTempData.getInstance().pendData = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                            IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 2));
                    IauTempData.getInstance().pending = false;
                }
            }, executorService);
            // This immediate reply carries value 1 while the server request is still running; its
            // answer is parked in pendData by the callback above.
            return new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._2f.toByteArray(),
                    ByteUtils.toBytes((short) 1));
        }
        // Any other parse result returns null, which NFCHostApduService passes on as a null reply.
        Log.d(PhoneKeyList.class.getSimpleName(), "getResult not Success : " + getResult().toString());
        return null;
    }

    private ListenableFuture<Boolean> returnTrue() {
        return listeningExecutorService.submit(new Callable() {
            public Boolean call_2() throws Exception {
                return Boolean.TRUE;
            }

            @Override
            public Object call() throws Exception {
                return call_2();
            }
        });
    }

    private ListenableFuture<ResponseApdu> getSyncPhoneKeyListFuture(final Context context, final NewTeeStorage teeStorage, final ListeningExecutorService listeningExecutorService) {
        // The raw Callable's call() forwards to call_2, so the future yields a ResponseApdu or
        // null.
        return listeningExecutorService.submit(new Callable() {
            public ResponseApdu call_2() throws Exception {
                IauTempData instance = IauTempData.getInstance();
                ResponseApdu apdu = null;
                JsonObject responseJson;
                try {
                    // Every exception from the DKC request is logged and turns into a null result,
                    // which the callback in process maps to the error reply.
                    responseJson = (JsonObject) DKC.reqSyncPhoneKeyList(context, teeStorage.getMainDigitalKey().getUid(),
                            PhoneKeyList.this.phoneKeyList, instance.iauRandom).call();
                } catch (DKC.DkcException e) {
                    Log.e("NFC", e.toString());
                    responseJson = null;
                } catch (HttpRequest.HttpRequestException e) {
                    Log.e("NFC", e.toString());
                    responseJson = null;
                } catch (Exception e) {
                    Log.e("NFC", e.toString());
                    responseJson = null;
                }
                if (responseJson != null) {
                    // A fresh IauPhoneKeyList replaces any earlier one only when the answer has
                    // this field.
                    if (responseJson.get("iauPhoneKeyList") != null) {
                        instance.iauPhoneKeyList = new IauPhoneKeyList();
                        for (JsonElement element : responseJson.get("iauPhoneKeyList").getAsJsonArray()) {
                            JsonObject keyObject = element.getAsJsonObject();
                            String index = keyObject.get("index").getAsString();
                            // an entry with index -1 is answered directly instead of joining the list
                            if ("-1".equalsIgnoreCase(index)) {
                                String encKeyInfo = keyObject.get("encKeyInfo").getAsString();
                                String encIauPhoneKey = keyObject.get("encIauPhoneKey").getAsString();
                                // The _25 reply takes the main key's token id and both hex fields;
                                // when either field is empty no reply is built and the entry is
                                // skipped.
                                if (!TextUtils.isEmpty(encKeyInfo) && !TextUtils.isEmpty(encIauPhoneKey)) {
                                    apdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                                            IauResponseType._25.toByteArray(),
                                            HexStringConverter.stringToHex(teeStorage.getMainDigitalKey().getTokenId()),
                                            HexStringConverter.stringToHex(encKeyInfo),
                                            HexStringConverter.stringToHex(encIauPhoneKey));
                                }
                                continue;
                            }
                            byte[] encKeyInfoBytes = HexStringConverter.stringToHex(keyObject.get("encKeyInfo").getAsString());
                            byte[] encIauPhoneKeyBytes = HexStringConverter.stringToHex(keyObject.get("encIauPhoneKey").getAsString());
                            instance.iauPhoneKeyList.add(new IauPhoneKeyList.IauPhoneKey(index, encKeyInfoBytes, encIauPhoneKeyBytes));
                        }
                    }
                    // A -1 entry wins over the list even when other entries were added to it; with
                    // several, the last one with both fields set is sent.
                    if (apdu != null) {
                        return apdu;
                    }
                    ResponseApdu result;
                    // Otherwise the first key from getNexPhoneKey goes out as a _23 reply with the
                    // owner id; with no entries the reply is _2f with value 0.
                    if (instance.iauPhoneKeyList != null && instance.iauPhoneKeyList.phoneKeyList.size() > 0) {
                        IauPhoneKeyList.IauPhoneKey nexPhoneKey = instance.iauPhoneKeyList.getNexPhoneKey();
                        result = new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._23.toByteArray(),
                                teeStorage.getMainDigitalKey().getOwnerId(), nexPhoneKey.getEncKeyInfo(),
                                nexPhoneKey.getEncIauPhoneKey());
                    } else {
                        result = new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._2f.toByteArray(),
                                ByteUtils.toBytes((short) 0));
                    }
                    return result;
                }
                return null;
            }

            @Override
            public Object call() throws Exception {
                return call_2();
            }
        });
    }
}
