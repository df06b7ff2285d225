/*
 * Picks the command class for a raw frame from its two leading bytes and constructs it, passing on
 * the context, storage and both executors unchanged. Each listed type maps to one class, and an
 * unknown type yields null rather than an exception. Construction runs the IauCommand length
 * checks, so a frame of a known type other than af with fewer than five bytes throws from here.
 */
package com.teldezo.digitalkeysdk.nfc;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;

import java.util.concurrent.ScheduledExecutorService;

public class IauCommandParser {
    public static IauCommand parse(Context context, NewTeeStorage storage, ListeningExecutorService listeningExecutorService,
                                   ScheduledExecutorService executorService, byte[] raw) {
        // A null frame throws, whereas a frame that is too short just returns null.
        if (raw == null) throw new RuntimeException("");
        if (raw.length < 2) return null;


        // The IauCommand constructor decodes the same two bytes again; this read only selects the
        // class.
        IauCommandType type = IauCommandType.find(ByteUtils.toShort(ByteUtils.copyByteArray(raw,0,2)));

        IauCommand command;

        // find never returns null, so the switch cannot throw on an unmatched code.
        switch (type) {
            case a1:
                command = new PublicKeyRegistrationRequest(context, storage, listeningExecutorService, executorService, raw);
                break;
            case a2:
                command = new RegisterPhoneKey(context, storage, listeningExecutorService, executorService, raw);
                break;
            case a3:
                command = new RegisterPhoneKey2(context, storage, listeningExecutorService, executorService, raw);
                break;
            case a4:
                command = new PhoneKeyList(context, storage, listeningExecutorService, executorService, raw);
                break;
            case a5:
                command = new DeletePhoneKeyResult(context, storage, listeningExecutorService, executorService, raw);
                break;
            case a6:
                command = new RandomNumber(context, storage, listeningExecutorService, executorService, raw);
                break;
            case a7:
                command = new AuthResult(context, storage, listeningExecutorService, executorService, raw);
                break;
            case a8:
                command = new RTCSync(context, storage, listeningExecutorService, executorService, raw);
                break;
            case a9:
                command = new RTCSyncResponse(context, storage, listeningExecutorService, executorService, raw);
                break;
            case ab:
                command = new CertificateUpdateResult(context, storage, listeningExecutorService, executorService, raw);
                break;
            case ac:
                command = new CheckCertificate(context, storage, listeningExecutorService, executorService, raw);
                break;
            case af:
                command = new AskStatus(context, storage, listeningExecutorService, executorService, raw);
                break;
            // Codes not listed in IauCommandType arrive as unknown and end here with null, so
            // callers must check the result.
            case unknown:
            default:
                command = null;
        }

        return command;
    }
}
