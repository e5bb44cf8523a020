/*
 * Unchecked IllegalArgumentException subclass built from a message and, optionally, a cause.
 */
package com.cloudinary.android;

public final class i_2 extends IllegalArgumentException {
    public i_2(String str) {
        super(str);
    }

    public i_2(String str, Throwable cause) {
        super(str, cause);
    }
}
