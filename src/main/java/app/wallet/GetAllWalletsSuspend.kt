/*
 * Fetches each account named in a comma-separated ID string, one request at a time, and collects
 * the ones returned with HTTP 200. Non-200 responses are only logged and skipped. A thrown
 * exception marks the load as failed in uiStateFlow, but the loop still continues with the
 * remaining IDs. The collected list is published to walletsFlow once, after every ID has been
 * tried.
 */
package app.wallet

import android.util.Log
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.flow.update
import wallet.domain.Account
import wallet.domain.GetWalletReq

suspend fun getAllWalletsSuspend(walletIDList: String, viewModel: WalletViewModel) {
    // IDs are not trimmed or filtered, so "a, b" requests " b", and an empty input yields one
    // request for an empty ID.
    val wl = walletIDList.split(",")
    val walletList = mutableListOf<Account>()
    var failed = false
    wl.forEach {
        Log.d("WL", it)
        try {
            val response = viewModel.blockchainAPIService.getAccount(GetWalletReq(it))
            if (response.code() == 200) {
                (response.body() as GenericResp<*>?)?.data?.let {
                    // A 200 response with no body or null data adds nothing.
                    walletList.add(it as Account)
                }


            } else {
                val errBody = response.errorBody()
                val resp = viewModel.jsonService.decodeFromString(
                    GenericResp.serializer(Account.serializer()), errBody?.string() ?: ""
                ) as GenericResp<*>
                val msg = resp.message

                Log.e("GET ALL WALLETS", msg)
                Sentry.captureMessage("[GET ALL WALLETS] $msg", SentryLevel.ERROR)

            }
            Log.d("GET ALL WALLETS RESP", "$response")
        } catch (e: Exception) {
            Log.e("GET ALL WALLETS", e.toString())
            Sentry.captureMessage("[GET ALL WALLETS] $e", SentryLevel.ERROR)
            failed = true
            viewModel.uiStateFlow.update {
                it.copy(
                    isLoading = false, walletsLoadingSucccess = false,
                    walletsLoadingError = true, walletsLoadingMessage = "Error getting Wallet"
                )
            }

        }

    }

    // After the loop the state is set to success unless a request threw, and walletsFlow
    // receives the collected accounts, even an empty list.
    if (!failed) viewModel.uiStateFlow.update {
        it.copy(
            isLoading = false, walletsLoadingSucccess = true,
            walletsLoadingError = false, walletsLoadingMessage = ""
        )
    }
    viewModel.walletsFlow.value = walletList
}
