/*
 * Compose disposal result that resets parts of a ProfileViewModel when disposed, and the stored
 * variant chooses how much. Variant 0 clears the states and the selection, 1 clears the states
 * only, and any other value also replaces the profile with a new Profile and empties both request
 * lists.
 */
package app.profile2;

import androidx.compose.runtime.DisposableEffectResult;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.profile.ProfileViewModel;
import profile.domain.Profile;

public final class ResetCallback implements DisposableEffectResult {
    public final int variant;
    public final ProfileViewModel viewModel;

    public ResetCallback(ProfileViewModel profileViewModel, int variant) {
        this.variant = variant;
        this.viewModel = profileViewModel;
    }

    @Override
    public final void dispose() {
        ProfileViewModel profileViewModel;
        switch (this.variant) {
            case 0:
                profileViewModel = this.viewModel;
                profileViewModel.clearStates();
                profileViewModel.getSelection().setValue(null);
                profileViewModel.setSelectionActive(false);
                break;
            case 1:
                this.viewModel.clearStates();
                break;
            default:
                profileViewModel = this.viewModel;
                MutableStateFlow userProfileState = profileViewModel.getUserProfileState();
                Profile profile = new Profile();
                // getClass() throws NullPointerException when the getter returns null, so a
                // missing flow fails here before setValue.
                userProfileState.getClass();
                userProfileState.setValue(profile);

                // One empty list instance is set on both the friend-requests flow and the pending
                // flow.
                java.util.List empty = kotlin.collections.CollectionsKt.emptyList();
                MutableStateFlow friendRequestsState = profileViewModel.getFriendRequestsState();
                friendRequestsState.getClass();
                friendRequestsState.setValue(empty);

                MutableStateFlow pendingState = profileViewModel.getPendingState();
                pendingState.getClass();
                pendingState.setValue(empty);

                // clearStates runs last in this branch, after the flows already hold the reset
                // values.
                profileViewModel.clearStates();
                break;
        }

    }
}
