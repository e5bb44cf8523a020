/*
 * Builds the upload client's shared parts: a bounded cache, a fixed thread pool, a callback
 * dispatcher with a counter, a job dispatcher, and the client core, which is configured from a map
 * or from the manifest's cloud URL. The constructor also registers a kind-0 j_2 wrapping itself,
 * so upload callbacks reach field b. a() returns the static instance and fails while it is unset.
 * b and c add and remove listeners, keyed by identity hash, in dispatcher d's map.
 */
package com.cloudinary.android;

import app.persistence.CallbackCounter;

import measurement.BoundedCache;

import cloudcore.ClientConfig;
import cloudcore.ClientCore;

import jobs.JobCoordinator;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.milenex.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class k_2 {
    /**
     * Shared instance that a() returns. a() throws IllegalStateException while this is null.
     */
    public static k_2 g;
    public final BoundedCache f;
    public final ThreadPoolExecutor e;
    public final CallbackCounter c;
    public final f_2 d;
    public final ClientCore a;
    public final f_2 b;

    public k_2(Application application, Map config) {
        Integer.toString(Build.VERSION.SDK_INT);
        this.f = new BoundedCache(20);
        // Uses four threads and an unbounded queue, so extra work waits in the queue and is not
        // rejected. The 60-second keep-alive has no effect on core threads unless core timeout is
        // turned on.
        this.e = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        AndroidJobStrategy strategy = new AndroidJobStrategy();
        this.d = new f_2(application);
        // The counter starts at zero and reports to dispatcher d, which is the same dispatcher
        // that holds registered listeners.
        CallbackCounter counter = new CallbackCounter();
        counter.counter = new AtomicInteger(0);
        counter.callbacks = this.d;
        this.c = counter;
        e_2 scheduler = new e_2(this.c);
        // This dispatcher combines the job strategy with a scheduler driven by the counter. j_2's
        // g, j and w call b() on it.
        this.b = new f_2(strategy, scheduler);
        JobCoordinator coordinator = JobCoordinator.getInstance(application);
        a_2 creator = new a_2();
        coordinator.creatorRegistry.creators.add(creator);
        String cloudinaryUrl = null;
        try {
            ApplicationInfo ai = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                cloudinaryUrl = (String) ai.metaData.get("CLOUDINARY_URL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // With no settings in config, the client is built from the manifest's cloud URL.
        this.a = (config == null || config.isEmpty()) && cloudinaryUrl != null ? new ClientCore(cloudinaryUrl) : new ClientCore(config);
        ClientConfig clientConfig = this.a.config;
        // Enabled defaults to TRUE only when it is unset, so an explicit FALSE is kept.
        if (clientConfig.enabled == null) {
            clientConfig.enabled = Boolean.TRUE;
        }
        f_2 dispatcher = this.d;
        // Kind 0 wraps this instance, so j_2's upload callbacks can reach field b.
        j_2 holder = new j_2(0, this);
        synchronized (dispatcher) {
            ((ReentrantReadWriteLock) dispatcher.d).writeLock().lock();
            try {
                "Registered callback ".concat(j_2.class.getSimpleName());
                // Entries are keyed by identity hash, which is the same key c uses for removal.
                int identity = System.identityHashCode(holder);
                ((ConcurrentHashMap) dispatcher.a).put(identity, new d_2(holder));
            } finally {
                ((ReentrantReadWriteLock) dispatcher.d).writeLock().unlock();
            }
        }
    }


    /**
     * Returns the shared instance or throws IllegalStateException when it has not been set.
     */
    public static k_2 a() {
        k_2 current = g;
        if (current != null) {
            return current;
        }
        throw new IllegalStateException("Must call init() before accessing Cloudinary.");
    }

    /**
     * Registers the listener for requestId under its identity hash, holding both the dispatcher's
     * monitor and its write lock. A null listener is ignored. Registering the same listener again
     * replaces its entry, so earlier request ids are dropped.
     */
    public final void b(String requestId, n_2 listener) {
        synchronized (this.d) {
            ((ReentrantReadWriteLock) this.d.d).writeLock().lock();
            try {
                if (listener != null) {
                    "Registered callback ".concat(n_2.class.getSimpleName());
                    int identity = System.identityHashCode(listener);
                    d_2 session = new d_2(listener);
                    session.b.add(requestId);
                    ((ConcurrentHashMap) this.d.a).put(identity, session);
                }
            } finally {
                ((ReentrantReadWriteLock) this.d.d).writeLock().unlock();
            }
        }
    }

    /**
     * Removes the listener's entry by its identity hash. A listener that was never registered
     * leaves the map unchanged.
     */
    public final void c(n_2 listener) {
        synchronized (this.d) {
            "Unregistered callback ".concat(n_2.class.getSimpleName());
            ((ConcurrentHashMap) this.d.a).remove(Integer.valueOf(System.identityHashCode(listener)));
        }
    }
}
