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
     * short network toast.
     */
    public boolean reqRegistVrn(final String vrn, final String vin) {
        JsonObject result = null;
        try {
            result = DKC.reqRegistVrn(activity, vrn, vin).call();

            if (null != result)
                return true;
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
        return false;
    }
}
