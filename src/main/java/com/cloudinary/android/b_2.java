/*
 * Background job that runs one upload step while holding a partial wake lock. It reads "requestId"
 * from the job data and stores the current thread, weakly referenced, under that id in
 * AndroidJobStrategy.a. It then passes an n_2 built from the job data to k_2's c.v and maps the
 * ordinal of the result to failure, success or reschedule. The finally block releases the wake
 * lock and calls h to remove the thread entry, on both return and exception.
 */
package com.cloudinary.android;

import jobs.AndroidJob;

import jobs.JobParams;

import jobs.JobResult;

import android.content.Context;
import android.os.PowerManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class b_2 extends AndroidJob {
    public String j;

    @Override
    public final JobResult f(JobParams jobParams) {
        // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen
        // may turn off.
        PowerManager.WakeLock wakeLock = ((PowerManager) getContext().getSystemService("power")).newWakeLock(1, "CLD_UPLOADER");
        Object obj = jobParams.getData().map.get("requestId");
        // A missing or non-String id becomes null.
        this.j = obj instanceof String ? (String) obj : null;
        // Map updates lock on AndroidJobStrategy.b, the same lock h uses.
        synchronized (AndroidJobStrategy.b) {
            AndroidJobStrategy.a.put(this.j, new WeakReference<>(Thread.currentThread()));
        }
        wakeLock.acquire();
        try {
            k_2 instance = k_2.a();
            Context context = getContext();
            int c = instance.c.v(context, new n_2(jobParams.getData())).ordinal();
            // Ordinal 0 fails, 1 succeeds, 2 reschedules, and any other value fails.
            if (c == 0) {
                return JobResult.FAILURE;
            }
            if (c == 1) {
                return JobResult.SUCCESS;
            }
            if (c != 2) {
                return JobResult.FAILURE;
            }
            return JobResult.RESCHEDULE;
        } finally {
            wakeLock.release();
            h();
        }
    }

    /**
     * Removes this job's thread entry and clears its weak reference, so anyone still holding the
     * reference gets null.
     */
    public final void h() {
        synchronized (AndroidJobStrategy.b) {
            Reference reference = (WeakReference) AndroidJobStrategy.a.remove(this.j);
            if (reference != null) {
                reference.clear();
            }
        }
    }
}
