/*
 * Creates a wallet through the blockchain service and, on HTTP 200, marks creation successful in
 * uiStateFlow. It then registers the new address by calling viewModel.requestWallet with an
 * AddWalletReq, which carries the same fixed string given to AppHelpers.signTransaction plus the
 * resulting signature. Any other status decodes the error body into createWalletMessage.
 */
package app.wallet

import android.util.Log
import app.main.AppHelpers
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.serialization.builtins.serializer
import kotlinx.coroutines.flow.update
import wallet.domain.AddWalletReq
import wallet.domain.CreateWalletReq

suspend fun createWalletSuspend(
    viewModel: WalletViewModel,
    request: CreateWalletReq,
    walletName: String
) {
    try {
        val response = viewModel.blockchainAPIService.createWallet(request)
        Log.d("CREATE WALLET RESP", "$response")
        // Only code 200 counts as success; any other code, including other 2xx codes, is handled
        // as an error.
        if (response.code() == 200) {
            viewModel.uiStateFlow.update {
                it.copy(
                    isCreatingWallet = false, walletCreatedSuccessfully = true,
                    createWalletError = false, createWalletMessage = ""
                )
            }
            // Success is published before signing, so if signing throws, the catch below
            // overwrites it with an error.
            val signedTransaction = AppHelpers.signTransaction(
                "north pole", walletName
            )
            viewModel.requestWallet(
                AddWalletReq(
                    request.address, "north pole", signedTransaction
                )
            )
        } else {
            val errBody = response.errorBody()
            val resp = viewModel.jsonService.decodeFromString(
                GenericResp.serializer(String.serializer()), errBody?.string() ?: ""
            ) as GenericResp<*>
            viewModel.uiStateFlow.update {
                it.copy(
                    isCreatingWallet = false, walletCreatedSuccessfully = false,
                    createWalletError = true, createWalletMessage = resp.message
                )
            }
        }


    } catch (e: Exception) {


        Log.e("CREATE WALLET ERROR ", "$e")
        Sentry.captureMessage("[CREATE WALLET ERROR ] $e", SentryLevel.ERROR)

        // A network failure and an unreadable error body both end here and clear isCreatingWallet.
        viewModel.uiStateFlow.update {
            it.copy(
                isCreatingWallet = false, walletCreatedSuccessfully = false,
                createWalletError = true, createWalletMessage = e.toString()
            )
        }
    }
}
