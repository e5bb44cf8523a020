/*
 * When the earnings state reports a successful cashout, launches the cashout-success routine with
 * the snackbar reference and resets the cashout status.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import app.earnings.EarningsViewModel
import app.exchangerate.model.EarningsUiState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun StartupEffect(
    state: EarningsUiState,
    scope: CoroutineScope,
    earningsViewModel: EarningsViewModel,
    snackbarHostStateRef: Ref.ObjectRef<SnackbarHostState>
) {
    if (state.cashoutSuccessful) {
        scope.launch {
            CashoutSuccessCoroutine(snackbarHostStateRef)()
        }
        // The reset runs right after launch, without waiting for the coroutine.
        earningsViewModel.resetCashoutStatus()
    }
}
