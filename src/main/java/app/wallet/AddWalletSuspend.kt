/*
 * Sends an add-wallet request with the data source's token as the Authorization header and puts
 * the outcome into uiStateFlow. A successful response sets walletAdded and addWalletSuccess. An
 * error response has its body decoded as a GenericResp whose message is shown, and a thrown
 * exception stores its own text as the message. Each path clears isAddingWallet, so the loading
 * flag always ends.
 */
package app.wallet

import android.util.Log
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.serialization.builtins.serializer
import kotlinx.coroutines.flow.update
import wallet.domain.AddWalletReq

suspend fun addWalletSuspend(
    viewModel: WalletViewModel,
    wallet: AddWalletReq
) {
    try {


        // The token is sent as the header value exactly as returned, with no prefix added here.
        val authToken = viewModel.dataSource.token()
        Log.d("ADD WALLET REQUEST ", wallet.toString())
        val headersMap = mapOf("Authorization" to authToken)
        val response = viewModel.apiService.addWallet(wallet, headersMap)
        if (response.isSuccessful) {
            viewModel.uiStateFlow.update {
                it.copy(
                    walletAdded = true, isAddingWallet = false, addWalletSuccess = true,
                    addWalletError = false, addWalletMessage = ""
                )
            }
            Log.e("ADD WALLET RESP ", "$response")
            Sentry.captureMessage("[ADD WALLET RESP ] $response", SentryLevel.ERROR)
        } else {
            // An absent error body becomes an empty string, which fails to decode and lands in the
            // catch below.
            val errBody = response.errorBody()
            val resp = viewModel.jsonService.decodeFromString(
                GenericResp.serializer(String.serializer()), errBody?.string() ?: ""
            ) as GenericResp<*>

            viewModel.uiStateFlow.update {
                it.copy(
                    walletAdded = false, isAddingWallet = false, addWalletSuccess = false,
                    addWalletError = true, addWalletMessage = resp.message
                )
            }
            Log.e("ADD WALLET ERROR ", "$resp")
            Sentry.captureMessage("[ADD WALLET ERROR ] $resp", SentryLevel.ERROR)
        }
        Log.d("ADD WALLET RESPONSE ", "$response")


    } catch (e: Exception) {

        Log.e("XXX Yola", e.toString())
        Sentry.captureMessage("[XXX Yola] $e", SentryLevel.ERROR)
        viewModel.uiStateFlow.update {
            it.copy(
                walletAdded = false, isAddingWallet = false, addWalletSuccess = false,
                addWalletError = true, addWalletMessage = e.toString()
            )
        }
    }

}
