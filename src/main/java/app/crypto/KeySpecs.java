/*
 * Six shared KeySpecs constants, created once at class load. The class has no fields, so callers
 * can tell the constants apart only by reference identity.
 */
package app.crypto;

import keys.KeyParameters;

public final class KeySpecs {
    /**
     * Compare these constants with ==, because no equals is defined and every constant is a
     * distinct instance.
     */
    public static final KeySpecs spec128a;
    public static final KeySpecs spec128b;
    public static final KeySpecs spec256a;
    public static final KeySpecs spec256b;
    public static final KeySpecs spec256c;
    public static final KeySpecs spec256d;

    static {
        new KeyParameters(128, 0);
        spec128a = new KeySpecs();
        new KeyParameters(128, 0);
        spec128b = new KeySpecs();
        new KeyParameters(256);
        spec256a = new KeySpecs();
        new KeyParameters(256);
        spec256b = new KeySpecs();
        new KeyParameters(256);
        spec256c = new KeySpecs();
        new KeyParameters(256);
        spec256d = new KeySpecs();
    }
}
