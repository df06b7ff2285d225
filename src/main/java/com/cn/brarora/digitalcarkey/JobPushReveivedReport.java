/*
 * A job registered under TAG whose onRunJob does no work and reports SUCCESS.
 */
package com.cn.brarora.digitalcarkey;

import com.evernote.android.job.Job;

public class JobPushReveivedReport extends Job {
    public static final String TAG = "JobPushReveivedReport";

    @Override
    protected Result onRunJob(Params params) {
        return Result.SUCCESS;
    }
}
