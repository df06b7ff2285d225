/*
 * Shows a service enrollment screen where the user must tick three mandatory consents and may opt
 * into advertising by channel, then sends the enrollment from a worker thread and handles the
 * reply through uiThreadExecutor. onCreate wires the rows, icons and checkboxes, labels the four
 * subjects and starts loadAgreements, which downloads term texts into per-code HTML files under
 * the app's files directory. The detail icons open ServiceAgreementActivity with a term code.
 * loadAgreements and loadPersonCollects share one static timestamp that limits fetching to once
 * per 24 hours unless the files they need are empty. The activity result stays RESULT_CANCELED
 * unless enrollment succeeds with login status 1.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGEnrollBinding;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.network.GA;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.storage.DatabaseHolder;
import com.cn.brarora.digitalcarkey.storage.room.GlobalData;
import com.cn.brarora.digitalcarkey.storage.room.dao.GlobalDataDao;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.main.ServiceAgreementActivity;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.cn.brarora.digitalcarkey.utils.yutils.yFile;
import com.google.common.reflect.TypeToken;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GServiceEnrollActivity extends BaseActivity {

    private ActivityGEnrollBinding binding;
    /**
     * A pool of three named threads runs the network calls; the listening decorator below wraps it
     * so each submitted task returns a future that Futures.addCallback can attach to, with the
     * callback run through uiThreadExecutor.
     */
    public ScheduledExecutorService executorService  = Executors.newScheduledThreadPool(3, new ThreadFactoryBuilder().setNameFormat("ServiceEnroll-%d").build());
    public ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    public UiThreadExecutor         uiThreadExecutor         = new UiThreadExecutor();

    private String tokenCode;
    private String authUuid;
    /**
     * Static, so it is shared by every instance and by both loader methods: it holds the
     * millisecond time a load last started or last saved data, and 0 forces the next call to
     * fetch.
     */
    private static long loadingAgreementsTimestamp = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here skips inflating the layout and all wiring, so binding stays null for this
        // instance.
        if(isExitApp) {
            return;
        }

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_enroll, null, false);
        setContentView(binding.getRoot());

        // The tokenCode extra is required and the screen closes at once without it; authUuid is
        // not checked and may be null.
        if(getIntent() == null || !getIntent().hasExtra("tokenCode")) {
            finish();
            return;
        }

        // Set before any wiring so that leaving by the close button or back reports a cancel to
        // the caller; only the status-1 success path replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);

        // Copies the login info stored in a file into the CCSP singleton before any request is
        // made from this screen.
        CCSP.getInstance().setGaLoginInfo(this, CCSP.getInstance().loadLoginInfoWithFile(this));

        tokenCode = getIntent().getStringExtra("tokenCode");
        authUuid = getIntent().getStringExtra("authUuid");

        // Each row and detail icon gets the press effect and routes to btnClick, which dispatches
        // on the view id.
        for(View v : new View[]{
                binding.llSelectAgreement,
                binding.llSelectPersonal,
                binding.llSelectPersonal2,
                binding.llSelectAdinfoReceive,
                binding.llBtnClose,
                binding.ivAgreement,
                binding.ivPersonal,
                binding.ivPersonal2,
                binding.ivAdinfoReceive,
        }) {
            ViewPressEffectHelper.attach(v);
            v.setOnClickListener(view -> btnClick(view));
        }

        // OK runs the consent checks and the enrollment request; cancel clears the stored login
        // info and returns to the intro screen.
        binding.llBottomButton.setOkOnClickListener(this::sendEnrollService);
        binding.llBottomButton.setCancelOnClickListener(() -> {
            CCSP.getInstance().clearLoginInfo(this);
            GServiceActivity.goIntro(this);
        });

        final Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/GenesisSansHeadCN-Regular.otf");
        for(CheckBox cb : new CheckBox[]{binding.cbAgreement, binding.cbPersonal, binding.cbPersonal2, binding.cbAdinfoReceive, binding.cbAdinfoReceiveSms, binding.cbAdinfoReceiveEmail, binding.cbAdinfoReceivePost, binding.cbAdinfoReceiveTel}) {
            MyUtils.setCheckTextType(getApplicationContext(), cb);
            cb.setTypeface(typeface);

            // The master advertising box uses a click listener instead of a checked-change
            // listener, so the setChecked calls on it inside onCheckedChanged do not fan back out
            // to the four channels; only a tap or performClick copies its state to them.
            if(cb.equals(binding.cbAdinfoReceive)) {
                cb.setOnClickListener(this::onAdinfoReceiveCheckedChanged);
            } else {
                cb.setOnCheckedChangeListener(this::onCheckedChanged);
            }
            // Every box starts unchecked; on an already unchecked box this fires no listener.
            cb.setChecked(false);
        }

        // The order of these subjects must match the tvs array below, since the loop pairs them by
        // index; the first three get the mandatory label and the last the optional one.
        final String[] subjects = {
                getString(R.string.enroll_service_agreement_subject)+" "+getString(R.string.label_mandatory),
                getString(R.string.enroll_service_personal_subject)+" "+getString(R.string.label_mandatory),
                getString(R.string.enroll_service_personal2_subject)+" "+getString(R.string.label_mandatory),
                getString(R.string.enroll_service_adinfo_receive_subject)+" "+getString(R.string.label_option),
        };

        MyTextView[] tvs = new MyTextView[]{
                binding.tvAgreement,
                binding.tvPersonal,
                binding.tvPersonal2,
                binding.tvAdinfoReceive,
        };

        for(int i=0; i<tvs.length; i++) {
            tvs[i].setText(subjects[i]);
        }

        // With a null listener nothing waits for the result; the effect is only the term files
        // written to disk.
        loadAgreements(this, listeningExecutorService, uiThreadExecutor, null);
    }

    @Override
    public void onDestroy() {
        // shutdown lets a request already running finish but rejects new submissions; the fields
        // are then cleared.
        if(listeningExecutorService != null) {
            listeningExecutorService.shutdown();
        }
        listeningExecutorService = null;
        executorService = null;
        uiThreadExecutor = null;

        super.onDestroy();
    }

    /**
     * Checks run in a fixed order and the first unmet mandatory consent shows its own alert and
     * stops, so the user fixes one item at a time.
     */
    private void sendEnrollService(){
        if (!binding.cbAgreement.isChecked()){
            MyUtils.oneButtonDialog(this, R.string.app_full_name, R.string.enroll_service_agreement_alert, null);
            return;
        }

        if (!binding.cbPersonal.isChecked()){
            MyUtils.oneButtonDialog(this, R.string.app_full_name, R.string.enroll_service_personal_alert, null);
            return;
        }

        if (!binding.cbPersonal2.isChecked()){
            MyUtils.oneButtonDialog(this, R.string.app_full_name, R.string.enroll_service_personal2_alert, null);
            return;
        }

        // The advertising master may be on only with at least one channel; if all four are off the
        // alert is shown and the detail panel is opened so the channels are visible.
        if(binding.cbAdinfoReceive.isChecked() &&
                !binding.cbAdinfoReceiveSms.isChecked() &&
                !binding.cbAdinfoReceiveEmail.isChecked() &&
                !binding.cbAdinfoReceivePost.isChecked() &&
                !binding.cbAdinfoReceiveTel.isChecked() ) {
            MyUtils.oneButtonDialog(this, R.string.app_full_name, R.string.enroll_service_adinfo_receive_alert, null);
            openCloseAdInfoDetail(true);
            return;
        }

        // Any exception from the request is printed and turned into a null result, so it reaches
        // onSuccess as null and shows the network dialog; onFailure sees only what escapes these
        // catch blocks, such as an Error or a cancelled future.
        Futures.addCallback(listeningExecutorService.submit(() -> {
            try {
                // Only authUuid and the four channel flags are sent, in the order SMS, email,
                // post, phone; the master box's own state is not passed.
                return DKC.reqEnroll(
                        this,
                        authUuid,

                        binding.cbAdinfoReceiveSms.isChecked(),
                        binding.cbAdinfoReceiveEmail.isChecked(),
                        binding.cbAdinfoReceivePost.isChecked(),
                        binding.cbAdinfoReceiveTel.isChecked()
                ).call();
            } catch (DKC.DkcException e) {
                e.printStackTrace();
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }), new FutureCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                if(json == null) {
                    MyUtils.oneButtonDialog(GServiceEnrollActivity.this, GServiceEnrollActivity.this.getString(R.string.instability_network), ()->{});
                    return;
                }

                String rspCode = DKC.getJson(json, "rspCode");
                String rspMessage = DKC.getJson(json, "rspMessage");
                // Two response codes are handled as success; any other code shows the server's
                // rspMessage, or the generic failure text when that is empty.
                if("0000".equals(rspCode) || "1013".equals(rspCode)) {
                    final GlobalDataDao dao = DatabaseHolder.getInstance().getDatabase().globalDataDao();

                    String customerNumber = DKC.getJson(json, "custNo");
                    Log.v("parktest","777 success service join:"+customerNumber+" db:"+dao.get("customerNumber"));
                    // The status from checkLoginStatus, given the returned custNo and the DAO,
                    // chooses the outcome: 1 stores smsCertified as Y, refreshes login info and
                    // finishes with RESULT_OK after the dialog; 2 and 3 clear login info and close
                    // the task after the dialog; any other value does nothing more.
                    int checkStatus = GA.checkLoginStatus(GServiceEnrollActivity.this, "url.signup", dao, customerNumber);
                    switch (checkStatus) {
                        case 1:
                            dao.insert(new GlobalData("smsCertified", "Y"));
                            CCSP.getInstance().getLoginInfo(GServiceEnrollActivity.this);
                            MyUtils.oneButtonDialog(GServiceEnrollActivity.this, GServiceEnrollActivity.this.getString(R.string.alert_enroll_ok), () -> {
                                setResult(RESULT_OK);
                                finish();
                            });
                            break;
                        case 2:
                        case 3:
                            CCSP.getInstance().clearLoginInfo(GServiceEnrollActivity.this);
                            MyUtils.oneButtonDialog(GServiceEnrollActivity.this, GServiceEnrollActivity.this.getString(R.string.login_2), () -> {
                                GServiceEnrollActivity.this.finishAndRemoveTaskCompat();
                            });
                            break;
                    }
                } else {
                    MyUtils.oneButtonDialog(GServiceEnrollActivity.this, TextUtils.isEmpty(rspMessage) ? GServiceEnrollActivity.this.getString(R.string.alert_enroll_fail) : rspMessage, () -> {});
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                MyUtils.oneButtonDialog(GServiceEnrollActivity.this, GServiceEnrollActivity.this.getString(R.string.instability_network), ()->{});
                return;
            }
        }, uiThreadExecutor);
    }

    /**
     * true shows the close icon, the split line and the channel panel; false hides both views and
     * shows the open icon.
     */
    private void openCloseAdInfoDetail(boolean open){
        binding.ivAdinfoReceive.setImageResource(open ? R.drawable.g_per_icon_close : R.drawable.g_per_icon_open);
        binding.viewLastSplitLine.setVisibility(open ? View.VISIBLE : View.GONE);
        binding.llAdinfoInfo.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /**
     * blockDoubleClick runs first for every view. Row taps call performClick on their checkbox so
     * the same listeners fire as for a direct tap; icon taps open the agreement screen with the
     * term code whose file the loaders write.
     */
    private void btnClick(View v){
        blockDoubleClick(v);
        switch (v.getId()) {
            case R.id.ll_select_agreement:
                binding.cbAgreement.performClick();
                break;
            case R.id.iv_agreement:
                Intent intent = new Intent(this, ServiceAgreementActivity.class);
                intent.putExtra("termsDvCd", "01014");
                startActivity(intent);
                break;
            case R.id.ll_select_personal:
                binding.cbPersonal.performClick();
                break;
            case R.id.iv_personal:
                intent = new Intent(this, ServiceAgreementActivity.class);
                intent.putExtra("termsDvCd", "02011");
                startActivity(intent);
                break;
            case R.id.ll_select_personal2:
                binding.cbPersonal2.performClick();
                break;
            case R.id.iv_personal2:
                intent = new Intent(this, ServiceAgreementActivity.class);
                intent.putExtra("termsDvCd", "03011");
                startActivity(intent);
                break;
            case R.id.iv_adinfo_receive:
                // Toggles from the current state: a visible panel is closed, a hidden or gone one
                // is opened.
                openCloseAdInfoDetail(binding.llAdinfoInfo.getVisibility()!=View.VISIBLE);
                break;
            case R.id.ll_select_adinfo_receive:
                binding.cbAdinfoReceive.performClick();
                break;
            case R.id.ll_btn_close:
                finish();
                break;
        }
    }

    /**
     * Copies the master state onto all four channels; each setChecked that changes a channel fires
     * onCheckedChanged, which for an unchecked master ends by setting the master to false again, a
     * state it already has.
     */
    public void onAdinfoReceiveCheckedChanged(View v) {
        binding.cbAdinfoReceiveSms.setChecked(binding.cbAdinfoReceive.isChecked());
        binding.cbAdinfoReceiveEmail.setChecked(binding.cbAdinfoReceive.isChecked());
        binding.cbAdinfoReceivePost.setChecked(binding.cbAdinfoReceive.isChecked());
        binding.cbAdinfoReceiveTel.setChecked(binding.cbAdinfoReceive.isChecked());
    }

    /**
     * A channel turning on forces the master on. Any other change, including the mandatory boxes
     * that share this listener, turns the master off once all four channels are off. Example:
     * checking only email sets the master on; unchecking email then leaves all four off and clears
     * the master.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if( (buttonView.equals(binding.cbAdinfoReceiveSms) ||
                buttonView.equals(binding.cbAdinfoReceiveEmail) ||
                buttonView.equals(binding.cbAdinfoReceivePost) ||
                buttonView.equals(binding.cbAdinfoReceiveTel) ) &&
                isChecked ) {
            binding.cbAdinfoReceive.setChecked(true);
        } else {
            if( !binding.cbAdinfoReceiveSms.isChecked() &&
                    !binding.cbAdinfoReceiveEmail.isChecked() &&
                    !binding.cbAdinfoReceivePost.isChecked() &&
                    !binding.cbAdinfoReceiveTel.isChecked() ) {
                binding.cbAdinfoReceive.setChecked(false);
            }
        }
    }

    public static void loadPersonCollects(Context context, ListeningExecutorService listeningExecutorService, UiThreadExecutor uiThreadExecutor, CommonListener cbListener) {
        // An empty or missing term file for this code resets the timestamp so the 24-hour skip
        // below cannot hide the missing data.
        if(TextUtils.isEmpty(loadTermInfo(context, "03011"))) {
            loadingAgreementsTimestamp = 0; // force loading data
        }
        // 24 * 60 * 60 * 1000 is 86,400,000 ms and fits in an int. Example: a load started at
        // 09:00 means a call at 12:00 the same day skips the request and only calls goNext.
        if(loadingAgreementsTimestamp > (new Date().getTime() - (24 * 60 * 60 * 1000))) {
            // 이미 데이터가 세팅되었다. 콜리스터는 그대로 처리해야 한다...
            if(cbListener != null) {
                cbListener.goNext();
            }
            return;
        }
        // The start time is stored before the request, so another call to either loader within 24
        // hours returns early even while this one is still running.
        loadingAgreementsTimestamp = new Date().getTime();

        Futures.addCallback(listeningExecutorService.submit(() -> {
            try {
                return DKC.reqPersonInfoOfCollect(context).call();
            } catch (DKC.DkcException e) {
                e.printStackTrace();
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }), new FutureCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                if(json != null) {
                    // A missing "count" or "agrees" skips the save. A missing "agrees.content"
                    // still throws inside onSuccess, which skips both the save and goNext.
                    JsonElement countEl = json.get("count");
                    int cnt = (countEl == null || countEl.isJsonNull()) ? 0 : countEl.getAsInt();
                    // A count of zero or less, or an agrees value that is not an object, leaves
                    // the file untouched and the start timestamp as it was.
                    if(cnt > 0 && json.get("agrees") != null && json.get("agrees").isJsonObject()) {
                        JsonObject json2 = json.get("agrees").getAsJsonObject();
                        String content = json2.get("content").getAsString();
                        if(!TextUtils.isEmpty(content)) {
                            content = unescapeHtml(content);
                        }
                        saveTermInfo(context, "03011", content);
                        loadingAgreementsTimestamp = new Date().getTime();
                    }
                }
                // The caller is told to proceed whether or not anything was saved, and onFailure
                // does the same.
                if(cbListener != null) {
                    cbListener.goNext();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                if(cbListener != null) {
                    cbListener.goNext();
                }
                return;
            }
        }, uiThreadExecutor);
    }
    public static void loadAgreements(Context context, ListeningExecutorService listeningExecutorService, UiThreadExecutor uiThreadExecutor, CommonListener cbListener) {
        // Both the "01014" and "02011" term files must be present; if either is empty, the cache
        // is ignored and the full term list is fetched again.
        if(TextUtils.isEmpty(loadTermInfo(context, "01014")) || TextUtils.isEmpty(loadTermInfo(context, "02011"))) {
            loadingAgreementsTimestamp = 0; // force loading data
        }
        if(loadingAgreementsTimestamp > (new Date().getTime() - (24 * 60 * 60 * 1000))) {
            // 이미 데이터가 세팅되었다. 콜리스터는 그대로 처리해야 한다...
            if(cbListener != null) {
                cbListener.goNext();
            }
            return;
        }
        // Stored before the request: if the fetch fails or returns no termsList, this start time
        // still suppresses retries for 24 hours unless one of the two files is empty.
        loadingAgreementsTimestamp = new Date().getTime();

        Futures.addCallback(listeningExecutorService.submit(() -> {
            try {
                return DKC.reqTermsInfo(context).call();
            } catch (DKC.DkcException e) {
                e.printStackTrace();
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }), new FutureCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                if(json != null) {
                    // Every entry in termsList is saved under its own termsDvCd, so one response
                    // can write several files. Example: an entry with code 01014 and text a
                    // &quot;b&quot; becomes term_01014.html containing a "b".
                    JsonArray json2 = DKC.getJsonArray(json, "termsList");
                    if(json2 != null) {
                        Type type = new TypeToken<List<JsonElement>>(){}.getType();
                        List<JsonElement> list = new Gson().fromJson(json2, type);
                        for(JsonElement json3 : list) {
                            JsonObject json4 = json3.getAsJsonObject();

                            String content = DKC.getJson(json4, "termsCont");
                            if(!TextUtils.isEmpty(content)) {
                                content = unescapeHtml(content);
                            }
                            // A null content is replaced by "" because saveTermInfo calls getBytes
                            // on it.
                            saveTermInfo(context, DKC.getJson(json4,"termsDvCd"), content == null ? "" : content);
                        }
                        // Refreshed only when termsList was present; a reply without it leaves the
                        // start time set above.
                        loadingAgreementsTimestamp = new Date().getTime();
                    }
                }
                if(cbListener != null) {
                    cbListener.goNext();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                if(cbListener != null) {
                    cbListener.goNext();
                }
                return;
            }
        }, uiThreadExecutor);
    }
    public static String loadTermInfo(Context context, String cd) {
        // Example: cd 02011 reads filesDir/terms/term_02011.html, the same path saveTermInfo
        // writes; callers test the result with TextUtils.isEmpty, which treats null and "" alike.
        String ret = yFile.ReadFileString(context.getFilesDir()+"/terms/term_"+cd+".html");
        return ret;
    }
    /**
     * Creates the terms directory first so the write has a parent. A null content throws here.
     */
    public static void saveTermInfo(Context context, String cd, String content) {
        // The path built here must match loadTermInfo, or saved terms would never be found and the
        // loaders would refetch on every call.
        yFile.makeDir(new File(context.getFilesDir()+"/terms"));
        yFile.WriteFile(context.getFilesDir()+"/terms/term_"+cd+".html", content.getBytes());
    }
    /**
     * Only &quot; is converted back to a double quote; other entities are left as they are. Null
     * or empty input yields "".
     */
    public static String unescapeHtml(String content) {
        if(TextUtils.isEmpty(content)) {
            return "";
        }
        // replaceAll takes a regex, but this pattern has no special characters, so it matches the
        // literal text; for example, say &quot;hi&quot; becomes say "hi".
        return content.replaceAll("&quot;", "\"");
    }

}
