/*
 * Exposes the single shared InputDefault instance as a public constant.
 */
package text.input;

public abstract class Defaults {
    public static final InputDefault DEFAULT = InputDefault.INSTANCE;
}
