/*
 * Handles the vehicle's random number command. On SUCC it stores the 32-byte random in IauTempData
 * and replies at once: in registration mode with a type 21 reply carrying the short android id,
 * otherwise with the type 27 authentication command that storage builds from that random. On any
 * other result it posts DK_REG_ERROR, plus ERROR_TOKEN_ID_NOT_FOUND when that is the message, and
 * replies with 2f status 2.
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
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.storage.SDKDataStorage;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import java.util.concurrent.ScheduledExecutorService;

public class RandomNumber extends IauCommand {
    byte[] random;

    public RandomNumber(Context context, NewTeeStorage storage, ListeningExecutorService listeningExecutorService, ScheduledExecutorService executorService, byte[] data) {
        super(context, storage, listeningExecutorService, executorService, data);
    }

    @Override
    public ResponseApdu process() {
        if (getResult() == IauResult.SUCC) {
            // Layout: one command byte, 32 random bytes from offset 1 and six bytes from offset
            // 33, so data must hold at least 39 bytes.
            byte command = getData()[0];
            random = ByteUtils.copyByteArray(getData(), 1, 32);
            byte[] commandIdentifier = ByteUtils.copyByteArray(getData(), 33, 6);

            // PublicKeyRegistrationRequest and RTCSyncResponse read this random back from
            // IauTempData.
            IauTempData.getInstance().iauRandom = random;
            SDKDataStorage.getInstance(this.context);

            ResponseApdu responseApdu;
            if (VehicleProtocolHelper.getInstance().isRegistrationMode()) {
                byte[] androidId = DKC.getAndroidIdShortVersion(context);
                
                responseApdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._21.toByteArray(), androidId);
            } else {
                try {
                    // Same reply as RTCSyncResponse sends for nextCommnad 0: the token id plus the
                    // command, or 106 zero bytes when storage returns null.
                    byte[] authCmd = storage.getAuthCommand(random);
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
                    // Any exception, including one from reading the main digital key, yields a
                    // bare error status.
                    responseApdu = new ResponseApdu(WellKnownSW.ERROR_NO_PRECISE_DIAGNOSIS.getSW());
                }
            }

            return responseApdu;
        } else {
            // Only TOKEN_ID_NOT_FOUND gets its own event; every failure still gets the generic
            // error event and reply below.
            switch (getMsg()) {
                case TOKEN_ID_NOT_FOUND:
                    SDKEventBus.getDefault().post(new NFCMessage(context, NFCMessage.Event.ERROR_TOKEN_ID_NOT_FOUND));
                    break;
            }

            SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));
            return new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0x0002));
        }
    }
}
