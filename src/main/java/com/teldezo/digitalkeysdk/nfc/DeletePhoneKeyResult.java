/*
 * Handles each delete result by sending the next phone key from the shared list, or, once the list
 * is exhausted, by posting a sync response event and answering status 0; a result other than SUCC
 * is logged and yields null.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.Context;
import android.util.Log;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.teldezo.digitalkeysdk.evnet.NFCMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;

import java.util.concurrent.ScheduledExecutorService;

public class DeletePhoneKeyResult extends IauCommand {
    public DeletePhoneKeyResult(Context context, NewTeeStorage instance, ListeningExecutorService listeningExecutorService,
                                ScheduledExecutorService executorService, byte[] raw) {
        super(context, instance, listeningExecutorService, executorService, raw);
    }

    @Override
    public ResponseApdu process() {

        IauTempData iauCommandStep = IauTempData.getInstance();

        if (getResult() == IauResult.SUCC) {
            // iauPhoneKeyList must be filled before this command arrives; a null list throws here.
            if (iauCommandStep.iauPhoneKeyList.hasNext()) {

                byte[] ownerId = storage.getMainDigitalKey().getOwnerId();
                // Advances the list cursor, so setResult then targets this key.
                IauPhoneKeyList.IauPhoneKey nextKey = iauCommandStep.iauPhoneKeyList.getNexPhoneKey();

                return new ResponseApdu(
                        WellKnownSW.SUCCESS.getSW(),
                        IauResponseType._23.toByteArray(),
                        ownerId, nextKey.getEncKeyInfo(), nextKey.getEncIauPhoneKey()
                );
            } else {
                // Posts the command's result and error message together, so listeners see the
                // outcome of the final exchange.
                SDKEventBus.getDefault().post(new NFCMessage(this.context, NFCMessage.Event.SYNC_DK_RESPONSE, getResult(), getMsg()));

                return new ResponseApdu(
                        WellKnownSW.SUCCESS.getSW(),
                        IauResponseType._2f.toByteArray(),
                        ByteUtils.toBytes((short) 0)
                );
            }
        } else {
            Log.d(DeletePhoneKeyResult.class.getSimpleName(), "getResult not Success : " + getResult().toString());
            // Callers must handle a null response for any result other than SUCC.
            return null;
        }
    }
}
