/*
 * Answers a status query for the server time lookup that AuthResult starts on an RTC_FAIL result,
 * reading only the shared IauTempData singleton and never the command data.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;

import java.util.concurrent.ScheduledExecutorService;

/**
 * iAU 에 대한 Ask status 를 받는 command 처리
 */
public class AskStatus extends IauCommand {

    public AskStatus(Context context, NewTeeStorage storage, ListeningExecutorService listeningExecutorService, ScheduledExecutorService scheduledExecutorService, byte[] data) {
        super(context, storage, listeningExecutorService, scheduledExecutorService, data);
    }

    /**
     * @return 처리 중이면 processing 응답, 아니면 보관된 응답
     */
    @Override
    public ResponseApdu process() {
        IauTempData iauTempData = IauTempData.getInstance();

        // AuthResult stores pendData before clearing pending, so once the flag is false pendData
        // already holds the final reply: the built _29 response or the status-2 reply.
        if(iauTempData.pending == true) {
            return new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0x0001));
        } else {
            return iauTempData.pendData;
        }
    }
}
