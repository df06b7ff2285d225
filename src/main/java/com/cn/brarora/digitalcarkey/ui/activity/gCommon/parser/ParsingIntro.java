/*
 * Runs the startup handshake. intro() calls DKC.reqIntro synchronously, turns its rspCode into
 * login and secure-storage cleanup or a closing dialog, and records the recommended tap type. When
 * asked, it then lets notice() and checkVersion() show dialogs and wait for the user before
 * telling the listener to go on. notice() and checkVersion() block on a SettableFuture that only
 * UI-thread dialog callbacks complete, so intro() has to run on a worker thread. Its int result
 * says whether startup went on (1), went on offline (2) or stopped (-1).
 */
package com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser;

import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.DialogNotiBinding;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.CcspException;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.storage.DatabaseHolder;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.storage.room.GlobalData;
import com.cn.brarora.digitalcarkey.storage.room.NoticeMessage;
import com.cn.brarora.digitalcarkey.storage.room.dao.NoticeMessageDao;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.main.VersionInfoActivity;
import com.teldezo.digitalkeysdk.ui.CustomDialog;
import com.cn.brarora.digitalcarkey.ui.dialog.NotiUpdateDialog;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.PackageUtil;
import com.google.common.reflect.TypeToken;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ParsingIntro extends ParsingCommon {

    public ParsingIntro(BaseActivity activity, ListeningExecutorService service, CommonListener listener) {
        super(activity, service, listener);
    }

    /**
     * Returns 1 after listener.goNext() when a reply arrived and no dialog stopped startup.
     * Returns 2 when no reply came but the user is logged in. Returns -1 when a dialog stops or
     * closes the app, or when there is no reply and no login. When isCheckNo is false, both the
     * notice step and the version step are skipped.
     */
    public int intro(final boolean isCheckNo) {
        Log.d(TAG, "intro() started");

        // Every failure shows the same network message and leaves result null, which sends flow to
        // the no-reply branch below.
        JsonObject result = null;
        try {
            result = DKC.reqIntro(activity).call();
        } catch (CcspException e) {
            MyUtils.showMessage(activity, activity.getString(R.string.instability_network), 0);
        } catch (HttpRequest.HttpRequestException e) {
            MyUtils.showMessage(activity, activity.getString(R.string.instability_network), 0);
        } catch (Exception e) {
            e.printStackTrace();
            MyUtils.showMessage(activity, activity.getString(R.string.instability_network), 0);
        }

        // Set before the reply is examined, so the no-reply path also reaches 0.10.
        IntroActivity.setProgressPos(activity, 0.10f);

        if (result != null) {
            String rspCode = result.get("rspCode").getAsString();
            Log.d(TAG, "intro() rspCode => " + rspCode);

            // For 2004 or 9002, the TEE storage is locked first if it is installed and not already
            // LOCKED. A lock failure is only printed, and the login is cleared anyway. Neither
            // this branch nor the 2002 one stops startup; flow goes on to the tap type.
            if ("2004".equalsIgnoreCase(rspCode) || "9002".equalsIgnoreCase(rspCode)) {
                NewTeeStorage newTeeStorage = NewTeeStorage.getInstance();
                if ( newTeeStorage.isInstalled(activity) && newTeeStorage.getStatus() != NewTeeStorage.StorageStatus.LOCKED ) {
                    try {
                        newTeeStorage.lock(activity);
                    } catch (SecureStorageException ee) {
                        ee.printStackTrace();
                    }
                }
                CCSP.getInstance().clearLoginInfo(activity);

            } else if ("2002".equalsIgnoreCase(rspCode)) {
                CCSP.getInstance().clearLoginInfo(activity);

            } else if ("9000".equalsIgnoreCase(rspCode)) {
                // 9000 stops here. The dialog's button closes the task, and -1 comes back at once,
                // without storing the tap type or moving progress past 0.10.
                MyUtils.oneButtonDialog(activity, R.string.app_full_name, R.string.instability_network, () -> {
                    activity.finishAndRemoveTaskCompat();
                });
                return -1;
            } else {
                Log.d(TAG, "기타");

            }

            // Read for every code that gets this far, so tapType must be present. It is saved
            // under the key recommendedTapType.
            String tapType = result.get("tapType").getAsString();
            DatabaseHolder holder = DatabaseHolder.getInstance();
            holder.getDatabase().globalDataDao().insert(new GlobalData("recommendedTapType", tapType));

            NewTeeStorage.getInstance().setSwpSupportStatus(activity, 1);

            IntroActivity.setProgressPos(activity, 0.15f);

            // Notice and version check.
            if (isCheckNo) {
                // A true from either step means a dialog asked to stop, so -1 is returned and the
                // listener is never called.
                if (notice(result))
                    return -1;

                if (checkVersion(result))
                    return -1;
            }

            IntroActivity.setProgressPos(activity, 0.20f);

            if (listener != null) {
                listener.goNext();
            }
            return 1;
        }

        // With no reply, a logged-in user goes on with DKC connectivity marked off and gets 2;
        // anyone else gets a dialog that closes the task, and -1.
        if (CCSP.getInstance().isLoggedIn(activity)) {

            DigitalKeySdkManager.getInstance().setDkcConnectivity(false);

            return 2;
        } else {
            MyUtils.oneButtonDialog(activity, R.string.app_full_name, R.string.instability_network, () -> {
                activity.finishAndRemoveTaskCompat();
            });
        }

        return -1;
    }

    /**
     * Returns true only when an EMGR notice was shown and its button pressed, which stops startup.
     * Otherwise each notice not already stored is shown, and the method waits only for the OK of
     * the lowest-seq one before returning false. A missing or JSON-null noticeList returns false
     * at once.
     */
    private boolean notice(final JsonObject jsonObject) {

        if (jsonObject.get("noticeList") == null || jsonObject.get("noticeList") instanceof JsonNull) {
            return false;
        }

        JsonArray jsonArray = jsonObject.get("noticeList").getAsJsonArray();

        Type listType = new TypeToken<List<JsonElement>>() {
        }.getType();
        final List<JsonElement> list = new Gson().fromJson(jsonArray, listType);
        // Sorted by numeric seq ascending, so "10" comes after "9". A seq that is not an integer
        // throws NumberFormatException out of notice().
        Collections.sort(list, (o1, o2) -> Integer.compare(Integer.parseInt(o1.getAsJsonObject().get("seq").getAsString()), Integer.parseInt(o2.getAsJsonObject().get("seq").getAsString())));

        boolean isNext = true;

        final SettableFuture<Boolean> future = SettableFuture.create();

        // Only the first EMGR notice in seq order is shown. The break leaves isNext false, which
        // skips the unseen-notice pass; the wait then returns true once its button is pressed.
        for (JsonElement data : list) {
            final JsonObject tempJson = data.getAsJsonObject();
            String tempType = tempJson.get("noticeType").getAsString();
            final String msg = tempJson.get("description").getAsString();

            if ("EMGR".equalsIgnoreCase(tempType)) {
                MyUtils.oneButtonDialog(activity, msg, () -> {
                    future.set(true);
                });
                isNext = false;
                break;
            }
        }

        if (isNext) {
            final NoticeMessageDao noticeMessageDao = DatabaseHolder.getInstance().getDatabase().noticeMessageDao();
            for (JsonElement data : list) {
                JsonObject tempJson = data.getAsJsonObject();

                String tempSeq = tempJson.get("seq").getAsString();
                final String msg = tempJson.get("description").getAsString();

                // A notice whose seq already has a stored NoticeMessage is skipped. One is stored
                // only when cbNoAgain is ticked before OK.
                List<NoticeMessage> exist = noticeMessageDao.getNotice(tempSeq);
                if (exist.size() == 0) {
                    // Only the first unseen notice completes the future.
                    final boolean isFirst = isNext;

                    // Each unseen notice posts its own dialog in this loop without waiting between
                    // them, so several can be open together.
                    activity.runOnUiThread(() -> {

                        try {
                            CustomDialog dialog = new CustomDialog(activity, (customDialog) -> {
                                final DialogNotiBinding b = DataBindingUtil.inflate(
                                        activity.getLayoutInflater(), R.layout.dialog_noti, null,false);
                                customDialog.setContentView(b.getRoot());

                                b.dialogMessage.setText(msg);
                                b.dialogMessage.setMovementMethod(new ScrollingMovementMethod());
                                b.cbNoAgain.setVisibility(View.VISIBLE);
                                b.llBottomButton.setOkOnClickListener(() -> {

                                    if (b.cbNoAgain.isChecked()) {
                                        NoticeMessage notice = new NoticeMessage(tempJson);
                                        noticeMessageDao.insert(notice);
                                    }
                                    customDialog.dismiss();

                                    if (isFirst) {
                                        future.set(false);
                                    }
                                });
                            });
                            dialog.show();
                        } catch (Exception e) {
                            // Ignore.
                        }
                    });
                    isNext = false;
                }
            }
        }


        try {
            if (!isNext) {
                // Blocks until a dialog completes the future. When no dialog was shown, isNext is
                // still true and false is returned without waiting. A failed wait also yields
                // false.
                return future.get();
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Returns true to stop startup. It stores newAppVersion and updateType in MyDataStorage and
     * compares versions with version2int; only a strictly greater new version shows
     * NotiUpdateDialog. A missing or JSON-null newAppVersion returns false with nothing stored.
     * When newAppVersion is present, updateType must be present too.
     */
    private boolean checkVersion(final JsonObject jsonObject) {
        if (jsonObject.get("newAppVersion") == null || jsonObject.get("newAppVersion") instanceof JsonNull) {
            return false;
        }

        final SettableFuture<Boolean> future = SettableFuture.create();


        final String newVersion = jsonObject.get("newAppVersion").getAsString();
        final String updateType = jsonObject.get("updateType").getAsString();

        final String thisVersion = PackageUtil.getApplicationVersionName(activity, activity.getPackageName());

        Log.d(TAG, "thisVersion : " + thisVersion + ", newVersion : " + newVersion + ", type : " + updateType);

        MyDataStorage.getInstance(activity).newAppVersion = newVersion;
        MyDataStorage.getInstance(activity).updateType = updateType;

        Log.d(TAG, "thisVersion : " + thisVersion + ", newVersion : " + newVersion + ", type : " + updateType);

        if (VersionInfoActivity.version2int(newVersion) > VersionInfoActivity.version2int(thisVersion)) {
            // 입력된 newVersion의 값이 더 큰 경우 업데이트 필요.
            Log.d(TAG, "this Version is not latest.");

            activity.runOnUiThread(() -> {
                // For "M" the dialog gets one callback, which always stops startup. Any other type
                // adds a second callback that sets false, so startup goes on.
                if ("M".equalsIgnoreCase(updateType)) {
                    new NotiUpdateDialog(activity, () -> {
                        future.set(true);
                    }).show();
                } else {
                    new NotiUpdateDialog(activity, () -> {
                        future.set(true);
                    }, () -> {
                        future.set(false);
                    }).show();
                }
            });
        } else {
            Log.d(TAG, "this Version is latest.");
            // With no update needed, the stored updateType becomes "N" whatever the server sent.
            // The future is completed here, so the wait below returns at once.
            MyDataStorage.getInstance(activity).updateType = "N";
            future.set(false);
        }

        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Log.d(TAG, "" + e.getMessage());
        }
        return true;
    }
}
