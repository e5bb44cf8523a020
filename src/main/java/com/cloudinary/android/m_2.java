/*
 * Declares keyed string and int access alongside long-valued, boolean and level-and-tag
 * operations.
 */
package com.cloudinary.android;

public interface m_2 {

    void n(int level, String tag);

    long b();

    int getInt(String key, int defaultValue);

    void v(long value);

    void putString(String key, String value);

    boolean q();

    String s(String key);
}
