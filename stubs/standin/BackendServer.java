/*
 * Stand-in for the back-end servers that the app talks to: one plain HTTP server on 127.0.0.1 that
 * keeps in memory what the app sends and answers from it. The app reaches it through its settings
 * (e.g. the string resource tam_server_url) and the SDK through DigitalKeySdkManager.initalize.
 * It serves:
 * - the TEE management (TAM) server's activation log, /tam/otav2/log/{suid};
 * - the pre-TAM (TEE unblock service), /pretam/{verifyAuthToken, unblockReport};
 * - the digital key (DKC) server, /api/v1/apps/dkc/{dkcsa,dkcsc}/{area}/G/{call}.do: the unblock
 *   and personalisation of the TEE, vehicles with their phone keys (issued on registration, shared
 *   with a nominee), the keys for the phone's TEE, and the car's status.
 * Its certificate (the DKC certificate the phone and the car get) is a self-signed X.509 one of its
 * EC key. The phone keys it issues for a car whose public key it registered are encrypted for that
 * car (carCipher): encKeyInfo = index || token ID (8 bytes), encIauPhoneKey = the key the phone's
 * trusted app authenticates with (the token ID as hex text, see ShadowKstNfc).
 * DKC calls need "Authorization: Bearer <token>" (any token; 401 without) and a custNo the server
 * knows from reqTeeUnblock (2003 otherwise); replies carry rspCode (0000 = success) and
 * rspMessage. Data the phone encrypted is read with ShadowKstNfc.cipher and the random number of
 * the personalisation; the keys for the TEE are records as NewTeeStorage reads them with their
 * HMAC (ShadowKstNfc.mac) keyed with that random number.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.json.JSONArray;
import org.spongycastle.x509.X509V3CertificateGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


public class BackendServer {

    public static final int PORT = 18480;

    private static HttpServer server;
    /** activation logs received by the TAM, each with its SUID under "suid" */
    private static final List<JSONObject> activations = Collections.synchronizedList(new ArrayList<>());
    /** the paths of the calls the DKC server received, in order */
    private static final List<String> dkcCalls = Collections.synchronizedList(new ArrayList<>());
    /** what the DKC server knows of each customer, by custNo */
    private static final Map<String, Customer> customers = new LinkedHashMap<>();
    /** the registered vehicles, by vin */
    private static final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** the fields of a phone key that the phones get; the key's data for the car is kept back */
    private static final String[] PHONE_KEY_INFO = {"uidKeyIndex", "keyStatus", "permission", "permitFromDate",
            "permitToDate", "permitRFU", "nomineeCustNo", "nomineeName", "nomineeHP", "nomineeProfile",
            "nomineeRelationName", "nomineeEmail", "tokenID"};
    /** the DKC server's own key and its certificate */
    private static final KeyPair DKC_KEY;
    private static final byte[] DKC_CERTIFICATE;

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            DKC_KEY = generator.generateKeyPair();
            X509V3CertificateGenerator certificate = new X509V3CertificateGenerator();
            certificate.setSerialNumber(BigInteger.ONE);
            certificate.setIssuerDN(new X500Principal("CN=stand-in DKC"));
            certificate.setSubjectDN(new X500Principal("CN=stand-in DKC"));
            certificate.setNotBefore(new Date(System.currentTimeMillis() - 86400000L));
            certificate.setNotAfter(new Date(System.currentTimeMillis() + 365 * 86400000L));
            certificate.setPublicKey(DKC_KEY.getPublic());
            certificate.setSignatureAlgorithm("SHA256withECDSA");
            DKC_CERTIFICATE = certificate.generate(DKC_KEY.getPrivate()).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static class Customer {
        String serviceAuthCode;
        String unblockId;
        String suid;
        String phone;
        byte[] dkcRandom;
        String phoneCertificate;
    }

    static class Vehicle {
        final String vin;
        String uid;
        String owner;
        /** what the car's registration request (PRR) brought: uid 13, vin 17, public key 64, ... */
        byte[] acPublicKey;
        JSONObject carInfo;
        /** the phone keys by index ("01" the owner's), with their data for the car */
        final Map<String, JSONObject> keys = new TreeMap<>();

        Vehicle(String vin) {
            this.vin = vin;
        }
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/tam/otav2/log/", exchange -> {
            try {
                JSONObject log = new JSONObject(body(exchange));
                log.put("suid", exchange.getRequestURI().getPath().substring("/tam/otav2/log/".length()));
                activations.add(log);
                reply(exchange, 200, "{}");
            } catch (JSONException e) {
                reply(exchange, 400, "{}");
            }
        });
        server.createContext("/pretam/", exchange -> {
            try {
                reply(exchange, 200, preTam(exchange.getRequestURI().getPath(), new JSONObject(body(exchange))).toString());
            } catch (JSONException e) {
                reply(exchange, 400, "{}");
            }
        });
        server.createContext("/api/v1/apps/dkc/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            dkcCalls.add(path);
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
            if (token.isEmpty() || token.equals("null")) {
                reply(exchange, 401, "{\"error\":\"invalid_token\",\"errMsg\":\"no access token\"}");
                return;
            }
            try {
                reply(exchange, 200, dkc(path.substring(path.lastIndexOf('/') + 1).replace(".do", ""),
                        new JSONObject(body(exchange))).toString());
            } catch (JSONException | GeneralSecurityException | RuntimeException e) {
                reply(exchange, 400, "{\"error\":" + JSONObject.quote(e.toString()) + "}");
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        activations.clear();
        dkcCalls.clear();
        customers.clear();
        vehicles.clear();
    }

    public static List<JSONObject> activations() {
        return activations;
    }

    public static List<String> dkcCalls() {
        return dkcCalls;
    }

    /** The last status report of the vehicle (reqSyncCarInfo), or null. */
    public static synchronized JSONObject carInfo(String vin) {
        return vehicles.containsKey(vin) ? vehicles.get(vin).carInfo : null;
    }

    /**
     * The phone key that this encKeyInfo (a key's data the server sealed for its car) belongs to,
     * with tokenID and permitRFU; null when the server issued none. The car stand-in (BleCar)
     * opens the keys it is given with it.
     */
    public static synchronized JSONObject sealedKey(String encKeyInfo) {
        for (Vehicle v : vehicles.values()) {
            for (JSONObject key : v.keys.values()) {
                if (key.optString("encKeyInfo").equalsIgnoreCase(encKeyInfo)) {
                    return key;
                }
            }
        }
        return null;
    }

    private static synchronized JSONObject preTam(String path, JSONObject req) throws JSONException {
        JSONObject res = new JSONObject().put("rsCode", "9001").put("rsMsg", "unknown");
        if (path.endsWith("/verifyAuthToken")) {
            // the memberId is the custNo, the authToken the serviceAuthCode the DKC server gave it
            Customer c = customers.get(req.optString("memberId"));
            if (c != null && req.optString("authToken").equals(c.serviceAuthCode)) {
                c.unblockId = hex(random(8));
                res.put("rsCode", "0000").put("rsMsg", "success").put("unblockId", c.unblockId);
            }
        } else if (path.endsWith("/unblockReport")) {
            for (Customer c : customers.values()) {
                if (req.optString("unblockId").equals(c.unblockId)) {
                    c.suid = req.optString("suid");
                    c.phone = req.optString("phoneNum").replaceAll("[^0-9]", "");
                    res.put("rsCode", "0000").put("rsMsg", "success");
                }
            }
        }
        return res;
    }

    /** The DKC server's calls, by name. */
    private static synchronized JSONObject dkc(String call, JSONObject req) throws JSONException, GeneralSecurityException {
        String custNo = req.optString("custNo");
        if (call.equals("reqTeeUnblock") && !custNo.isEmpty() && !customers.containsKey(custNo)) {
            customers.put(custNo, new Customer());
        }
        Customer c = customers.get(custNo);
        if (c == null) {
            return result("2003", "not a member of the digital key service");
        }
        Vehicle v;
        switch (call) {
            case "reqTeeUnblock":
                c.serviceAuthCode = hex(random(8));
                return result("0000", "success").put("custNo", custNo).put("serviceAuthCode", c.serviceAuthCode);
            case "resTeeUnblock":
                if (!req.optString("serviceAuthCode").equals(c.serviceAuthCode) || !"0000".equals(req.optString("taInstallCode"))) {
                    return result("9001", "unblock not granted");
                }
                c.suid = req.optString("sUID");
                return result("0000", "success");
            case "resTeeSvcStart":
                return req.optString("unblockId").equals(c.unblockId) ? result("0000", "success") : result("9001", "unknown unblockId");
            case "reqTeeAuthId":
                c.suid = req.optString("sUID");
                return result("0000", "success").put("teeAuthId", hex(random(16)));
            case "reqUpdateData2ndPerso":
                c.dkcRandom = random(16);
                return result("0000", "success").put("dkcEcCert", hex(DKC_CERTIFICATE)).put("dkcRandom", hex(c.dkcRandom));
            case "reqRegistResult2ndPerso":
                c.phoneCertificate = req.getString("ecCert");
                return result("0000", "success");
            case "reqCertificateDownload":
                return result("0000", "success").put("certificateCode", req.optString("certType"))
                        .put("updateDate", now()).put("certificateData", hex(DKC_CERTIFICATE));
            case "reqRegisterACPublicKey":
                v = vehicle(req.getString("vin"));
                v.acPublicKey = decrypt(c, req, "encCMD");
                byte[] carKey = Arrays.copyOfRange(v.acPublicKey, 30, 94);
                return result("0000", "success").put("date", now())
                        .put("publicKeyIdentifier", hex(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(carKey), 8)))
                        .put("dkcCertificate", hex(DKC_CERTIFICATE));
            case "reqIssuePhoneKey": {
                // vin || "O" || device id || random || signature; a VIN has no letter O
                byte[] info = decrypt(c, req, "encReqInfo");
                v = vehicle(new String(info, 0, new String(info, StandardCharsets.ISO_8859_1).indexOf('O')));
                v.owner = custNo;
                // the car's uid from its registration request, known once the car's key is
                v.uid = v.acPublicKey == null ? null : new String(v.acPublicKey, 0, 13, StandardCharsets.ISO_8859_1);
                v.keys.clear();
                JSONArray list = new JSONArray();
                for (int i = 1; i <= 4; i++) {
                    String index = String.format("%02X", i);
                    byte[] token = random(8);
                    // the owner's key with every permission, the others spare
                    v.keys.put(index, new JSONObject().put("uidKeyIndex", index).put("keyStatus", "T")
                            .put("permission", i == 1 ? "O" : "").put("permitFromDate", now()).put("permitToDate", "99991231235959")
                            .put("permitRFU", i == 1 ? "7f" : "00").put("tokenID", hex(token))
                            .put("encKeyInfo", forCar(v, new byte[]{(byte) i}, token, KEY_INFO_PADDING)).put("encIauPhoneKey", forCar(v, hex(token).getBytes())));
                    list.put(new JSONObject().put("index", index).put("encKeyInfo", v.keys.get(index).get("encKeyInfo"))
                            .put("encIauPhoneKey", v.keys.get(index).get("encIauPhoneKey")));
                }
                return result("0000", "success").put("tokenId", v.keys.get("01").get("tokenID")).put("iauPhoneKeyList", list);
            }
            case "reqIssuePhoneKeyResult":
            case "reqReIssuePhoneKeyResult": {
                // the car's uid comes with the result of the customer's registration
                v = byUid(req.getString("uid").getBytes());
                for (Vehicle each : vehicles.values()) {
                    if (v == null && each.uid == null && custNo.equals(each.owner)) {
                        v = each;
                    }
                }
                if (v == null) {
                    return result("9003", "no such vehicle");
                }
                v.uid = req.getString("uid");
                JSONArray results = req.getJSONArray("iauPhoneKeyList");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject key = v.keys.get(results.getJSONObject(i).getString("index"));
                    if (key != null && "0000".equals(results.getJSONObject(i).getString("resSW"))) {
                        // issued: the owner's in use, the others spare; shared: in use; deleting: deleted
                        String status = key.getString("keyStatus");
                        key.put("keyStatus", status.equals("T") ? ("01".equals(key.get("uidKeyIndex")) ? "P" : "V")
                                : status.equals("S") ? "P" : status.equals("C") ? "D" : status);
                    }
                }
                return result("0000", "success");
            }
            case "reqGetCurrentTime": {
                if (byUid(decrypt(c, req, "encCMD")) == null) {
                    return result("9003", "no such vehicle");
                }
                String time = now();
                Signature signature = Signature.getInstance("SHA256withECDSA");
                signature.initSign(DKC_KEY.getPrivate());
                signature.update(time.getBytes());
                return result("0000", "success").put("currentTime", time).put("sigDKC", hex(signature.sign()))
                        // the key of its certificate: the car's BLE message has room for no more
                        .put("ceriDKC", hex(DKC_KEY.getPublic().getEncoded()));
            }
            case "reqSyncPhoneKeyList": {
                // the keys the car has to take (shared) or drop (deleting, or a key of the car's list
                // that the server does not know: index -1); the car's list is uid || count (2) ||
                // entries of index, token ID (8), state
                byte[] sync = decrypt(c, req, "encCMD");
                v = byUid(sync);
                if (v == null) {
                    return result("9003", "no such vehicle");
                }
                JSONArray list = new JSONArray();
                int count = ((sync[v.uid.length()] & 0xFF) << 8) | (sync[v.uid.length() + 1] & 0xFF);
                for (int i = 0; i < count; i++) {
                    int entry = v.uid.length() + 2 + 10 * i;
                    byte[] token = Arrays.copyOfRange(sync, entry + 1, entry + 9);
                    JSONObject key = v.keys.get(String.format("%02X", sync[entry] & 0xFF));
                    if (key == null || !key.getString("tokenID").equalsIgnoreCase(hex(token))) {
                        list.put(new JSONObject().put("index", "-1").put("encKeyInfo", forCar(v, new byte[]{sync[entry]}, token, KEY_INFO_PADDING))
                                .put("encIauPhoneKey", forCar(v, hex(token).getBytes())));
                    }
                }
                for (JSONObject key : v.keys.values()) {
                    if (key.getString("keyStatus").equals("S") || key.getString("keyStatus").equals("C")) {
                        list.put(new JSONObject().put("index", key.getString("keyStatus").equals("S") ? key.get("uidKeyIndex") : "-1")
                                .put("encKeyInfo", key.get("encKeyInfo")).put("encIauPhoneKey", key.get("encIauPhoneKey")));
                    }
                }
                return result("0000", "success").put("iauPhoneKeyList", list);
            }
            case "reqSyncCarInfo": {
                JSONArray cars = req.getJSONArray("carInfoList");
                for (int i = 0; i < cars.length(); i++) {
                    if (vehicles.containsKey(cars.getJSONObject(i).optString("carVin"))) {
                        vehicles.get(cars.getJSONObject(i).optString("carVin")).carInfo = cars.getJSONObject(i);
                    }
                }
                return result("0000", "success");
            }
            case "reqDKCPhoneKeyList": {
                v = byUid(decrypt(c, req, "encCMD"));
                if (v == null || !custNo.equals(v.owner)) {
                    return result("9003", "no such vehicle of the customer");
                }
                JSONArray list = new JSONArray();
                for (JSONObject key : v.keys.values()) {
                    list.put(new JSONObject(key, PHONE_KEY_INFO));
                }
                return result("0000", "success").put("resPhoneKeyInfoList", list);
            }
            case "reqPhoneKeyAuthorization": {
                // uid || index || tokenID || from, to (BCD) || permission || name, relation (with a length
                // byte) || nominee's phone (BCD) || random (32) || signature
                byte[] share = decrypt(c, req, "encKeyShare");
                v = byUid(share);
                if (v == null || !custNo.equals(v.owner)) {
                    return result("9003", "no such vehicle of the customer");
                }
                ByteBuffer bb = ByteBuffer.wrap(share);
                bb.position(v.uid.length());
                JSONObject key = v.keys.get(hex(take(bb, 1)).toUpperCase());
                if (key == null || !key.getString("tokenID").equals(hex(take(bb, 8))) || key.getString("keyStatus").equals("T")) {
                    return result("9004", "no such key to share");
                }
                key.put("permitFromDate", hex(take(bb, 7))).put("permitToDate", hex(take(bb, 7))).put("permitRFU", hex(take(bb, 1)))
                        .put("nomineeName", new String(take(bb, bb.get() & 0xFF), StandardCharsets.UTF_8))
                        .put("nomineeRelationName", new String(take(bb, bb.get() & 0xFF), StandardCharsets.UTF_8))
                        .put("nomineeHP", hex(take(bb, signatureStart(share) - 32 - bb.position())).replace("f", ""))
                        .put("permission", "S").put("keyStatus", "S");
                return result("0000", "success");
            }
            case "reqTransferPhoneKey": {
                // the keys of the customer's phone: the owner's key of its vehicles and the keys shared
                // with its phone number, as records of the trusted app
                byte[] deviceId = HexStringConverter.stringToHex(c.suid);
                ByteArrayOutputStream records = new ByteArrayOutputStream();
                for (Vehicle each : vehicles.values()) {
                    for (JSONObject key : each.keys.values()) {
                        boolean mine = custNo.equals(each.owner) && key.get("uidKeyIndex").equals("01")
                                || c.phone != null && c.phone.equals(key.optString("nomineeHP"));
                        if (mine && each.uid != null && (key.get("keyStatus").equals("P") || key.get("keyStatus").equals("S"))) {
                            records.write(Integer.parseInt(key.getString("uidKeyIndex"), 16));
                            records.write(1);
                            records.write(0);
                            records.write(key.get("uidKeyIndex").equals("01") ? 0 : 1);
                            for (byte[] field : new byte[][]{each.uid.getBytes(), key.getString("tokenID").getBytes(),
                                    Arrays.copyOf(deviceId, Math.min(deviceId.length, 8)),
                                    HexStringConverter.stringToHex(key.getString("permitFromDate")),
                                    HexStringConverter.stringToHex(key.getString("permitToDate")),
                                    HexStringConverter.stringToHex(key.getString("permitRFU"))}) {
                                records.write(field.length);
                                records.write(field, 0, field.length);
                            }
                        }
                    }
                }
                byte[] keys = records.toByteArray();
                return result("0000", "success").put("encPhoneKey", hex(keys)).put("umac", hex(ShadowKstNfc.mac(c.dkcRandom, keys)))
                        .put("eccDKCCertificate", hex(DKC_CERTIFICATE));
            }
            default:
                return result("9000", "unknown call " + call);
        }
    }

    /**
     * Data for the car only (carCipher, the server's key with the car's); random bytes of the same
     * length while the server has no key of the car.
     */
    /** A key's info for its car is 96 bytes sealed (index, token ID, zeros), as the car's messages carry it. */
    private static final byte[] KEY_INFO_PADDING = new byte[71];

    private static String forCar(Vehicle v, byte[]... data) throws GeneralSecurityException {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (byte[] part : data) {
            plain.write(part, 0, part.length);
        }
        if (v.acPublicKey == null) {
            return hex(random((plain.size() / 16 + 1) * 16));
        }
        ECParameterSpec curve = ((ECPublicKey) DKC_KEY.getPublic()).getParams();
        PublicKey carKey = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(new ECPoint(
                new BigInteger(1, Arrays.copyOfRange(v.acPublicKey, 30, 62)), new BigInteger(1, Arrays.copyOfRange(v.acPublicKey, 62, 94))), curve));
        return hex(carCipher(Cipher.ENCRYPT_MODE, DKC_KEY.getPrivate(), carKey).doFinal(plain.toByteArray()));
    }

    /**
     * The cipher between the server and a car: AES-128-CBC (zero IV) keyed with the first 16 bytes
     * of SHA-256 of the ECDH secret of one side's private key and the other's public key.
     */
    public static Cipher carCipher(int mode, PrivateKey own, PublicKey other) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own);
        agreement.doPhase(other, true);
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    private static JSONObject result(String rspCode, String rspMessage) throws JSONException {
        return new JSONObject().put("rspCode", rspCode).put("rspMessage", rspMessage);
    }

    private static Vehicle vehicle(String vin) {
        if (!vehicles.containsKey(vin)) {
            vehicles.put(vin, new Vehicle(vin));
        }
        return vehicles.get(vin);
    }

    /** The vehicle whose uid the data starts with. */
    private static Vehicle byUid(byte[] data) {
        for (Vehicle v : vehicles.values()) {
            if (v.uid != null && data.length >= v.uid.length()
                    && Arrays.equals(Arrays.copyOf(data, v.uid.length()), v.uid.getBytes())) {
                return v;
            }
        }
        return null;
    }

    /** What the phone encrypted for the server (NewTeeStorage.encrypt), with its random number. */
    private static byte[] decrypt(Customer c, JSONObject req, String field) throws JSONException, GeneralSecurityException {
        return ShadowKstNfc.cipher(Cipher.DECRYPT_MODE, c.dkcRandom, HexStringConverter.stringToHex(req.getString("rndNumber")))
                .doFinal(HexStringConverter.stringToHex(req.getString(field)));
    }

    /** Where the ECDSA signature (DER: 30 len 02 ...) at the end of the data starts. */
    private static int signatureStart(byte[] data) {
        for (int p = data.length - 3; p >= 0; p--) {
            if (data[p] == 0x30 && p + 2 + (data[p + 1] & 0xFF) == data.length && data[p + 2] == 0x02) {
                return p;
            }
        }
        return -1;
    }

    private static byte[] take(ByteBuffer bb, int length) {
        byte[] bytes = new byte[length];
        bb.get(bytes);
        return bytes;
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static String hex(byte[] bytes) {
        return HexStringConverter.hexToString(bytes);
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
