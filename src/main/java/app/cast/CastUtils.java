package app.cast;

import android.text.TextUtils;

import common.ValueUtils;

public abstract class CastUtils {
    public static final int VALUE = 0;

    static {
        // Static initializer; runs once, when the class is first loaded.
        ValueUtils.checkNotEmpty("CastRcvrContext", "The log tag cannot be null or empty.");
        TextUtils.isEmpty(null);
    }
}
