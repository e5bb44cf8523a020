/*
 * Stores the given values; a is e/100 when e is positive (1,000,000 gives 10,000), otherwise
 * 512000, and d starts equal to c.
 */
package com.cloudinary.android;

public final class g {
    public final long a;
    public final long e;
    public long c;
    public long d;
    public final f_2 b;
    public final String f;

    public g(long e, long c, f_2 b, String f1) {
        this.a = e > 0 ? e / 100 : 512000;
        this.e = e;
        this.c = c;
        this.d = c;
        this.b = b;
        this.f = f1;
    }
}
