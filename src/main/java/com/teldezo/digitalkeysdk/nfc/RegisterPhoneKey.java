/*
 * Hands the vehicle one phone key per SUCC result from the list PublicKeyRegistrationRequest
 * fetched into IauTempData. Each key goes out as a type 23 reply with the holder id and the key's
 * two encrypted fields. When the list has no next key or the result is not SUCC, it posts
 * DK_REG_ERROR and replies with 2f status 2.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.teldezo.digitalkeysdk.evnet.DkRegistMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;

import java.util.concurrent.ScheduledExecutorService;

public class RegisterPhoneKey extends IauCommand {
    public RegisterPhoneKey(Context context, NewTeeStorage storage, ListeningExecutorService listeningExecutorService, ScheduledExecutorService executorService, byte[] data) {
        super(context, storage, listeningExecutorService, executorService, data);
    }

    @Override
    public ResponseApdu process() {
        if (getResult() == IauResult.SUCC) {

            IauTempData iauTempData = IauTempData.getInstance();
            if (iauTempData.iauPhoneKeyList.hasNext()) {
                byte[] holderId;

                // The holder is this phone's short android id during registration and the main
                // digital key's owner id otherwise.
                if (VehicleProtocolHelper.getInstance().isRegistrationMode()) {
                    holderId = DKC.getAndroidIdShortVersion(context);
                } else {
                    holderId = storage.getMainDigitalKey().getOwnerId();
                }

                // Taking the key only after the hasNext check sends a list with no next key down
                // the error path instead.
                IauPhoneKeyList.IauPhoneKey iauPhoneKey = iauTempData.iauPhoneKeyList.getNexPhoneKey();
                ResponseApdu responseApdu = new ResponseApdu(WellKnownSW.SUCCESS.getSW(),
                        IauResponseType._23.toByteArray(),
                        holderId,
                        iauPhoneKey.getEncKeyInfo(),
                        iauPhoneKey.getEncIauPhoneKey());

                return responseApdu;
            } else {
                SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));
                // Running out of keys is reported the same way as a failed result.
                return new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0x0002));
            }
        } else {
            SDKEventBus.getDefault().post(new DkRegistMessage(DkRegistMessage.Event.DK_REG_ERROR));
            return new ResponseApdu(WellKnownSW.SUCCESS.getSW(), IauResponseType._2f.toByteArray(), ByteUtils.toBytes((short) 0x0002));
        }
    }
}
