/*
 * Holds one static d0.a_2 value, built at class load around RequestComposables.declineIcon.
 */
package app.profile2;

public abstract class RequestLambdasB {

    public static final d0.a_2 declineIconLambda;

    static {
        declineIconLambda = new d0.a_2(1414470139, RequestComposables.declineIcon, false);
    }
}
