/*
 * Starts data loading when the observed lifecycle reaches ON_RESUME and ignores every other event.
 * kind 0 sets isLoadingOffers and launches startTertiaryTask and startSecondaryTask. kind 1 calls
 * viewModel.refresh(). Any other kind sets isFetchingOrder and launches startPrimaryTask and
 * startFetchSystemDataTask.
 */
package app.loan.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.exchangerate.OrderViewModel
import app.exchangerate.startFetchSystemDataTask
import app.exchangerate.startPrimaryTask
import app.exchangerate.startSecondaryTask
import app.exchangerate.startTertiaryTask
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OrderScreenObserver(
    val viewModel: OrderViewModel,
    val kind: Int
) : LifecycleEventObserver {
    override fun onStateChanged(
        lifecycleOwner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Each kind reloads its screen's data whenever the screen resumes
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // MutableStateFlow.update reruns the copy until its compare-and-set succeeds,
                    // so concurrent changes to other fields of uiState are not lost.
                    viewModel.uiState.update { current ->
                        current.copy(
                            isLoadingOffers = true
                        )
                    }
                    // launch returns at once, so the two tasks run concurrently in viewModelScope
                    // with no ordering between them. They keep running after this lifecycle owner
                    // goes away, until the view model is cleared.
                    viewModel.viewModelScope.launch { startTertiaryTask(viewModel) }
                    viewModel.uiState.update { current ->
                        current.copy(
                            isLoadingOffers = true
                        )
                    }
                    viewModel.viewModelScope.launch { startSecondaryTask(viewModel) }
                }
            }

            1 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.refresh()
                }
            }

            else -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.uiState.update { current ->
                        current.copy(
                            isFetchingOrder = true
                        )
                    }
                    // isFetchingOrder is set before either coroutine starts, and the two launches
                    // run concurrently, as in kind 0.
                    viewModel.viewModelScope.launch { startPrimaryTask(viewModel) }
                    viewModel.viewModelScope.launch { startFetchSystemDataTask(viewModel) }
                }
            }
        }
    }
}
