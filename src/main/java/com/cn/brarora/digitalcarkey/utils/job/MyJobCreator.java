/*
 * Maps an android-job tag string to a new job instance. Each of the two known tags creates a fresh
 * job on every call, and any other tag returns null.
 */
package com.cn.brarora.digitalcarkey.utils.job;

import com.cn.brarora.digitalcarkey.JobDeleteKey;
import com.cn.brarora.digitalcarkey.JobPushReveivedReport;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class MyJobCreator implements JobCreator {
    @Override
    public Job create(String tag) {
        switch (tag) {
            case "JobDeleteKey":
                return new JobDeleteKey();
            case "JobPushReveivedReport":
                return new JobPushReveivedReport();
            // android-job reads a null return as this creator not handling the tag.
            default:
                return null;
        }
    }
}
