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
 * car (carCipher): encKeyInfo = index || token ID (8 bytes) || permitRFU || permitted from, to (BCD,
 * 7 bytes each), encIauPhoneKey = the key the phone's trusted app authenticates with (the token ID
 * as hex text, see ShadowKstNfc).
 * DKC calls need "Authorization: Bearer <token>" (any token; 401 without) and a custNo the server
 * knows from reqTeeUnblock (2003 otherwise); replies carry rspCode (0000 = success) and
 * rspMessage. Data the phone encrypted is read with ShadowKstNfc.cipher and the random number of
 * the personalisation; the keys for the TEE are records as NewTeeStorage reads them with their
 * HMAC (ShadowKstNfc.mac) keyed with that random number.
 * The app's own servers are in the last section (appServers): the sign-in pages, the account
 * server and the app's digital key calls.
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
import java.net.URLDecoder;
import java.net.URLEncoder;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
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
        appServers(server);
        server.start();
    }

    public static void stop() {
        // a call still being answered waits for the lock, and stopping waits for the call
        if (server != null) {
            server.stop(0);
        }
        synchronized (BackendServer.class) {
            server = null;
            activations.clear();
            dkcCalls.clear();
            customers.clear();
            vehicles.clear();
            appReset();
        }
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
                    JSONObject key = new JSONObject().put("uidKeyIndex", index).put("keyStatus", "T")
                            .put("permission", i == 1 ? "O" : "").put("permitFromDate", now()).put("permitToDate", "99991231235959")
                            .put("permitRFU", i == 1 ? "7f" : "00").put("tokenID", hex(token)).put("encIauPhoneKey", forCar(v, hex(token).getBytes()));
                    v.keys.put(index, sealKeyInfo(v, key));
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
                key.put("nomineeCustNo", nomineeCustNo(key.getString("nomineeHP")));
                sealKeyInfo(v, key);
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

    /** A key's info for its car is 96 bytes sealed (80 with zeros at the end), as the car's messages carry it. */
    private static final byte[] KEY_INFO_PADDING = new byte[71];

    /** The key's info for its car, from its index, token ID, permission and dates, into encKeyInfo. */
    private static JSONObject sealKeyInfo(Vehicle v, JSONObject key) throws JSONException, GeneralSecurityException {
        return key.put("encKeyInfo", forCar(v, HexStringConverter.stringToHex(key.getString("uidKeyIndex")),
                HexStringConverter.stringToHex(key.getString("tokenID")), HexStringConverter.stringToHex(key.getString("permitRFU")),
                HexStringConverter.stringToHex(key.getString("permitFromDate")), HexStringConverter.stringToHex(key.getString("permitToDate")),
                new byte[56]));
    }

    /**
     * Data for the car only (carCipher, the server's key with the car's); random bytes of the same
     * length while the server has no key of the car.
     */
    private static String forCar(Vehicle v, byte[]... data) throws GeneralSecurityException {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (byte[] part : data) {
            plain.write(part, 0, part.length);
        }
        if (v.acPublicKey == null) {
            return hex(random(plain.size() + 16));
        }
        ECParameterSpec curve = ((ECPublicKey) DKC_KEY.getPublic()).getParams();
        PublicKey carKey = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(new ECPoint(
                new BigInteger(1, Arrays.copyOfRange(v.acPublicKey, 30, 62)), new BigInteger(1, Arrays.copyOfRange(v.acPublicKey, 62, 94))), curve));
        return hex(carCipher(Cipher.ENCRYPT_MODE, DKC_KEY.getPrivate(), carKey).doFinal(plain.toByteArray()));
    }

    /**
     * The cipher between the server and a car: AES-128-GCM (zero nonce, 16-byte tag: data changed on
     * its way does not open) keyed with the first 16 bytes of SHA-256 of the ECDH secret of one
     * side's private key and the other's public key.
     */
    public static Cipher carCipher(int mode, PrivateKey own, PublicKey other) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own);
        agreement.doPhase(other, true);
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), 16);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, new byte[12]));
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

    // ---- The app's servers (network.GA, CCSP and DKC of the app) ----
    // - the sign-in page /web/v1/user/signin?redirect_uri&state: signs in the account id (default
    //   "user"; a new account gets the name id and the phone 01000000000), whose PIN it sets from
    //   pin (default 0000) while it has none and whose phone from phone when given, and redirects
    //   to redirect_uri?result=0000&code&scope&state (an account locked by its PIN tries: result=1202
    //   and a message);
    // - the sign-in server /ga/: the identity check page auth?redirect_uri&state (of the person
    //   name, phone; by default the account signed in last), which redirects with result=0000,
    //   state and authUuid; the sign-out page; api/v1/user/{oauth2/token, profile, signout};
    // - the account server /ccsp/api/v1/user/pin/{token, change, reset}: a wrong PIN is a 400 with
    //   errCode 4003 and errBody.remainCount, none left after MAX_PIN_TRIES;
    // - the app's digital key calls /api/v1/apps/dkc/dkcsa/APP/G/{call}.do, with rspCode: what the
    //   customers (members) enrol with, their vehicles (those of the DKC section above, and the
    //   plates they register), main vehicle, picture, messages and phone's state; the calls that
    //   change the service need a control token of the account server.

    private static final int MAX_PIN_TRIES = 5;
    /** the terms of the term list (the personal-information collection 03011 has its own call) */
    private static final String[] TERMS = {"01014", "02011"};

    static class Account {
        final String id;
        String name, phone = "01000000000", pin, custNo;
        int failures;

        Account(String id) {
            this.id = id;
            name = id;
        }
    }

    static class Member {
        final String custNo;
        final Account account;
        String name, phone, deviceId, mainVin, picture;
        boolean firstLogin = true, paused;
        JSONObject agreements;
        final Map<String, String> plates = new LinkedHashMap<>();
        final List<JSONObject> messages = new ArrayList<>();

        Member(String custNo, Account account) {
            this.custNo = custNo;
            this.account = account;
        }
    }

    /** a refused call: its status and body */
    static class Refused extends RuntimeException {
        final int status;
        final JSONObject body;

        Refused(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private interface Handler {
        /** A page's redirect (String) or an API's answer (JSONObject). */
        Object answer(String path, JSONObject req, String token) throws Exception;
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    /** the sign-ins' codes, the access tokens and the control tokens, with their account */
    private static final Map<String, Account> codes = new LinkedHashMap<>();
    private static final Map<String, Account> tokens = new LinkedHashMap<>();
    private static final Map<String, Account> controlTokens = new LinkedHashMap<>();
    /** the identity checks by authUuid: the person's name and phone */
    private static final Map<String, JSONObject> identities = new LinkedHashMap<>();
    private static final Map<String, Member> members = new LinkedHashMap<>();
    /** the vehicles' BLE beacon and filter key, by uid */
    private static final Map<String, JSONObject> bleInfos = new LinkedHashMap<>();
    /** the cars their maker registered: the model data (carName, typeTaCd, typeTrkCd, typeBodyCd, isRspaYn), by VIN */
    private static final Map<String, JSONObject> models = new LinkedHashMap<>();
    /** what the intro announces besides (noticeList, newAppVersion and updateType), as its operator sets it */
    public static final Map<String, Object> announced = new LinkedHashMap<>();
    private static Account lastSignIn;
    private static int lastCustomer, lastMessage;

    private static void appServers(HttpServer server) {
        serve(server, "/web/v1/user/signin", (path, req, token) -> {
            Account a = accounts.computeIfAbsent(req.optString("id", "user"), Account::new);
            if (a.failures >= MAX_PIN_TRIES) {
                // locked by its PIN tries until the PIN is reset
                return req.getString("redirect_uri") + "?result=1202&message=" + URLEncoder.encode("The account is locked", "UTF-8")
                        + "&state=" + req.optString("state");
            }
            if (a.pin == null) {
                a.pin = req.optString("pin", "0000");
            }
            a.phone = req.optString("phone", a.phone);
            String code = hex(random(8));
            codes.put(code, a);
            lastSignIn = a;
            return req.getString("redirect_uri") + "?result=0000&code=" + code + "&scope=profile&state=" + req.optString("state");
        });
        serve(server, "/ga/", BackendServer::ga);
        serve(server, "/ccsp/", BackendServer::ccsp);
        serve(server, "/api/v1/apps/dkc/dkcsa/APP/", BackendServer::app);
    }

    private static synchronized void appReset() {
        accounts.clear();
        codes.clear();
        tokens.clear();
        controlTokens.clear();
        identities.clear();
        members.clear();
        bleInfos.clear();
        models.clear();
        announced.clear();
        unauthorised.clear();
        lastSignIn = null;
    }

    private static void serve(HttpServer server, String context, Handler handler) {
        server.createContext(context, exchange -> {
            try {
                JSONObject req = new JSONObject();
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    req.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                String body = body(exchange);
                JSONObject json = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    req.put(key, json.get(key));
                }
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                Object answer;
                synchronized (BackendServer.class) {
                    answer = handler.answer(exchange.getRequestURI().getPath(), req,
                            authorization == null ? "" : authorization.replaceFirst("^Bearer ", ""));
                }
                if (answer instanceof String) {
                    exchange.getResponseHeaders().set("Location", (String) answer);
                    reply(exchange, 302, "{}");
                } else {
                    reply(exchange, 200, answer.toString());
                }
            } catch (Refused e) {
                reply(exchange, e.status, e.body.toString());
            } catch (Exception e) {
                reply(exchange, 400, "{\"error\":" + JSONObject.quote(e.toString()) + "}");
            }
        });
    }

    private static Object ga(String path, JSONObject req, String token) throws Exception {
        if (path.equals("/ga/auth")) {
            String authUuid = hex(random(8));
            identities.put(authUuid, new JSONObject().put("name", req.optString("name", lastSignIn == null ? "" : lastSignIn.name))
                    .put("phone", req.optString("phone", lastSignIn == null ? "" : lastSignIn.phone)));
            return req.getString("redirect_uri") + "?result=0000&state=" + req.optString("state") + "&authUuid=" + authUuid;
        } else if (path.equals("/ga/signout")) {
            return req.getString("redirect_uri") + "?result=0000";
        } else if (path.endsWith("/oauth2/token")) {
            Account a = codes.remove(req.optString("code"));
            if (a == null) {
                throw new Refused(400, new JSONObject().put("error", "invalid_grant"));
            }
            String accessToken = hex(random(16));
            tokens.put(accessToken, a);
            return new JSONObject().put("access_token", accessToken).put("refresh_token", hex(random(16))).put("token_type", "bearer")
                    .put("expires_in", 3600).put("refresh_token_expires_in", 30 * 86400);
        }
        Account a = signedIn(tokens, token);
        if (path.endsWith("/profile")) {
            return new JSONObject().put("id", a.id).put("email", a.id).put("name", a.name).put("mobileNum", a.phone).put("birthdate", "")
                    .put("status", 1).put("lang", "zh").put("social", false).put("customerNumber", a.custNo == null ? "" : a.custNo)
                    .put("hmcCustNo", "");
        } else if (path.endsWith("/signout")) {
            tokens.values().removeIf(a::equals);
            return new JSONObject().put("signoutUrl", "http://127.0.0.1:" + PORT + "/ga/signout?redirect_uri="
                    + URLEncoder.encode(req.optString("redirect_uri"), "UTF-8"));
        }
        throw new Refused(404, new JSONObject().put("error", "not found"));
    }

    private static Object ccsp(String path, JSONObject req, String token) throws Exception {
        Account a = signedIn(tokens, token);
        if (path.endsWith("/pin/reset")) {
            a.pin = null;
            a.failures = 0;
            return new JSONObject();
        }
        if (a.pin == null) {
            throw new Refused(400, new JSONObject().put("errCode", "4001").put("errMsg", "no PIN set"));
        }
        if (a.failures >= MAX_PIN_TRIES || !a.pin.equals(req.optString("pin"))) {
            a.failures = Math.min(a.failures + 1, MAX_PIN_TRIES);
            throw new Refused(400, new JSONObject().put("errCode", "4003").put("errMsg", "wrong PIN")
                    .put("errBody", new JSONObject().put("remainCount", MAX_PIN_TRIES - a.failures)));
        }
        a.failures = 0;
        if (path.endsWith("/pin/change")) {
            a.pin = req.getString("newPin");
            return new JSONObject();
        } else if (path.endsWith("/pin/token")) {
            String controlToken = hex(random(16));
            controlTokens.put(controlToken, a);
            return new JSONObject().put("controlToken", controlToken).put("expiresTime", 300);
        }
        throw new Refused(404, new JSONObject().put("error", "not found"));
    }

    private static Account signedIn(Map<String, Account> issued, String token) throws JSONException {
        Account a = issued.get(token);
        if (a == null) {
            throw new Refused(401, new JSONObject().put("error", "invalid_token").put("errMsg", "not signed in"));
        }
        return a;
    }

    private static JSONObject app(String path, JSONObject req, String token) throws Exception {
        String call = path.substring(path.lastIndexOf('/') + 1).replace(".do", "");
        String custNo = req.optString("custNo");
        Member m = members.get(custNo);
        if (call.equals("reqIntro")) {
            if (!custNo.isEmpty() && m == null) {
                return result("2002", "not a member of the digital key service");
            }
            JSONObject intro = result(m != null && m.paused ? "2004" : "0000", "success").put("tapType", "HCE").put("noticeList", new JSONArray());
            for (Map.Entry<String, Object> each : announced.entrySet()) {
                intro.put(each.getKey(), each.getValue());
            }
            return intro;
        }
        // the calls that change the service take a control token of the customer's account, the
        // others an access token that the sign-in issued, of the customer's account
        boolean control = Arrays.asList("reqGrantDeletePhoneKey", "reqWithdrawal", "resPhoneLock_Pin", "resPhoneUnLock").contains(call);
        Account caller = signedIn(control ? controlTokens : tokens, token);
        if (control && m == null || m != null && caller != m.account) {
            throw new Refused(401, new JSONObject().put("error", "invalid_token").put("errMsg", "not the customer's token"));
        }
        JSONObject identity = identities.get(req.optString("authUuid"));
        switch (call) {
            case "reqDgtlCarChk":
                return result("0000", "success").put("resultYn", models.containsKey(req.optString("vin")) ? "Y" : "N");
            case "reqEnroll":
                if (identity == null) {
                    return result("9001", "no such identity check");
                } else if (caller.custNo != null) {
                    return result("1013", "already enrolled").put("custNo", caller.custNo);
                }
                m = new Member(String.format("C%08d", ++lastCustomer), caller);
                m.name = identity.getString("name");
                m.phone = identity.getString("phone");
                m.agreements = new JSONObject(req, new String[]{"smsAgreeYn", "emailAgreeYn", "postAgreeYn", "telAgreeYn"});
                members.put(m.custNo, m);
                caller.custNo = m.custNo;
                // a customer of the DKC section above too
                customers.putIfAbsent(m.custNo, new Customer());
                message(m, "Digital key", "Welcome to the digital key service");
                return result("0000", "success").put("custNo", m.custNo);
            // the terms, read before the enrolment too
            case "reqTermsInfo": {
                JSONArray terms = new JSONArray();
                for (String code : TERMS) {
                    terms.put(new JSONObject().put("termsDvCd", code).put("termsCont", "<p>Terms " + code + " of the stand-in service</p>"));
                }
                return result("0000", "success").put("termsList", terms);
            }
            case "reqPersonInfoOfCollect":
                return result("0000", "success").put("count", 1).put("agrees", new JSONObject().put("content", "<p>Collection of personal information</p>"));
            case "reqBleInfo": {
                // the vehicle's owner, or a member it is shared with
                Vehicle v = byUid(req.optString("uid").getBytes());
                if (v == null || !custNo.equals(v.owner) && (m == null || !hasCar(m, v.vin))) {
                    return result("9003", "no such vehicle of the customer");
                }
                if (!bleInfos.containsKey(v.uid)) {
                    return result("9005", "no BLE information of the vehicle");
                }
                return new JSONObject(bleInfos.get(v.uid).toString()).put("rspCode", "0000").put("rspMessage", "success");
            }
            default:
        }
        if (m == null) {
            return call.equals("reqAppSynchronization") ? result("0000", "success").put("member", "N").put("firstLogin", "N")
                    .put("userInfochanged", "NONE").put("ecUpdateDate", now().substring(0, 8)).put("custNo", JSONObject.NULL)
                    : result("2003", "not a member of the digital key service");
        }
        switch (call) {
            case "reqAppSynchronization": {
                String change = m.deviceId == null ? "NONE" : !m.deviceId.equals(req.optString("deviceId")) ? "DVCH"
                        : !digits(m.phone).equals(digits(req.optString("phoneNumber"))) ? "PNCH" : "NONE";
                return result("0000", "success").put("member", "Y").put("firstLogin", m.firstLogin ? "Y" : "N").put("userInfochanged", change)
                        .put("ecUpdateDate", now().substring(0, 8)).put("custNo", m.custNo).put("hmcCustNo", "");
            }
            case "resAppSynchronization":
                m.deviceId = req.optString("deviceId");
                m.firstLogin = false;
                return result("0000", "success");
            case "reqVerifyCarInfo":
                return result("0000", "success").put("carList", carList(m));
            case "reqTransferComplete":
                return result("0000", "success");
            case "reqSetMainUsageCar":
                if (!hasCar(m, req.optString("vin"))) {
                    return result("9014", "not a vehicle of the customer");
                }
                m.mainVin = req.getString("vin");
                return result("0000", "success");
            case "reqAuthChk":
                if (identity == null) {
                    return result("9001", "no such identity check");
                }
                return result("0000", "success").put("resultYn", digits(identity.getString("phone")).equals(digits(m.phone)) ? "Y" : "N");
            case "reqChgMdn":
                if (identity == null) {
                    return result("9001", "no such identity check");
                }
                m.phone = identity.getString("phone");
                return result("0000", "success");
            case "reqRegistVrn":
                m.plates.put(req.getString("vin"), req.getString("vrn"));
                unauthorised.remove(req.getString("vin"));
                return result("0000", "success");
            case "reqPushList":
                return result("0000", "success").put("msgList", new JSONArray(m.messages));
            case "reqPushDelete": {
                List<String> numbers = Arrays.asList(req.optString("msgListNos").split(","));
                m.messages.removeIf(msg -> !req.has("msgListNos") || numbers.contains(msg.optString("msgListNo")));
                return result("0000", "success");
            }
            case "reqGrantDeletePhoneKey": {
                Vehicle v = byUid(req.optString("uid").getBytes());
                JSONObject key = v == null || !m.custNo.equals(v.owner) ? null : v.keys.get(req.optString("index"));
                // a shared key taken back, or the owner's own (01) deleted
                if (key == null || !key.optString("tokenID").equalsIgnoreCase(req.optString("tokenID"))) {
                    return result("9004", "no such key");
                }
                key.put("keyStatus", takenBack(key) ? "V" : "C");
                message(m, "Digital key", "The key " + key.get("uidKeyIndex") + " of " + v.vin + " is taken back");
                return result("0000", "success");
            }
            case "reqProfile": {
                Member user = m;
                if (req.has("userCustNo") || req.has("userPhone")) {
                    user = members.get(req.optString("userCustNo"));
                    for (Member each : members.values()) {
                        if (user == null && digits(each.phone).equals(digits(req.optString("userPhone")))) {
                            user = each;
                        }
                    }
                }
                return result("0000", "success").put("profileImage", user == null || user.picture == null ? "" : user.picture);
            }
            case "reqUpdateProfile":
                m.picture = req.has("profileImage") ? req.getString("profileImage") : null;
                return result("0000", "success");
            case "reqWithdrawal":
                members.remove(m.custNo);
                m.account.custNo = null;
                return result("0000", "success");
            case "resPhoneLock_Pin":
                m.paused = true;
                return result("0000", "success");
            case "resPhoneUnLock":
                m.paused = false;
                return result("0000", "success");
            default:
                return result("9000", "unknown call " + call);
        }
    }

    /** The member's vehicles: owned, shared with its phone, and the plates registered without a key yet. */
    private static JSONArray carList(Member m) throws JSONException {
        JSONArray list = new JSONArray();
        for (Vehicle v : vehicles.values()) {
            JSONObject key = m.custNo.equals(v.owner) ? v.keys.get("01") : null;
            for (JSONObject each : v.keys.values()) {
                String status = each.optString("keyStatus");
                if (key == null && !m.custNo.equals(v.owner) && (status.equals("S") || status.equals("P"))
                        && digits(each.optString("nomineeHP")).equals(digits(m.phone))) {
                    key = each;
                }
            }
            if (key == null) {
                continue;
            }
            Member owner = members.get(v.owner);
            JSONObject car = model(v.vin, v.carInfo);
            car.put("carVin", v.vin).put("carUid", v.uid).put("carVrn", m.plates.getOrDefault(v.vin, "")).put("carShare", key.get("uidKeyIndex").equals("01") ? "O" : "S")
                    .put("issuCarKey", key.optString("keyStatus").matches("[PS]") ? "Y" : "N").put("cxpAuthYn", v.uid == null || unauthorised.contains(v.vin) ? "N" : "Y")
                    .put("mainUsageCar", v.vin.equals(m.mainVin) ? "Y" : "N").put("permitFromDate", key.opt("permitFromDate"))
                    .put("permitToDate", key.opt("permitToDate")).put("permitRFU", key.opt("permitRFU")).put("ownerCustNo", v.owner)
                    .put("ownerName", owner == null ? "" : owner.name).put("ownerMdn", owner == null ? "" : owner.phone);
            list.put(car);
        }
        for (Map.Entry<String, String> plate : m.plates.entrySet()) {
            if (!vehicles.containsKey(plate.getKey())) {
                list.put(model(plate.getKey(), null).put("carVin", plate.getKey()).put("carVrn", plate.getValue()).put("carShare", "O").put("issuCarKey", "N")
                        .put("cxpAuthYn", "N").put("mainUsageCar", plate.getKey().equals(m.mainVin) ? "Y" : "N").put("ownerCustNo", m.custNo)
                        .put("ownerName", m.name).put("ownerMdn", m.phone));
            }
        }
        return list;
    }

    /** The car's last status report with its model data from its maker, in a new object. */
    private static JSONObject model(String vin, JSONObject carInfo) throws JSONException {
        JSONObject car = carInfo == null ? new JSONObject() : new JSONObject(carInfo.toString());
        JSONObject model = models.getOrDefault(vin, new JSONObject());
        for (Iterator<String> keys = model.keys(); keys.hasNext(); ) {
            String key = keys.next();
            car.put(key, model.get(key));
        }
        return car;
    }

    private static boolean hasCar(Member m, String vin) throws JSONException {
        JSONArray cars = carList(m);
        for (int i = 0; i < cars.length(); i++) {
            if (cars.getJSONObject(i).getString("carVin").equals(vin)) {
                return true;
            }
        }
        return false;
    }

    private static void message(Member m, String title, String content) throws JSONException {
        m.messages.add(new JSONObject().put("msgListNo", String.valueOf(++lastMessage)).put("msgTitle", title).put("msgContent", content)
                .put("msgType", "NOTI").put("sendDatetime", now()));
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    // ---- The operator's side of the app's calls: a car's authorisation ended, a message sent ----

    /** the VINs whose authorisation (cxpAuthYn) the operator ended, until a plate is sent for them again (reqRegistVrn) */
    private static final Set<String> unauthorised = Collections.synchronizedSet(new HashSet<>());

    /** The operator ends a car's authorisation (its plate's check has run out): its owner sees it not authorised. */
    public static void endAuthorisation(String vin) {
        unauthorised.add(vin);
    }

    /** The operator's message to the customer, in the customer's message list (reqPushList). */
    public static synchronized void send(String custNo, String title, String content) throws JSONException {
        message(members.get(custNo), title, content);
    }

    /**
     * A car registered at the server by its maker: its BLE identity (BleCar.bleInfo), which reqBleInfo
     * answers, and its model (BleCar.model), which the vehicle answers send; reqDgtlCarChk knows its VIN.
     */
    public static synchronized void provision(String uid, String vin, JSONObject bleInfo, JSONObject model) {
        bleInfos.put(uid, bleInfo);
        models.put(vin, model);
    }

    // ---- Key sharing: who a key is shared with, and a share taken back ----

    /** The nominee's customer number: the member's of that phone, else "V" and the phone (not a member yet). */
    private static String nomineeCustNo(String phone) {
        for (Member each : members.values()) {
            if (digits(each.phone).equals(digits(phone))) {
                return each.custNo;
            }
        }
        return "V" + digits(phone);
    }

    /** A share that its car has not taken yet (S) is spare again, without its nominee; true then (else the car must delete it). */
    private static boolean takenBack(JSONObject key) throws JSONException {
        if (!key.optString("keyStatus").equals("S")) {
            return false;
        }
        for (String field : new String[]{"nomineeCustNo", "nomineeName", "nomineeHP", "nomineeRelationName"}) {
            key.remove(field);
        }
        key.put("permission", "").put("permitRFU", "00");
        return true;
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
