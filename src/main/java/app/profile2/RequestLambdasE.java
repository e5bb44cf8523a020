/*
 * Builds five static d0.a_2 values once, when the class is initialized: four wrap ProfileButtons
 * members and one wraps RequestComposables.emptyPlaceholder. Each gets its own integer constant
 * and a false third argument, and the fields are final, so every reader sees the same instances.
 */
package app.profile2;

public abstract class RequestLambdasE {
    public static final d0.a_2 backButtonLambda;

    public static final d0.a_2 emptyPlaceholderLambda;

    public static final d0.a_2 editProfileButtonLambda;

    public static final d0.a_2 addFriendButtonLambda;

    public static final d0.a_2 friendRequestsButtonLambda;

    static {
        backButtonLambda = new d0.a_2(2007584389, ProfileButtons.backButton, false);
        emptyPlaceholderLambda = new d0.a_2(-327816650, RequestComposables.emptyPlaceholder, false);
        editProfileButtonLambda = new d0.a_2(298142113, ProfileButtons.editProfileButton, false);
        addFriendButtonLambda = new d0.a_2(-1471098105, ProfileButtons.addFriendButton, false);
        friendRequestsButtonLambda = new d0.a_2(1570106046, ProfileButtons.friendRequestsButton, false);
    }
}
