/*
 * A reusable record drawn from a shared pool of size 100. a() takes a pooled instance or creates a
 * new one, and b() resets every field and returns the instance to the pool.
 */
package com.cloudinary.android;

import tasks.OfferContent;

import config.UploadConfig;

import pools.ObjectPool;

import java.util.HashMap;

public final class c_2 {
    public static final ObjectPool g = new ObjectPool(100);
    public UploadConfig a;
    public String b;
    public long c;
    public long d;
    public OfferContent e;
    public HashMap f;

    public static c_2 a() {
        c_2 pooled = (c_2) g.acquire();
        // A new instance starts with c and d at 0, while a recycled one has them at -1.
        return pooled == null ? new c_2() : pooled;
    }

    public final void b() {
        this.a = null;
        this.b = null;
        this.c = -1L;
        this.d = -1L;
        this.e = null;
        this.f = null;
        g.release(this);
    }
}
