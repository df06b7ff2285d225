/*
 * Answers the vehicle's certificate update result. SUCC proceeds exactly like the SYNC branch of
 * AuthResult, posting CHECK_RTC_REQUEST, setting nextCommnad to 1 and replying _28 with the main
 * key's token id; any other result posts DK_REG_ERROR and replies _2f with status 2.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.teldezo.digitalkeysdk.evnet.DkRegistMessage;
import com.teldezo.digitalkeysdk.evnet.NFCMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Certificate update 결과 처리
 */
public class CertificateUpdateResult extends IauCommand {
    public CertificateUpdateResult(Context context, NewTeeStorage storage, ListeningExecutorService listeningExecutorService, ScheduledExecutorService scheduledExecutorService, byte[] data) {
        super(context, storage, listeningExecutorService, scheduledExecutorService, data);
    }

    @Override
    public ResponseApdu process() {
        IauTempData iauTempData = IauTempData.getInstance();
        // Any result other than SUCC, SYNC included, takes the error branch.
        if(getResult() == IauResult.SUCC) {
            SDKEventBus.getDefault().post(new NFCMessage(context, NFCMessage.Event.CHECK_RTC_REQUEST));
            iauTempData.nextCommnad = 1;
            // The shared nextCommnad value set here stays in IauTempData after this command
            // returns.
            return new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._28.toByteArray(), HexStringConverter.stringToHex(storage.getMainDigitalKey().getTokenId()));
        } else {
            SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));
            // Status 2 here matches the reply AuthResult stores when its server time lookup fails.
            return new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0x0002));
        }
    }
}
