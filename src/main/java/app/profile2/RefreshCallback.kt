package app.profile2

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.profile.ProfileViewModel
import app.profile.DeleteAccountLambda
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Variants 0 and 1 both just call refresh. Any other value starts account deletion.
 */
class RefreshCallback(val profileViewModel: ProfileViewModel, val variant: Int) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0, 1 -> {
                val viewModel = profileViewModel
                Log.d("REFRESHING", "")
                viewModel.refresh()
            }

            else -> {
                val viewModel = profileViewModel

                // Sets isDeletingAccount to true and keeps the other three fields from the value
                // read. The update retries if another writer changed deleteAccountState in between.
                // The launch below only runs after a successful set.
                viewModel.deleteAccountState.update { current -> current.copy(isDeletingAccount = true) }
                viewModel.viewModelScope.launch(block = DeleteAccountLambda(viewModel))
            }
        }
    }
}
