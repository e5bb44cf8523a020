/*
 * Reacts only to ON_RESUME events for viewModel, and eventType picks the action. With eventType 2
 * it marks the UI state as loading and launches ProfileSyncLambda in the view model scope. Any
 * other eventType calls loadProfile instead.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.profile.ProfileSyncLambda
import app.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import profile.domain.ProfileUiState

class ProfileResumeObserver(
    val viewModel: ProfileViewModel,
    val eventType: Int
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (eventType) {
            2 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Mark the state as loading, then sync in the view model scope
                    var value: ProfileUiState
                    val stateFlow = viewModel.uiState
                    // The compareAndSet loop reads again and retries whenever another write lands
                    // between the read and the write. Only isLoading changes, and no concurrent
                    // update is lost.
                    do {
                        value = stateFlow.value
                    } while (!stateFlow.compareAndSet(value, value.copy(isLoading = true)))
                    viewModel.viewModelScope.launch(block = ProfileSyncLambda(viewModel))
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.loadProfile()
                }
            }
        }
    }
}
