/*
 * Pairs a fixed UploadConfig with a HashSet that starts empty; the set itself stays mutable.
 */
package com.cloudinary.android;

import config.UploadConfig;

import java.util.HashSet;

public final class d_2 {
    public final UploadConfig a;
    public final HashSet b;

    public d_2(UploadConfig config) {
        this.a = config;
        this.b = new HashSet<>();
    }
}
