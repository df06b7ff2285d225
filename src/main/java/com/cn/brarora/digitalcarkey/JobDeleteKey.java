/*
 * A job registered under TAG; onRunJob does no work and reports SUCCESS.
 */
package com.cn.brarora.digitalcarkey;

import com.evernote.android.job.Job;

public class JobDeleteKey extends Job {
    public static final String TAG = "JobDeleteKey";

    @Override
    protected Result onRunJob(Params params) {
        return Result.SUCCESS;
    }
}
