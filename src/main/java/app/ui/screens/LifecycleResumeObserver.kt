/*
 * Runs reloads or a back-press hookup when a lifecycle owner changes state, chosen by kind. Kinds
 * 0, 1, 3 and the wallet branch act on ON_RESUME and call their view models again on every resume.
 * Kind 2 acts on ON_CREATE and links the back-press dispatcher to the activity's back-invoked
 * dispatcher. The two untyped fields are cast according to kind, so they must be passed in the
 * order that kind reads them. ScreenEffectFactory registers kinds 0, 1, 3 and 4 and removes each
 * observer when its effect is disposed.
 */
package app.ui.screens

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.profile.ProfileViewModel
import app.feed.FeedViewModel
import app.exchangerate.OrderViewModel
import app.wallet.WalletViewModel
import wallet.domain.GetWalletReq
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Reloads screen data when the owner resumes; kind 2 hooks the back dispatcher up on create
class LifecycleResumeObserver(
    private val first: Any,
    private val kind: Int,
    private val second: Any
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Any kind above 3 falls to the wallet branch. In every kind except 2, the casts run
        // before the event check, so a field of the wrong type throws ClassCastException on the
        // first event delivered, whatever that event is.
        when (kind) {
            0 -> {
                val authViewModel = first as AuthViewModel
                val viewModel = second as ChatViewModel
                if (event == Lifecycle.Event.ON_RESUME) {
                    authViewModel.refresh()
                    viewModel.loadChatPairs()
                }
                return
            }
            1 -> {
                val profileViewModel = first as ProfileViewModel
                val feedViewModel = second as FeedViewModel
                if (event == Lifecycle.Event.ON_RESUME) {
                    // loadProfile and resetUiState run in coroutines of their view models, so they
                    // need not be finished when this method returns. refreshLikes and loadUserName
                    // are called directly.
                    profileViewModel.viewModelScope.launch { profileViewModel.loadProfile() }
                    feedViewModel.refreshLikes()
                    feedViewModel.loadUserName()
                    feedViewModel.viewModelScope.launch { feedViewModel.resetUiState() }
                }
                return
            }
            2 -> {
                // An observer added after creation still receives ON_CREATE, because the lifecycle
                // replays the events up to its current state, so the hookup still happens.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val activity = second as ComponentActivity
                    val onBackPressedDispatcher = first as OnBackPressedDispatcher
                    onBackPressedDispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
                }
                return
            }
            3 -> {
                val orderViewModel = first as OrderViewModel
                // The id is fixed when the observer is built, so every resume sets the same id
                // again.
                val orderId = second as String
                if (event == Lifecycle.Event.ON_RESUME) {
                    orderViewModel.setOrderId(orderId)
                }
                return
            }
            else -> {
                val walletViewModel = first as WalletViewModel
                val walletId = second as String
                if (event == Lifecycle.Event.ON_RESUME) {
                     val request = GetWalletReq(walletId)
                     // The balance is hidden again on each resume before the wallets reload.
                     // update writes the copied state atomically, so a concurrent change to the
                     // state is not lost.
                     walletViewModel.uiStateFlow.update { wallet -> wallet.copy(balanceHidden = true) }
                     walletViewModel.viewModelScope.launch {
                         walletViewModel.loadWallets(request)
                     }
                     walletViewModel.loadCurrency()
                }
                return
            }
        }
    }
}
