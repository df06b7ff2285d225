package com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.JsonObject;

public class ParsingTsAuth extends ParsingCommon {

    public ParsingTsAuth(BaseActivity activity, ListeningExecutorService service, CommonListener listener) {
        super(activity, service, listener);
    }
    /**
     * Registers the plate and VIN. True only when a reply object comes back; the response code is
     * not examined here. DKC errors show their message in a modal, and all other failures show a
     * short network toast. The listener is told the outcome on the UI thread.
     */
    public boolean reqRegistVrn(final String vrn, final String vin) {
        JsonObject result = null;
        boolean registered = false;
        try {
            result = DKC.reqRegistVrn(activity, vrn, vin).call();

            registered = null != result;
        } catch (DKC.DkcException e) {
            e.printStackTrace();
            MyUtils.modalOneButtonDialog(activity, e.getMessage()+"", null);
        } catch (HttpRequest.HttpRequestException e) {
            e.printStackTrace();
            Toast.showToastShort(activity, R.string.instability_network);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.showToastShort(activity, R.string.instability_network);
        }
        final boolean isSuccess = registered;
        activity.runOnUiThread(() -> listener.goNext(isSuccess));
        return registered;
    }
}
