/*
 * Exposes one zero constant; loading the class runs a check that a fixed log tag string is not
 * empty.
 */
package app.cast;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

public abstract class CastUtils {
    public static final int VALUE = 0;

    static {
        Preconditions.checkNotEmpty("CastRcvrContext", "The log tag cannot be null or empty.");
        TextUtils.isEmpty(null);
    }
}
