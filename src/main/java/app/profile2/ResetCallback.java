package app.profile2;

import Z7.H_2;
import app.profile.ProfileViewModel;
import profile.domain.Profile;

/**
 * Reset actions chosen by variant. Variant 0 also clears the selection, 1 only clears states, and
 * any other value resets the profile data.
 */
public final class ResetCallback implements V.G_2 {
    public final int variant;
    public final ProfileViewModel viewModel;

    public ResetCallback(ProfileViewModel profileViewModel, int variant) {
        this.variant = variant;
        this.viewModel = profileViewModel;
    }

    @Override
    public final void a() {
        ProfileViewModel profileViewModel;
        switch (this.variant) {
            case 0:
                profileViewModel = this.viewModel;
                profileViewModel.clearStates();
                // selection is set to null before selectionActive is lowered.
                profileViewModel.selection.h(null);
                profileViewModel.selectionActive = false;
                break;
            case 1:
                this.viewModel.clearStates();
                break;
            default:
                profileViewModel = this.viewModel;
                H_2 dataState = profileViewModel.dataState;
                Profile profile = new Profile();
                // getClass() throws NullPointerException here if the holder is null, before
                // anything is written to it.
                dataState.getClass();
                dataState.i(null, profile);

                A7.x_2 empty = A7.x_2.T;
                H_2 sessionState = profileViewModel.sessionState;
                sessionState.getClass();
                sessionState.i(null, empty);

                H_2 pendingState = profileViewModel.pendingState;
                pendingState.getClass();
                pendingState.i(null, empty);

                // clearStates() runs only after all three holders have been written.
                profileViewModel.clearStates();
                break;
        }

    }
}
