/*
 * Base for the sync parser stages; it holds the activity, executor and listener that each stage
 * passes on to the next one.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser;

import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.google.common.util.concurrent.ListeningExecutorService;

public class ParsingCommon {
    protected BaseActivity activity;
    protected ListeningExecutorService listeningExecutorService;
    protected CommonListener listener;
    /**
     * Resolved from the runtime class, so each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    ParsingCommon(BaseActivity baseActivity, ListeningExecutorService listeningExecutorService, CommonListener listener) {
        this.activity = baseActivity;
        this.listeningExecutorService = listeningExecutorService;
        this.listener = listener;
    }
}
