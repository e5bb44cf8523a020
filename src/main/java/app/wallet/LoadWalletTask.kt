/*
 * Fetches one account on the IO dispatcher and publishes the outcome into the view model's flows.
 * A 200 reply stores the account and marks the UI successful. Any other code decodes the error
 * body for its message. A thrown exception sets a fixed network message.
 */
package app.wallet

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.milenex.general.domain.GenericResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import wallet.domain.Account
import wallet.domain.GetWalletReq

fun WalletViewModel.loadWalletTask(accountRequest: GetWalletReq) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            try {
                val response = blockchainAPIService.getAccount(accountRequest)

                if (response.code() == 200) {
                    val body = response.body()

                    // A 200 with no body or no data still reports success and leaves the previous
                    // wallet in place.
                    body?.data?.let {
                        walletFlow.value = it
                    }

                    uiStateFlow.update {
                        it.copy(isSuccessful = true, successMessage = "")
                    }
                } else {
                    // An absent error body becomes an empty string, which fails to decode and so
                    // ends in the catch with the network message.
                    val errorBody = response.errorBody()?.string() ?: ""
                    val errorResp = jsonService.decodeFromString<GenericResp<Account>>(errorBody)

                    uiStateFlow.update {
                        it.copy(isError = true, errorMessage = errorResp.message)
                    }
                }

                Log.d("GET WALLET RESP", response.toString())

            } catch (e: Exception) {
                uiStateFlow.update {
                    it.copy(isError = true, errorMessage = "A network error occurred")
                }
            }
        }
    }
}
