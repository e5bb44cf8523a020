/*
 * Builds two static d0.a_2 values at class load, wrapping RequestComposables.searchPlaceholder and
 * searchIcon, each with a distinct integer and false.
 */
package app.profile2;

public abstract class RequestLambdasC {

    public static final d0.a_2 searchPlaceholderLambda;

    public static final d0.a_2 searchIconLambda;

    static {
        searchPlaceholderLambda = new d0.a_2(-1021012156, RequestComposables.searchPlaceholder, false);
        searchIconLambda = new d0.a_2(489009669, RequestComposables.searchIcon, false);
    }
}
