/*
 * Supplies more per-screen bodies for Compose, chosen by kind. The list kinds build lazy lists of
 * chat messages, friend requests and open orders. The effect kinds register a ScreenResumeObserver
 * with a lifecycle owner and remove it on dispose. invoke reads the four untyped fields as
 * different types for each kind, so the primary constructor's argument order must match that kind.
 * The two typed secondary constructors fix that order for the request list and the open orders
 * list. The composable at the end draws one friend request from the profile view model's current
 * UI state.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.earnings.EarningsViewModel
import app.exchangerate.OpenOrder
import app.exchangerate.OrderViewModel
import app.feed.FeedViewModel
import app.general.GeneralViewModel
import app.profile.FriendsViewModel
import app.profile.ProfileRequestItem
import app.profile.ProfileViewModel
import app.wallet.WalletViewModel
import chat.ChatItem
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.profile2.RequestCard

// Lazy list contents and disposable effects of the screens, selected by kind
class ScreenListBuilder(
    private val name: Any,
    private val viewModel: Any,
    private val items: Any?,
    private val navigator: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Field order differs from parameter order. The list goes to name, navController to viewModel,
     * profileViewModel to items and friendsViewModel to navigator, which is where kind 3 reads
     * them back.
     */
    constructor(
        list: List<ProfileRequestItem>,
        profileViewModel: ProfileViewModel,
        friendsViewModel: FriendsViewModel?,
        navController: NavController
    ) : this(list, navController, profileViewModel, friendsViewModel, 3)

    /**
     * orderId goes to items and orderViewModel to navigator, matching how kind 5 reads them.
     * orderId may be null.
     */
    constructor(
        list: List<OpenOrder>,
        navController: NavController,
        orderViewModel: OrderViewModel,
        orderId: String?
    ) : this(list, navController, orderId, orderViewModel, 5)

    override fun invoke(p1: Any?): Any? {
        // Kinds above 6 take the last branch. In every branch, a field that does not fit the kind
        // throws ClassCastException. In kind 0, `items as String` also throws when items is null.
        when (kind) {
            0 -> {
                val obj = p1 as LazyListScope
                val chats = name as List<ChatItem>
                val navController = viewModel as NavController
                val userName = items as String
                val chatViewModel = navigator as ChatViewModel
                val count = chats.size
                // Rows are keyed by position only. Every row gets the same navController, userName
                // and chatViewModel, and only the indexed chat differs.
                obj.items(count, null, ListItemAccessor(0, chats)) { index ->
                    ChatMessageItem(chats[index], navController, userName, chatViewModel)
                }
                return Unit
            }
            1 -> {
                val obj = p1 as DisposableEffectScope
                val lifecycleOwner = name as LifecycleOwner
                val authViewModel = viewModel as AuthViewModel
                val chatViewModel = navigator as ChatViewModel
                // The user name may be null here. If the lifecycle is already past some states,
                // the observer receives those catch-up events as soon as it is added.
                val observer = ScreenResumeObserver(authViewModel, items as String?, chatViewModel, 0)
                lifecycleOwner.lifecycle.addObserver(observer)
                // The observer is removed before onScreenDisposed, so this observer sends the chat
                // view model no lifecycle callback after that notice.
                return obj.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    chatViewModel.onScreenDisposed()
                }
            }
            2 -> {
                val obj = p1 as DisposableEffectScope
                val lifecycleOwner = name as LifecycleOwner
                val authViewModel = viewModel as AuthViewModel
                val profileViewModel = items as ProfileViewModel
                val generalViewModel = navigator as GeneralViewModel
                // Kind 1 carries three view models and no string, unlike kinds 0, 2 and 3.
                val observer = ScreenResumeObserver(authViewModel, profileViewModel, generalViewModel, 1)
                lifecycleOwner.lifecycle.addObserver(observer)
                return obj.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            3 -> {
                val obj = p1 as LazyListScope
                val list = name as List<ProfileRequestItem>
                val profileViewModel = items as ProfileViewModel
                // May be null. It reaches ProfileRequestCard, which also takes a nullable value.
                val friendsViewModel = navigator as FriendsViewModel?
                val navController = viewModel as NavController
                // Rows are keyed by position. The count is read once per call, so a later change
                // to the list takes effect only when invoke runs again.
                val size = list.size
                obj.items(size, null, ListItemAccessor(3, list)) { index ->
                    ProfileRequestCard(list[index], profileViewModel, friendsViewModel, navController)
                }
                return Unit
            }
            4 -> {
                val obj = p1 as DisposableEffectScope
                val lifecycleOwner = name as LifecycleOwner
                val profileViewModel = viewModel as ProfileViewModel
                val userName = items as String?
                val feedViewModel = navigator as FeedViewModel
                // The user name sits in the second slot and may be null. Kind 2 of the observer
                // receives the profile and feed view models around it.
                val observer = ScreenResumeObserver(profileViewModel, userName, feedViewModel, 2)
                lifecycleOwner.lifecycle.addObserver(observer)
                return obj.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            5 -> {
                val obj = p1 as LazyListScope
                val openOrders = name as List<OpenOrder>
                val navController = viewModel as NavController
                val orderViewModel = navigator as OrderViewModel
                val orderId = items as String?
                val count = openOrders.size
                // Each card gets the same orderId, which may be null, along with the order at its
                // index.
                obj.items(count, null, ListItemAccessor(7, openOrders)) { index ->
                    ProfileOpenOrderCard(openOrders[index], navController, orderViewModel, orderId)
                }
                return Unit
            }
            6 -> {
                val obj = p1 as DisposableEffectScope
                val lifecycleOwner = name as LifecycleOwner
                val orderViewModel = viewModel as OrderViewModel
                val orderId = items as String?
                val singleBuyOrder = navigator as MutableState<*>
                val observer = ScreenResumeObserver(orderViewModel, orderId, singleBuyOrder, 3)
                lifecycleOwner.lifecycle.addObserver(observer)
                // The observer is removed before the order view model's disposal notice, so no
                // resume callback follows it.
                return obj.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    orderViewModel.onScreenDisposed()
                }
            }
            else -> {
                val obj = p1 as DisposableEffectScope
                val lifecycleOwner = name as LifecycleOwner
                val profileViewModel = viewModel as ProfileViewModel
                val walletViewModel = items as WalletViewModel
                val generalViewModel = navigator as GeneralViewModel
                // Kind 4 pairs the profile and general view models with the wallet view model.
                val observer = ScreenResumeObserver(profileViewModel, walletViewModel, generalViewModel, 4)
                lifecycleOwner.lifecycle.addObserver(observer)
                return obj.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
        }
    }
}

/** A friend request of the requests list (kind 3): RequestCard, with Accept and Deny. */
@Composable
fun ProfileRequestCard(request: ProfileRequestItem, profileViewModel: ProfileViewModel, friendsViewModel: FriendsViewModel?, navController: NavController) {
    // collectAsState subscribes to the view model's UI state, so the card recomposes with each new
    // state. The RequestCard built from it is called at once as this composable's content.
    val uiState by profileViewModel.ui.collectAsState()
    RequestCard(navController, request, profileViewModel, uiState)()
}
