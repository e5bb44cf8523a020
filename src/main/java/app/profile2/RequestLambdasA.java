/*
 * Holds three static d0.a_2 values built once at class load, each wrapping a RequestComposables
 * member with its own fixed integer and a false flag.
 */
package app.profile2;

public abstract class RequestLambdasA {

    public static final d0.a_2 emptyContentLambda;

    public static final d0.a_2 namePlaceholderLambda;

    public static final d0.a_2 aboutPlaceholderLambda;

    static {
        emptyContentLambda = new d0.a_2(-817136667, RequestComposables.emptyContent, false);
        namePlaceholderLambda = new d0.a_2(-816880331, RequestComposables.namePlaceholder, false);
        aboutPlaceholderLambda = new d0.a_2(-70450146, RequestComposables.aboutPlaceholder, false);
    }
}
