/*
 * Sends a transfer request on the IO dispatcher and records the result in the shared UI state. It
 * clears isSubmitting on every path, so a pending indicator ends whether the call succeeds, is
 * rejected or throws.
 */
package app.wallet

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.serialization.builtins.serializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallet.domain.TransferReq

fun WalletViewModel.submitTransferTask(transferRequest: TransferReq) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            try {
                val response = blockchainAPIService.transfer(transferRequest)

                if (response.code() == 200) {
                    uiStateFlow.update {
                        it.copy(
                            isSubmitting = false,
                            isTransferSuccessful = true,
                            transferSuccessMessage = ""
                        )
                    }
                } else {
                    val errorBody = response.errorBody()?.string() ?: ""
                    // The error body is read as a generic response with a String payload, and only
                    // its message reaches the UI.
                    val errorResp = jsonService.decodeFromString(GenericResp.serializer(String.serializer()), errorBody)

                    uiStateFlow.update { it.copy(isSubmitting = false, isTransferError = true, transferErrorMessage = errorResp.message) }
                }

                // Reached only when no exception was thrown, so failed calls are not logged here.
                Log.d("TRANSFER RESP", response.toString())

            } catch (e: Exception) {
                uiStateFlow.update { it.copy(isSubmitting = false, isTransferError = true, transferErrorMessage = "Network error") }
                // Only thrown exceptions go to Sentry; non-200 replies are reported to the UI
                // alone.
                Sentry.captureMessage("[TRANSFER ERROR ] TRANSFER ERROR ${e.message}", SentryLevel.ERROR)
            }
        }
    }
}
