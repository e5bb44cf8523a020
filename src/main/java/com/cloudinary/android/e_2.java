/*
 * Runs uploads on a fixed pool of four threads and keeps each task's Future in a shared static
 * map, keyed by the request's d string. a() lets the request fill a fresh ContextAdapter and then
 * forces its "immediate" entry to true. It then submits an IndexedTask built from this object, the
 * activity, the adapter and the id.
 */
package com.cloudinary.android;

import app.compat.ContextAdapter;

import listeners.UploadListener;

import tasks.IndexedTask;

import com.cloudinary.android.uploadwidget.ui.UploadWidgetActivity;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class e_2 {
    public static final ConcurrentHashMap c = new ConcurrentHashMap();
    /**
     * Core and maximum sizes are both 4 with an unbounded queue, so extra tasks wait in the queue
     * instead of adding threads.
     */
    public final ThreadPoolExecutor a = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue());
    public final UploadListener b;

    public e_2(UploadListener uploadListener) {
        this.b = uploadListener;
    }

    public final synchronized void a(o_2 uploadRequest, UploadWidgetActivity uploadWidgetActivity) {
        ContextAdapter contextAdapter = new ContextAdapter((byte) 0, 21);
        uploadRequest.g(contextAdapter);
        ((HashMap) contextAdapter.target).put("immediate", Boolean.TRUE);
        String str = uploadRequest.d;
        // A later request with the same id replaces the earlier Future in the map.
        c.put(str, this.a.submit(new IndexedTask(this, uploadWidgetActivity, contextAdapter, str, 8)));
    }
}
