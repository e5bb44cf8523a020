/*
 * Builds two static d0.a_2 values at class load, one from RequestComposables.emptySlot and one
 * from ProfileButtons.messageButton.
 */
package app.profile2;

public abstract class RequestLambdasD {

    public static final d0.a_2 emptySlotLambda;

    public static final d0.a_2 messageButtonLambda;

    static {
        emptySlotLambda = new d0.a_2(1147299012, RequestComposables.emptySlot, false);
        messageButtonLambda = new d0.a_2(1553291366, ProfileButtons.messageButton, false);
    }
}
