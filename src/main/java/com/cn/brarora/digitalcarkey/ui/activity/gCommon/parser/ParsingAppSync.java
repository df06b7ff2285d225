/*
 * Runs the first stages of app start-up sync with the DKC server: an app-sync request, an optional
 * acknowledgement call and a conditional certificate download, each moving the intro progress bar
 * forward. reqAppSynchronization reads the server's member and change flags and picks a path. The
 * paths meet in reqCertificateDownload, which on success hands control to
 * ParsingCarSync.reqVerifyCarInfo, and that stage's result becomes this chain's result. Each
 * request runs synchronously through call(), and the PIN path waits on the activity, so the
 * caller's thread stays busy until car and key sync have also finished.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.CcspException;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.network.GA;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.storage.DatabaseHolder;
import com.cn.brarora.digitalcarkey.storage.room.GlobalData;
import com.cn.brarora.digitalcarkey.storage.room.dao.GlobalDataDao;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.ui.activity.PinAuthActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GServiceActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GWebviewCommonActivity;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.teldezo.digitalkeysdk.TaManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ParsingAppSync extends ParsingCommon {
    /**
     * Next stage in the chain, built with the same activity, executor and listener, so the
     * listener passed in here is the one reached at the end of the whole sync.
     */
    private ParsingCarSync parsingCarSync;
    /**
     * Static flag read by the DVCH and FAIT branches. When it is true, the PIN screen is skipped
     * and the flag is reset to false, so it covers one sync only. Nothing in this class sets it to
     * true.
     */
    public static boolean unlocked = false;
    public static String lastAuthUuid = null;

    public ParsingAppSync(BaseActivity baseActivity, ListeningExecutorService listeningExecutorService, CommonListener listener) {
        super(baseActivity, listeningExecutorService, listener);
        this.parsingCarSync = new ParsingCarSync(baseActivity, listeningExecutorService, listener);
    }

    /**
     * Returns 0 when the chain through car and key sync succeeds. Returns 1 when a dialog has
     * taken over, which happens on a CcspException or a phone-number change. Returns -1 on every
     * other failure. Network-type exceptions fall through with a null response, so progress still
     * reaches 0.3 before -1 is returned; CcspException and DkcException return at once.
     */
    public int reqAppSynchronization() {
        Log.d("IntroActivity", "reqAppSynchronization() started");
        JsonObject jsonObject;
        try {
            jsonObject = (JsonObject) DKC.reqAppSynchronization(this.activity).call();
        } catch (CcspException e) {
            e.printStackTrace();
            // Login info is cleared before the dialog is shown; the dialog's button sends the user
            // back to the intro screen.
            CCSP.getInstance().clearLoginInfo(this.activity);
            MyUtils.modalOneButtonDialog(this.activity, this.activity.getString(R.string.app_full_name), this.activity.getString(R.string.change_ccsp_access_token),
                    () -> GServiceActivity.goIntro(this.activity, true));
            return 1;
        } catch (DKC.DkcException e) {
            e.printStackTrace();
            MyUtils.showMessage(this.activity, this.activity.getString(R.string.instability_network), 0);
            return -1;
        } catch (HttpRequest.HttpRequestException e) {
            e.printStackTrace();
            MyUtils.showMessage(this.activity, this.activity.getString(R.string.instability_network), 0);
            jsonObject = null;
        } catch (Exception e) {
            e.printStackTrace();
            MyUtils.showMessage(this.activity, this.activity.getString(R.string.instability_network), 0);
            jsonObject = null;
        }
        IntroActivity.setProgressPos(this.activity, 0.3f);
        if (jsonObject != null) {
            // A parsed response marks the DKC server as reachable for the SDK.
            DigitalKeySdkManager.getInstance().setDkcConnectivity(true);
            String asString = jsonObject.get("member").getAsString();
            String asString2 = jsonObject.get("firstLogin").getAsString();
            String asString3 = jsonObject.get("userInfochanged").getAsString();
            String asString4 = jsonObject.get("ecUpdateDate").getAsString();
            // A JSON-null custNo is mapped to an empty string, so the customer-number update below
            // is skipped.
            String asString5 = !(jsonObject.get("custNo") instanceof JsonNull) ? jsonObject.get("custNo").getAsString() : "";
            if (!TextUtils.isEmpty(asString5)) {
                CCSP.getInstance().setCustomerNumber(this.activity, asString5);
                GlobalDataDao globalDataDao = DatabaseHolder.getInstance().getDatabase().globalDataDao();
                Log.v("devtest", "666 custNumberCCSP:" + asString5 + "  custNumberDB:" + globalDataDao.get("customerNumber"));
                // The value written under "customerNumber" is read back from the CCSP profile
                // after setCustomerNumber, not taken directly from the response.
                globalDataDao.insert(new GlobalData("customerNumber", CCSP.getInstance().getLoginInfo(this.activity).getProfile().getCustomerNumber()));
            }
            String json = DKC.getJson(jsonObject, "hmcCustNo");
            if (!TextUtils.isEmpty(json)) {
                GA.getInstance().setHmcCustNo(this.activity, json);
            }
            // Non-members stop here with a dialog and -1, before userInfochanged is examined.
            if (!"Y".equalsIgnoreCase(asString)) {
                MyUtils.modalOneButtonDialog(this.activity, this.activity.getString(R.string.intro_3), null);
                return -1;
            }
            // userInfochanged selects the path. PNCH hands off to a dialog. DVCH and FAIT need PIN
            // re-authentication and a TA reset. APCH and NONE proceed directly. Any other value
            // fails with -1.
            switch (asString3) {
                case "PNCH":
                    return actionPNCH();
                case "DVCH":
                    // A prior unlock skips the PIN screen once; the flag is cleared first, so the
                    // next sync asks for the PIN again.
                    if (unlocked) {
                        unlocked = false;
                        return !resAppSynchronization(asString4) ? -1 : 0;
                    }
                    this.activity.startActivityForResult(new Intent(this.activity, PinAuthActivity.class), 1);
                    try {
                        // Blocks until the PIN authentication result arrives
                        if (this.activity.myWait()) {
                            // After a successful PIN check the TA is deleted before the server is
                            // acknowledged. If the delete fails, resAppSynchronization is never
                            // called and -1 is returned.
                            if (!TaManager.getInstance().delete(this.activity)) {
                                return -1;
                            }
                            return !resAppSynchronization(asString4) ? -1 : 0;
                        }
                        return -1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return -1;
                    }
                case "FAIT":
                    if (unlocked) {
                        unlocked = false;
                        return !resAppSynchronization(asString4) ? -1 : 0;
                    }
                    this.activity.startActivityForResult(new Intent(this.activity, PinAuthActivity.class), 1);
                    try {
                        if (this.activity.myWait()) {
                            if (!TaManager.getInstance().delete(this.activity)) {
                                return -1;
                            }
                            // Unlike DVCH, FAIT after a PIN check skips resAppSynchronization and
                            // goes straight to the certificate check; only the already-unlocked
                            // case above calls it.
                            return !reqCertificateDownload(asString4) ? -1 : 0;
                        }
                        return -1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return -1;
                    }
                case "APCH":
                case "NONE":
                    // On a first login the TA is deleted without checking the result, and then the
                    // server is acknowledged. Otherwise the acknowledgement is skipped and only
                    // the certificate check runs.
                    if ("Y".equalsIgnoreCase(asString2)) {
                        TaManager.getInstance().delete(this.activity);
                        return !resAppSynchronization(asString4) ? -1 : 0;
                    }
                    return !reqCertificateDownload(asString4) ? -1 : 0;
                default:
                    return -1;
            }
        }
        return -1;
    }

    /**
     * Shows one of two dialogs and returns 1 immediately; the chosen action runs later, from the
     * dialog button. With no stored auth UUID, the user is sent to authentication with type PNCH.
     * With a UUID, changeMdn is called with it on the shared executor and a new UiThreadExecutor.
     */
    private int actionPNCH() {
        String str = GWebviewCommonActivity.getLastAuthUuid();
        if (TextUtils.isEmpty(str)) {
            MyUtils.modalOneButtonDialog(this.activity, R.string.app_full_name, R.string.phone_number_change_info_message,
                    () -> GA.getInstance().goAuth(this.activity, "PNCH"));
        } else {
            UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();
            MyUtils.modalOneButtonDialog(this.activity, R.string.app_full_name, R.string.phone_number_change_info2_message,
                    () -> GWebviewCommonActivity.changeMdn(this.activity, str, this.listeningExecutorService, uiThreadExecutor));
        }
        return 1;
    }

    /**
     * Acknowledges the app sync to the server. On a non-null response it continues to
     * reqCertificateDownload with the ecUpdateDate it was given; the response body itself is not
     * read. A DkcException shows its message. Network errors show a toast, then an empty-message
     * dialog, and both cases return false.
     */
    private boolean resAppSynchronization(String str) {
        Log.d("IntroActivity", "resAppSynchronization() started");
        JsonObject jsonObject;
        try {
            jsonObject = (JsonObject) DKC.resAppSynchronization(this.activity).call();
        } catch (DKC.DkcException e) {
            e.printStackTrace();
            MyUtils.modalOneButtonDialog(this.activity, "" + e.getMessage(), null);
            return false;
        } catch (HttpRequest.HttpRequestException e2) {
            e2.printStackTrace();
            Toast.showToastShort(this.activity, R.string.instability_network);
            jsonObject = null;
        } catch (Exception e3) {
            e3.printStackTrace();
            Toast.showToastShort(this.activity, R.string.instability_network);
            jsonObject = null;
        }
        IntroActivity.setProgressPos(this.activity, 0.35f);
        if (jsonObject != null) {
            return reqCertificateDownload(str);
        }
        MyUtils.modalOneButtonDialog(this.activity, "", null);
        return false;
    }

    /**
     * Decides whether the stored EC certificate needs refreshing, may download it into the TEE,
     * then continues to reqVerifyCarInfo. str is the server's ecUpdateDate, parsed as yyyyMMdd.
     */
    private boolean reqCertificateDownload(String str) {
        Log.d("IntroActivity", "reqcertificateDownload() started");
        GlobalDataDao globalDataDao = DatabaseHolder.getInstance().getDatabase().globalDataDao();
        // Stays true when no last-update date is stored, so the certificate is then always
        // considered for download.
        boolean refreshCertificate = true;
        if (!TextUtils.isEmpty(globalDataDao.get("ecCertLastUpdateDate"))) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            try {
                Date parse = simpleDateFormat.parse(str);
                // The refresh is kept only if the stored date is strictly before the server date,
                // or if the server date is today. For example, a stored date equal to the server
                // date, checked on any other day, skips the download.
                if (!(simpleDateFormat.parse(globalDataDao.get("ecCertLastUpdateDate")).before(parse) || DateUtils.isToday(parse.getTime()))) {
                    refreshCertificate = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable date on either side skips the refresh rather than failing the
                // sync.
                refreshCertificate = false;
            }
        }
        IntroActivity.setProgressPos(this.activity, 0.4f);
        if (refreshCertificate) {
            // When the TEE is initialised but not personalized, or lacks either auth key, the
            // download is skipped and car sync runs directly. If the TEE is not initialised at
            // all, the certificate is still downloaded, but only its date is stored.
            if (NewTeeStorage.getInstance().isInit() && (!NewTeeStorage.getInstance().isPersonalized(this.activity) || !NewTeeStorage.getInstance().hasAuthKeyApp(this.activity) || !NewTeeStorage.getInstance().hasAuthKeyTa(this.activity))) {
                return this.parsingCarSync.reqVerifyCarInfo();
            }
            JsonObject jsonObject;
            try {
                jsonObject = (JsonObject) DKC.reqCertificateDownload(this.activity, "DKC").call();
            } catch (DKC.DkcException e2) {
                e2.printStackTrace();
                MyUtils.modalOneButtonDialog(this.activity, "" + e2.getMessage(), null);
                return false;
            } catch (HttpRequest.HttpRequestException e3) {
                e3.printStackTrace();
                Toast.showToastShort(this.activity, R.string.instability_network);
                jsonObject = null;
            } catch (Exception e4) {
                e4.printStackTrace();
                Toast.showToastShort(this.activity, R.string.instability_network);
                jsonObject = null;
            }
            IntroActivity.setProgressPos(this.activity, 0.5f);
            if (jsonObject != null) {
                String asString = jsonObject.get("updateDate").getAsString();
                String asString2 = jsonObject.get("certificateData").getAsString();
                // The new update date is stored before the TEE write. It stays stored even if that
                // write throws, because the exception is only logged.
                globalDataDao.insert(new GlobalData("ecCertLastUpdateDate", asString));
                if (NewTeeStorage.getInstance().isInit() && NewTeeStorage.getInstance().isPersonalized(this.activity)) {
                    try {
                        NewTeeStorage.getInstance().open(this.activity);
                        // The certificate text is passed through HexStringConverter.stringToHex
                        // before updateCertificate, with open and close around the write.
                        NewTeeStorage.getInstance().updateCertificate(HexStringConverter.stringToHex(asString2));
                        NewTeeStorage.getInstance().close();
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
                return this.parsingCarSync.reqVerifyCarInfo();
            }
            MyUtils.modalOneButtonDialog(this.activity, "", null);
            return false;
        }
        // No refresh is needed, so control goes straight to car sync.
        return this.parsingCarSync.reqVerifyCarInfo();
    }
}
