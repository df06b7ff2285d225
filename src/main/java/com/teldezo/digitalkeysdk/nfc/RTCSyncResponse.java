/*
 * Handles the vehicle's answer to the clock sync. It always posts an RTC_RESPONSE event first, and
 * on SUCC picks the next reply from IauTempData.nextCommnad. A value of 0 sends the type 27
 * authentication command once, 1 asks the app to sync the digital key and sends a type 24 reply
 * with the token id, and anything else ends the exchange with a 2f status 0 reply. A failed
 * result, like the closing branch, posts DK_REG_END when in registration mode.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.Context;
import android.util.Log;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.teldezo.digitalkeysdk.evnet.DkRegistMessage;
import com.teldezo.digitalkeysdk.evnet.NFCMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.storage.SDKDataStorage;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import java.util.concurrent.ScheduledExecutorService;

public class RTCSyncResponse extends IauCommand {
    public RTCSyncResponse(Context context, NewTeeStorage storage, ListeningExecutorService listeningExecutorService, ScheduledExecutorService executorService, byte[] data) {
        super(context, storage, listeningExecutorService, executorService, data);
    }

    @Override
    public ResponseApdu process() {
        SDKDataStorage.getInstance(context);
        // Stays null when the result is not SUCC, so no reply APDU is returned then.
        ResponseApdu responseApdu = null;

        final IauTempData iauTempData = IauTempData.getInstance();

        SDKEventBus.getDefault().post(new NFCMessage(context, NFCMessage.Event.RTC_RESPONSE, getResult(), getMsg()));

        if (getResult() == IauResult.SUCC) {

            if (iauTempData.nextCommnad == 0) {
                // Reset to -1 before building the command, so a later SUCC takes the closing
                // branch instead of sending it again, even if building it throws.
                iauTempData.nextCommnad = -1;
                try {
                    // The authentication command is built from the random stored in IauTempData;
                    // when storage returns null, 106 zero bytes take its place after the token id.
                    byte[] authCmd = storage.getAuthCommand(iauTempData.iauRandom);
                    if (authCmd != null) {
                        responseApdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                                IauResponseType._27.toByteArray(),
                                HexStringConverter.stringToHex(storage.getMainDigitalKey().getTokenId()),
                                authCmd);
                    } else {
                        responseApdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                                IauResponseType._27.toByteArray(),
                                HexStringConverter.stringToHex(storage.getMainDigitalKey().getTokenId()),
                                new byte[106]);
                    }
                } catch (Exception e) {
                    Log.e("NFC", e.toString());
                    // Any exception replies with a bare error status and no response type.
                    responseApdu = new ResponseApdu(WellKnownSW.ERROR_NO_PRECISE_DIAGNOSIS.getSW());
                }
            } else if (iauTempData.nextCommnad == 1) {
                // Unlike the 0 case, nextCommnad is not reset here.
                SDKEventBus.getDefault().post(new NFCMessage(context, NFCMessage.Event.SYNC_DK_REQUEST));

                responseApdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                        IauResponseType._24.toByteArray(),
                        HexStringConverter.stringToHex(storage.getMainDigitalKey().getTokenId()));
            } else {
                // Status 0 closes the exchange, unlike status 1 and 2 used elsewhere while waiting
                // or on error.
                responseApdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                        IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0));

                if (VehicleProtocolHelper.getInstance().isRegistrationMode()) {
                    SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_END));
                }
            }

        } else {
            Log.d(RTCSync.class.getSimpleName(), "getResult not Success : " + getResult().toString());

            if (VehicleProtocolHelper.getInstance().isRegistrationMode()) {
                SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_END));
            }
        }

        return responseApdu;
    }
}
