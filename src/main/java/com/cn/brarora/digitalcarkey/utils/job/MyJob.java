/*
 * Base for android-job jobs, each of which must supply its own tag string.
 */
package com.cn.brarora.digitalcarkey.utils.job;

import com.evernote.android.job.Job;

/**
 * Job 基类
 */
public abstract class MyJob extends Job {
    public abstract String getTag();

}
