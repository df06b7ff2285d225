/*
 * Keeps one shared session: the server address handed to DKC, and a cached SDkLoginInfo that is
 * saved as the Gson JSON run through AesUtils with a fixed key into cLoginInfo.json under the
 * app's files directory. initalize loads the cache from disk. setLoginInfo replaces the cache and
 * rewrites the file through updateLoginInfo, and clearLoginInfo drops both. Before reading,
 * loadLoginInfo turns a leftover plain loginInfo.json into the encrypted file. The getters read
 * only the in-memory cache, so they return null until a load or a set has filled it.
 */
package com.teldezo.digitalkeysdk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.SDkLoginInfo;
import com.teldezo.digitalkeysdk.utils.crypt.AesUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The SDK's session: the digital key server's address and the login info, which is kept
 * encrypted on disk under files/data/sdk.
 */
public class DigitalKeySdkManager {
    /**
     * Points the DKC calls at serverUrl and loads the stored login info, if any.
     */
    public void initalize(Context context, String serverUrl) {
        Log.d(TAG, "initalize() serverUrl " + serverUrl);
        // The URL is set before the load, and loadLoginInfo logs its failures instead of throwing,
        // so initialization finishes even with nothing stored.
        DKC.setDKCUrl(serverUrl);
        loadLoginInfo(context);
    }

    /**
     * Replaces the login info and stores it. The access token expires at issuedAt + expiresIn;
     * the refresh token's expiry and the token code are not given here, and userName is not kept.
     */
    public void setLoginInfo(Context context, String accessToken, String customerNumber, long expiresIn, String id, String phoneNumber, long issuedAt, String refreshToken, String userName) {
        // The expiry is kept as an absolute value: issuedAt 1000 with expiresIn 3600 gives 4600,
        // in whatever unit the caller uses for both.
        loginInfo = new SDkLoginInfo(accessToken, refreshToken, issuedAt + expiresIn, id, customerNumber, 0, null, phoneNumber);
        // Write failures are only logged, and the in-memory info stays set either way, so the
        // session can still work in this process without being saved for a restart.
        updateLoginInfo(context);
    }

    public synchronized boolean isLoggedIn(Context context) {
        // Goes through loadLoginInfo, so it answers from the cache when that is set and otherwise
        // from the file on disk.
        return loadLoginInfo(context) != null;
    }

    /**
     * Forgets the login info and deletes its files.
     */
    public synchronized void clearLoginInfo(Context context) {
        // The cache is cleared first so that later calls, which check the cache before the disk,
        // do not return the old object.
        loginInfo = null;
        File sdkRoot = new File(context.getFilesDir(), "/data/sdk");
        // Both the encrypted file and the plain one are removed, so neither can be read back or
        // converted later.
        new File(sdkRoot, "cLoginInfo.json").delete();
        new File(sdkRoot, "loginInfo.json").delete();
    }

    // The getters give null while no login info is loaded.
    public String getCustomerNumber() {
        return loginInfo == null ? null : loginInfo.getCustomerNumber();
    }

    public String getId() {
        return loginInfo == null ? null : loginInfo.getId();
    }

    public String getPhoneNumber() {
        return loginInfo == null ? null : loginInfo.getMobileNumber();
    }

    public String getAccessToken() {
        return loginInfo == null ? null : loginInfo.getAccessToken();
    }

    public boolean isDkcConnectivity() {
        return dkcConnectivity;
    }

    public void setDkcConnectivity(boolean dkcConnectivity) {
        this.dkcConnectivity = dkcConnectivity;
    }

    public static DigitalKeySdkManager getInstance() {
        // The first call creates the single instance that later calls share, along with its cached
        // login info and connectivity flag.
        if (singletonInstance == null) {
            singletonInstance = new DigitalKeySdkManager();
        }
        return singletonInstance;
    }


    private static final String TAG = DigitalKeySdkManager.class.getSimpleName();

    static DigitalKeySdkManager singletonInstance;

    private SDkLoginInfo loginInfo;
    /**
     * Starts false, so OfflineMananger.isOfflineMode reports offline until the app calls
     * setDkcConnectivity(true).
     */
    private boolean dkcConnectivity = false;
    // AES-128 key for the stored login info (placeholder)
    private static byte[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


    private synchronized SDkLoginInfo loadLoginInfo(Context context) {
        // Once the info is loaded or set, the cache is returned without touching the disk.
        if (loginInfo != null)
            return loginInfo;

        File sdkRoot = new File(context.getFilesDir(), "/data/sdk");
        if (!sdkRoot.exists()) {
            sdkRoot.mkdirs();
        }
        // Conversion case: a plain loginInfo.json with no encrypted file is encrypted into
        // cLoginInfo.json, and the plain file is then removed.
        File cLoginInfoFile = new File(sdkRoot, "cLoginInfo.json");
        if (!cLoginInfoFile.exists()) {
            File loginInfoFile = new File(sdkRoot, "loginInfo.json");

            if (loginInfoFile.exists()) {
                byte[] buffer = null;
                BufferedInputStream bufferedInputStream = null;

                try {
                    // The whole file goes into one array sized by its length. Any read error sets
                    // buffer to null, so nothing is encrypted.
                    buffer = new byte[(int) loginInfoFile.length()];
                    bufferedInputStream = new BufferedInputStream(new FileInputStream(loginInfoFile));
                    bufferedInputStream.read(buffer, 0, buffer.length);
                    bufferedInputStream.close();
                } catch (FileNotFoundException e) {
                    buffer = null;
                    Log.e(TAG, e.toString());
                } catch (IOException e) {
                    buffer = null;
                    Log.e(TAG, e.toString());
                } finally {
                    if (bufferedInputStream != null) {
                        try {
                            bufferedInputStream.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                }

                byte[] enc = null;

                // An empty plain file is skipped: it stays in place, no encrypted file is made,
                // and the load returns null.
                if (buffer != null && buffer.length > 0) {
                    try {
                        enc = AesUtils.encryptAES128_CTR(key, new byte[16], buffer);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }

                if (enc != null && enc.length > 0) {
                    FileOutputStream fos = null;

                    try {
                        fos = new FileOutputStream(cLoginInfoFile);
                        fos.write(enc);
                        fos.close();
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                // ignore
                            }
                        }
                    }
                    // Removed here so that the next load takes the encrypted-file branch.
                    loginInfoFile.delete();
                }
            }
        } else {
            // When the encrypted file exists it takes precedence, and any plain copy is discarded.
            File loginInfoFile = new File(sdkRoot, "loginInfo.json");
            if (loginInfoFile.exists())
                loginInfoFile.delete();
        }

        // Also reached when the conversion above could not produce the encrypted file.
        if (!cLoginInfoFile.exists()) {
            Log.d(TAG, "loadLoginInfo() loginInfo no encFile");
            return null;
        }

        byte[] enc = null;
        byte[] buffer = null;
        BufferedInputStream bufferedInputStream = null;

        Gson gson = new Gson();

        try {
            // Same read as in the conversion, with RuntimeException also caught, for example a
            // NegativeArraySizeException when a huge length turns negative after the int cast.
            buffer = new byte[(int) cLoginInfoFile.length()];
            bufferedInputStream = new BufferedInputStream(new FileInputStream(cLoginInfoFile));
            bufferedInputStream.read(buffer, 0, buffer.length);
            bufferedInputStream.close();
        } catch (FileNotFoundException e) {
            buffer = null;
            Log.e(TAG, e.toString());
        } catch (IOException e) {
            buffer = null;
            Log.e(TAG, e.toString());
        } catch (RuntimeException e) {
            buffer = null;
            Log.e(TAG, e.toString());
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }

        try {
            if (buffer != null && buffer.length > 0) {
                try {
                    // Uses the same key and 16-byte counter block as every encrypt call in this
                    // class, so files written by updateLoginInfo or by the conversion decrypt
                    // here.
                    enc = AesUtils.decryptAES128_CTR(key, new byte[16], buffer);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }

            if (enc != null && enc.length > 0) {
                // new String uses the platform default charset, the same one s.getBytes() uses in
                // updateLoginInfo. If Gson returns null, the toString call throws and the outer
                // catch leaves loginInfo null.
                loginInfo = gson.fromJson(new String(enc), SDkLoginInfo.class);
                Log.d(TAG, "loadLoginInfo() loginInfo" + loginInfo.toString());
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // Null when there is no file, when reading or decrypting fails, or when the JSON cannot be
        // parsed.
        return loginInfo;
    }

    synchronized boolean updateLoginInfo(Context context) {
        // Expects loginInfo to be set, because the toString call here needs it. The method returns
        // true even when encryption or the write fails.
        Log.d(TAG, "updateLoginInfo() loginInfo" + loginInfo.toString());

        Gson gson = new Gson();
        String s = gson.toJson(loginInfo);

        File sdkRoot = new File(context.getFilesDir(), "/data/sdk");

        File loginInfoFile = new File(sdkRoot, "loginInfo.json");
        // Both files are deleted before writing, so if encryption or the write fails nothing is
        // left on disk and the next process starts logged out.
        if (loginInfoFile.exists())
            loginInfoFile.delete();

        // mkdirs covers a set call that happens before any load has created the directory.
        if (!sdkRoot.exists()) {
            sdkRoot.mkdirs();
        }

        File cLoginInfoFile = new File(sdkRoot, "cLoginInfo.json");
        if (cLoginInfoFile.exists())
            cLoginInfoFile.delete();

        byte[] unEnc = s.getBytes();

        byte[] enc = null;
        if (unEnc != null && unEnc.length > 0) {
            try {
                enc = AesUtils.encryptAES128_CTR(key, new byte[16], unEnc);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }

        if (enc != null && enc.length > 0) {
            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(cLoginInfoFile);
                fos.write(enc);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }

        return true;
    }


}
