/*
 * Runs screen-specific reloads each time a lifecycle reaches ON_RESUME, choosing the work by
 * caseId. Case 0 checks the session and looks up a chat pair. Case 1 reloads the session, the
 * profile and the general data. Case 2 resets and reloads a viewed profile and its posts. Case 3
 * reloads a sell order. Every other case reloads the profile, wallets, currency and general data.
 * Suspending loads are launched in the owning view model's scope, so they outlive the callback.
 */
package app.ui.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ChatViewModel
import app.general.GeneralViewModel
import app.feed.FeedViewModel
import app.profile.ProfileViewModel
import app.sellorder.BuyOrder
import app.exchangerate.OrderViewModel
import app.wallet.WalletViewModel
import auth.login.AuthViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One observer class serves several screens. caseId decides which types the three constructor
 * values are cast to, so the meaning of each value depends on caseId.
 */
class ScreenResumeObserver(
    private val authViewModel: ViewModel,
    private val routeArg: Any?,
    private val secondaryViewModel: Any?,
    private val caseId: Int,
) : LifecycleEventObserver {
    /**
     * Each branch casts before checking the event, so a value of the wrong type throws on any
     * lifecycle event. Work only runs on ON_RESUME, so it repeats every time the screen returns to
     * the foreground.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // caseId is fixed at construction, so one instance always takes the same branch on every
        // event.
        when (caseId) {
            0 -> {
                val authVm = authViewModel as AuthViewModel
                val chatVm = secondaryViewModel as ChatViewModel

                if (event == Lifecycle.Event.ON_RESUME) {
                    authVm.checkSession()
                    // A null route argument skips only the chat-pair lookup. The session check
                    // above still runs.
                    val routeUserName = routeArg as String?

                    if (routeUserName != null) {
                        Log.d("RECEIVER_USERNAME_FROM_ROUTE", routeUserName)
                        chatVm.findChatPair(routeUserName)
                    }
                }
            }
            1 -> {
                val authVm = authViewModel as AuthViewModel
                // In this case routeArg carries a view model rather than a route value.
                val profileVm = routeArg as ProfileViewModel
                // Like the last branch, this case launches loadGeneralData in the general view
                // model's scope.
                val generalVm = secondaryViewModel as GeneralViewModel

                if (event == Lifecycle.Event.ON_RESUME) {
                    authVm.checkSession()
                    profileVm.loadProfile()

                    // The launch ties the load to that view model's lifetime rather than to this
                    // callback.
                    generalVm.viewModelScope.launch {
                        generalVm.loadGeneralData()
                    }
                }
            }
            2 -> {
                // In this case authViewModel holds a ProfileViewModel, not an AuthViewModel, and
                // no session check runs.
                val profileVm = authViewModel as ProfileViewModel
                val userName = routeArg as String?
                val feedVm = secondaryViewModel as FeedViewModel

                if (event == Lifecycle.Event.ON_RESUME) {
                    profileVm.viewModelScope.launch {
                        profileVm.clearStates()
                    }

                    // update sets the loading flag directly, so it is applied before this callback
                    // returns, not inside a coroutine.
                    profileVm.uiState.update { it.copy(isLoading = true) }

                    // clearStates and loadFriendStatus run in separate coroutines, so the
                    // friend-status load does not wait for clearStates to finish.
                    profileVm.viewModelScope.launch {
                        profileVm.loadFriendStatus(userName)
                    }
                    // A null user name ends this coroutine without calling loadPost, while
                    // loadFeed and loadUserName below still run.
                    feedVm.viewModelScope.launch { feedVm.loadPost(userName ?: return@launch) }
                    feedVm.loadFeed()
                    feedVm.loadUserName()
                }
            }
            3 -> {
                val orderVm = authViewModel as OrderViewModel
                val sellOrderId = routeArg as String?
                val singleBuyOrder = secondaryViewModel as MutableState<*>

                if (event == Lifecycle.Event.ON_RESUME) {
                    // loadOrder is called before the loading flag is set. readTask then runs in
                    // its own coroutine with the same possibly-null id.
                    orderVm.loadOrder(sellOrderId)
                    orderVm.uiState.update { it.copy(isLoading = true) }
                    orderVm.viewModelScope.launch { orderVm.readTask(sellOrderId) }
                    // Mode 0 opens a private preferences file. When no name is stored, the
                    // empty-string default is used.
                    val currentName = orderVm.context.getSharedPreferences("user_data", 0)
                        .getString("user_name", "").toString()
                    // An empty name is still written, replacing whatever currentUserName held
                    // before.
                    orderVm.currentUserName.value = currentName
                    // The cast throws if the state's value is not a BuyOrder, including when it is
                    // null.
                    Log.d("XXX SINGLE SELL ORDER ID", (singleBuyOrder.value as BuyOrder).orderId)
                }
            }
            else -> {
                // Every caseId other than 0 to 3 lands here. authViewModel holds a
                // ProfileViewModel in this branch.
                val profileVm = authViewModel as ProfileViewModel
                // As in case 1, routeArg and secondaryViewModel both carry view models in this
                // branch.
                val walletVm = routeArg as WalletViewModel
                val generalVm = secondaryViewModel as GeneralViewModel

                if (event == Lifecycle.Event.ON_RESUME) {
                    profileVm.loadProfile()

                    // loadWallets is launched while loadCurrency runs directly, so the currency
                    // load starts without waiting for the wallets.
                    walletVm.viewModelScope.launch {
                        walletVm.loadWallets()
                    }
                    walletVm.loadCurrency()
                    generalVm.viewModelScope.launch {
                        generalVm.loadGeneralData()
                    }
                }
            }
        }
    }
}
