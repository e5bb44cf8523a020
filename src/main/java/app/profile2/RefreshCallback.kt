package app.profile2

import Z7.H_2
import android.util.Log
import androidx.lifecycle.O
import app.account.DeleteAccountState
import app.profile.ProfileViewModel
import app.profile.RefreshLambda

/**
 * Variants 0 and 1 both just call refresh. Any other value starts account deletion.
 */
class RefreshCallback(val profileViewModel: ProfileViewModel, val variant: Int) : M7.a_2 {

    override fun invoke(): Any {
        when (variant) {
            0, 1 -> {
                val viewModel = profileViewModel
                Log.d("REFRESHING", "")
                viewModel.refresh()
            }

            else -> {
                val viewModel = profileViewModel

                var stateFlow: H_2
                var previous: Any?
                var next: DeleteAccountState
                // Sets isDeletingAccount to true and keeps the other three fields from the value
                // read. The loop retries if another writer changed deleteAccountState in between.
                // The launch below only runs after a successful set.
                do {
                    stateFlow = viewModel.deleteAccountState
                    previous = stateFlow.getValue()
                    val current = previous as DeleteAccountState
                    next = DeleteAccountState(
                        isDeletingAccount = true,
                        isSuccessfullyDeletedAccount = current.isSuccessfullyDeletedAccount,
                        isDeleteAccountError = current.isDeleteAccountError,
                        deleteAccountErrorMessage = current.deleteAccountErrorMessage,
                    )
                } while (!stateFlow.g(previous, next))
                W7.y_2.t(O.j(viewModel), null, null, RefreshLambda(viewModel, null), 3)
            }
        }
        return z7.A_2.a
    }
}
