/*
 * Stand-in for the car's NFC reader and the car's authentication controller (IAU) behind it: it
 * sends the reader's APDUs to the phone's card emulation service (HostApduService.
 * processCommandApdu, on the main thread as Android calls it) and answers what the phone says,
 * as the car.
 *
 * The reader's APDUs: SELECT 00 A4 04 00 by AID (xml/apduservice.xml); an IAU command frame in
 * 90 7C commands of at most 128 data bytes, P1 = 00 for each fragment but the last (01); a reply
 * ending in 61xx is read on with GET RESPONSE 00 C0 00 00 xx. A frame is type (2 ASCII bytes, e.g.
 * "a6"), result (IauResult), data, error message (2 bytes); "af" asks for the phone's answer while
 * it says 2f 0001 (processing).
 *
 * The car's own choices: its key is EC P-256, its registration request (PRR) is uid (13) || vin
 * (17) || public key (X || Y) || signature (r || s) of uid || vin || public key || the random number
 * || algorithm 01; the a6 data is its command byte, a 32-byte random number and its clock as BCD
 * yyMMddHHmmss; a4 carries uid || count (2) || index, token ID (8), state per key || random number;
 * a3 carries the index of the key taken. It reads the phone keys with BackendServer.carCipher and
 * checks the phone's answer to its random number as the key trusted app makes it (ShadowKstNfc:
 * HMAC-SHA256 with the key, 16 bytes). It checks the DKC certificate's short hash and signature,
 * and the server's signature of the time (made with the key of that certificate) before it sets
 * its clock. A phone whose answer to SELECT gives the purpose 1 (card key registration) has the
 * reader wait for the card key instead of opening the door.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.nfc.cardemulation.HostApduService;
import android.os.Looper;

import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CarNfcReader {

    public static final byte[] AID = HexStringConverter.stringToHex("F0444B43415231");
    static final int MAX_DATA = 128;
    static final byte SUCC = 0x01, FAIL = 0x02, SYNC = 0x04, ISSU = 0x10;
    static final short TOKEN_ID_NOT_FOUND = 0x0001, RTC_FAIL = 0x0040, AUTH_FAIL = 0x1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A phone key the car took: its token ID and the key its owner's phone answers with. */
    public static class Key {
        public final byte[] token;
        final byte[] secret;

        public Key(byte[] token, byte[] secret) {
            this.token = token;
            this.secret = secret;
        }
    }

    /** the phone's card emulation service (the app restarted has a new one) */
    public HostApduService service;
    public final String uid;
    public final String vin;
    private final KeyPair acKey;

    /** the car's state */
    public final Map<Integer, Key> keys = new TreeMap<>();
    public byte[] dkcCertificate;
    public Long clock;
    public boolean registrationMode;
    public boolean syncDue;
    public boolean certificateCheckDue;
    public boolean locked = true;
    public int odometer = 12345;
    /** false while the car cannot read its status (the report is then all FF) */
    public boolean statusRead = true;
    /** the IAU commands of the last tap, in order, and the APDUs since (command, answer) */
    public final List<String> commands = new ArrayList<>();
    public final List<byte[][]> apdus = new ArrayList<>();

    private byte[] random;
    private byte[] holderId;
    private boolean inField;

    /** card key registration: the phone's purpose (1) in its answer to SELECT, and the reader waiting for the card */
    private boolean cardKey;
    public boolean cardKeyWaiting;

    public CarNfcReader(HostApduService service, String uid, String vin) throws GeneralSecurityException {
        this.service = service;
        this.uid = uid;
        this.vin = vin;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        acKey = generator.generateKeyPair();
    }

    /** One APDU to the phone, the phone's main thread having done its other work first. */
    public byte[] transceive(byte[] apdu) {
        shadowOf(Looper.getMainLooper()).idle();
        // When processCommandApdu returns null, Android waits for the service to answer later
        // through sendResponseApdu; this reader takes null as the phone's answer at once and never
        // waits for one.
        byte[] reply = service.processCommandApdu(apdu, null);
        apdus.add(new byte[][]{apdu, reply});
        return reply;
    }

    public byte[] select() {
        return transceive(concat(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, (byte) AID.length}, AID, new byte[]{0x00}));
    }

    /**
     * The phone held to the reader, having left its field since the last tap: SELECT, the random
     * number (a6), then whatever the phone's answers call for until the phone ends (2f) or stops
     * answering. The last answer, or null.
     */
    public byte[] tap() throws Exception {
        commands.clear();
        apdus.clear();
        // Android calls onDeactivated as soon as the link is lost; this reader reports the loss
        // only when the phone is tapped again, so between taps the service still counts as active.
        if (inField) {
            // the phone left the reader's field since the last tap
            service.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS);
        }
        inField = true;
        byte[] reply = select();
        if (!ok(reply)) {
            return reply;
        }
        cardKey = reply[reply.length - 5] == 1;
        random = random(32);
        byte[] answer = command("a6", SUCC, concat(new byte[]{0x01}, random, bcd(clock == null ? "000000000000"
                : new SimpleDateFormat("yyMMddHHmmss").format(clock))));
        for (int step = 0; answer != null && step < 500; step++) {
            String type = new String(answer, 0, 2);
            byte[] data = Arrays.copyOfRange(answer, 2, answer.length);
            if (type.equals("2f") && data[1] == 0x01) {
                Thread.sleep(20);
                answer = command("af", (byte) -1, null);
            } else if (type.equals("2f")) {
                return answer;
            } else {
                answer = answer(type, data);
            }
        }
        return answer;
    }

    /** The car's next command for what the phone said. */
    private byte[] answer(String type, byte[] data) throws Exception {
        ByteBuffer in = ByteBuffer.wrap(data);
        switch (type) {
            case "21":   // the phone to register: the car's registration request
                holderId = take(in, 8);
                if (!registrationMode) {
                    return null;
                }
                byte[] request = concat(uid.getBytes(), vin.getBytes(), publicKey());
                Signature signature = Signature.getInstance("SHA256withECDSA");
                signature.initSign(acKey.getPrivate());
                signature.update(concat(request, random));
                return command("a1", ISSU, concat(request, rawSignature(signature.sign()), new byte[]{0x01}));
            case "22": {   // the server took the car's key: its identifier and certificate
                boolean mine = Arrays.equals(holderId, take(in, 8));
                take(in, 7);
                byte[] identifier = take(in, in.getShort());
                byte[] certificate = take(in, in.getShort());
                if (!mine || !Arrays.equals(identifier, shortHash(publicKey())) || !takeCertificate(certificate, take(in, in.getShort()))) {
                    return command("a2", FAIL, null);
                }
                keys.clear();
                return command("a2", SUCC, null);
            }
            case "23": {   // a phone key to take
                take(in, 8);
                byte[] info = carCipher().doFinal(take(in, 96));
                keys.put(info[0] & 0xFF, new Key(Arrays.copyOfRange(info, 1, 9), carCipher().doFinal(take(in, 32))));
                return command("a3", SUCC, new byte[]{info[0]});
            }
            case "25": {   // a phone key to drop
                take(in, 8);
                byte[] info = carCipher().doFinal(take(in, 96));
                Key key = keys.get(info[0] & 0xFF);
                if (key != null && Arrays.equals(key.token, Arrays.copyOfRange(info, 1, 9))) {
                    keys.remove(info[0] & 0xFF);
                }
                return command("a5", SUCC, null);
            }
            case "27": {   // the phone's key answers the random number
                Key key = byToken(take(in, 8));
                if (key == null) {
                    return command("a7", FAIL, null, TOKEN_ID_NOT_FOUND);
                }
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key.secret, "HmacSHA256"));
                if (!MessageDigest.isEqual(Arrays.copyOf(mac.doFinal(random), 16), take(in, 16))) {
                    return command("a7", FAIL, null, AUTH_FAIL);
                }
                if (clock == null) {
                    return command("a7", FAIL, null, RTC_FAIL);
                }
                if (certificateCheckDue) {
                    random = random(32);
                    return command("ac", SUCC, concat(random, dkcCertificate == null ? new byte[8] : shortHash(dkcCertificate)));
                }
                if (syncDue) {
                    return command("a7", SYNC, null);
                }
                // the phone's key checked: the door opens, or the reader waits for the card key
                cardKeyWaiting = cardKey;
                locked = locked && cardKey;
                return command("a7", SUCC, status());
            }
            case "28":   // the phone asks the car for its clock
                if (byToken(take(in, 8)) == null) {
                    return command("a8", FAIL, null, TOKEN_ID_NOT_FOUND);
                }
                random = random(32);
                return command("a8", SUCC, random);
            case "29": {   // the server's time, signed, for the car's random number
                take(in, 8);
                byte[] time = take(in, 7);
                boolean fresh = Arrays.equals(random, take(in, 32));
                in.mark();
                take(in, 1);
                int signatureLength = 2 + (in.get() & 0xFF);
                in.reset();
                byte[] serverSignature = take(in, signatureLength);
                // the time comes with the DKC's public key, which has to be the one of its certificate
                byte[] dkcKey = take(in, in.getShort());
                Signature verifier = Signature.getInstance("SHA256withECDSA");
                verifier.initVerify(certificate(dkcCertificate).getPublicKey());
                verifier.update(HexStringConverter.hexToString(time).getBytes());
                if (!fresh || !Arrays.equals(dkcKey, certificate(dkcCertificate).getPublicKey().getEncoded()) || !verifier.verify(serverSignature)) {
                    return command("a9", FAIL, null, RTC_FAIL);
                }
                clock = new SimpleDateFormat("yyyyMMddHHmmss").parse(HexStringConverter.hexToString(time)).getTime();
                registrationMode = false;
                return command("a9", SUCC, null);
            }
            case "2b": {   // a DKC certificate for the car
                take(in, 8);
                byte[] certificate = take(in, in.getShort());
                if (!takeCertificate(certificate, take(in, in.getShort()))) {
                    return command("ab", FAIL, null);
                }
                certificateCheckDue = false;
                return command("ab", SUCC, null);
            }
            case "24": {   // the phone asks for the car's phone keys
                ByteArrayOutputStream list = new ByteArrayOutputStream();
                for (Map.Entry<Integer, Key> key : keys.entrySet()) {
                    list.write(key.getKey());
                    list.write(key.getValue().token, 0, 8);
                    list.write(1);
                }
                random = random(32);
                syncDue = false;
                return command("a4", SUCC, concat(uid.getBytes(), new byte[]{0, (byte) keys.size()}, list.toByteArray(), random));
            }
            default:
                return null;
        }
    }

    /** The car's status report (VehicleStatus): odometer, doors closed, the locks, tyres. */
    public byte[] status() {
        byte[] status = new byte[32];
        if (!statusRead) {
            Arrays.fill(status, (byte) 0xFF);
            return status;
        }
        ByteBuffer.wrap(status).putInt(odometer);
        status[19] = (byte) (locked ? 0x00 : 0x0F);
        status[22] = (byte) (1 << 6);
        Arrays.fill(status, 23, 27, (byte) 35);
        return status;
    }

    /** A frame to the phone, chained, and the phone's whole answer (data after 9000), else null. */
    private byte[] command(String type, byte result, byte[] data) throws Exception {
        return command(type, result, data, (short) 0);
    }

    private byte[] command(String type, byte result, byte[] data, short message) throws Exception {
        commands.add(type);
        byte[] frame = result == -1 ? type.getBytes()
                : concat(type.getBytes(), new byte[]{result}, data, ByteBuffer.allocate(2).putShort(message).array());
        byte[] reply = null;
        for (int offset = 0; offset < frame.length; offset += MAX_DATA) {
            byte[] part = Arrays.copyOfRange(frame, offset, Math.min(frame.length, offset + MAX_DATA));
            boolean last = offset + MAX_DATA >= frame.length;
            reply = transceive(concat(new byte[]{(byte) 0x90, 0x7C, (byte) (last ? 0x01 : 0x00), 0x00, (byte) part.length}, part));
            if (!last && !ok(reply)) {
                return null;
            }
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        while (reply != null && reply.length >= 2 && reply[reply.length - 2] == 0x61) {
            answer.write(reply, 0, reply.length - 2);
            reply = transceive(new byte[]{0x00, (byte) 0xC0, 0x00, 0x00, reply[reply.length - 1]});
        }
        if (!ok(reply)) {
            return null;
        }
        answer.write(reply, 0, reply.length - 2);
        return answer.toByteArray();
    }

    /** Keeps a DKC certificate whose short hash is the one given and whose signature holds. */
    private boolean takeCertificate(byte[] certificate, byte[] hash) {
        try {
            X509Certificate parsed = certificate(certificate);
            parsed.verify(parsed.getPublicKey());
            if (!Arrays.equals(hash, shortHash(certificate))) {
                return false;
            }
        } catch (GeneralSecurityException e) {
            return false;
        }
        dkcCertificate = certificate;
        return true;
    }

    /** The car's public key as X || Y. */
    private byte[] publicKey() {
        ECPublicKey publicKey = (ECPublicKey) acKey.getPublic();
        return concat(unsigned(publicKey.getW().getAffineX()), unsigned(publicKey.getW().getAffineY()));
    }

    private Key byToken(byte[] token) {
        for (Key key : keys.values()) {
            if (Arrays.equals(key.token, token)) {
                return key;
            }
        }
        return null;
    }

    private Cipher carCipher() throws GeneralSecurityException {
        return BackendServer.carCipher(Cipher.DECRYPT_MODE, acKey.getPrivate(), certificate(dkcCertificate).getPublicKey());
    }

    private static X509Certificate certificate(byte[] encoded) throws GeneralSecurityException {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    }

    public static boolean ok(byte[] reply) {
        return reply != null && reply.length >= 2 && reply[reply.length - 2] == (byte) 0x90 && reply[reply.length - 1] == 0x00;
    }

    /** SHA-256, its first 8 bytes. */
    public static byte[] shortHash(byte[] data) throws GeneralSecurityException {
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(data), 8);
    }

    /** An ECDSA signature (DER) as r || s, 32 bytes each. */
    private static byte[] rawSignature(byte[] der) {
        ByteBuffer in = ByteBuffer.wrap(der, 2, der.length - 2);
        in.get();
        BigInteger r = new BigInteger(take(in, in.get()));
        in.get();
        return concat(unsigned(r), unsigned(new BigInteger(take(in, in.get()))));
    }

    /** 32 bytes, high byte first. */
    static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes.length >= 32 ? Arrays.copyOfRange(bytes, bytes.length - 32, bytes.length) : concat(new byte[32 - bytes.length], bytes);
    }

    private static byte[] bcd(String digits) {
        return HexStringConverter.stringToHex(digits);
    }

    private static byte[] take(ByteBuffer in, int length) {
        byte[] bytes = new byte[length];
        in.get(bytes);
        return bytes;
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        return out.toByteArray();
    }
}
