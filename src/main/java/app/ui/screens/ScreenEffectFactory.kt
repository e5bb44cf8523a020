/*
 * Builds the bodies that several screens hand to Compose: DisposableEffect bodies that attach a
 * resume observer to a lifecycle owner and detach it on dispose, a keyboard action that posts a
 * comment, and lazy list contents. invoke casts its argument and the three untyped fields
 * according to kind, so each caller must pass them in the order that kind reads them. The effect
 * kinds create LifecycleResumeObserver kinds 0, 1, 3 and 4, except kind 1, which uses
 * ProfileResumeObserver. Kinds 1 and 6 also notify a view model once the observer is gone.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.earnings.EarningsViewModel
import app.exchangerate.OrderViewModel
import app.feed.FeedViewModel
import feed.domain.CreateCommentReq
import app.profile.FriendsViewModel
import app.profile.ProfileResult
import app.profile.ProfileViewModel
import app.ui.ProfileResumeObserver
import app.wallet.WalletViewModel
import chat.ChatItem
import kotlinx.coroutines.launch

// Disposable effects, keyboard actions and lazy list contents of the screens, selected by kind
class ScreenEffectFactory(
    private val owner: Any,
    private val first: Any?,
    private val second: Any,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Kinds above 6 all take the wallet branch. A field that does not fit the kind fails its
        // cast with ClassCastException.
        when (kind) {
            0 -> {
                val obj = p1 as DisposableEffectScope
                val lifecycleOwner = owner as LifecycleOwner
                val authViewModel = first as AuthViewModel
                val chatViewModel = second as ChatViewModel
                val observer = LifecycleResumeObserver(authViewModel, 0, chatViewModel)
                // If the lifecycle is already resumed, adding the observer replays ON_RESUME to it
                // at once. The auth refresh and chat pair load therefore run when the effect
                // starts, and again on each later resume.
                lifecycleOwner.lifecycle.addObserver(observer)
                // Compose runs the onDispose block when the effect leaves composition or its keys
                // change. Removing the observer there stops a screen that has left from reloading.
                return obj.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            1 -> {
                val obj = p1 as DisposableEffectScope
                val lifecycleOwner = owner as LifecycleOwner
                val profileViewModel = first as ProfileViewModel
                val earningsViewModel = second as EarningsViewModel
                val observer = ProfileResumeObserver(profileViewModel, 0)
                lifecycleOwner.lifecycle.addObserver(observer)
                // The observer is removed first, so no resume callback follows the earnings view
                // model's disposal notice.
                return obj.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    earningsViewModel.onScreenDisposed()
                }
            }
            2 -> {
                val obj = p1 as KeyboardActionScope
                val feedViewModel = owner as FeedViewModel
                val postId = first as String
                val commentText = second as MutableState<String>
                // The request takes the text now, so clearing the field below does not empty the
                // comment being sent. For example, typing "nice" puts "nice" in the request while
                // the field shows "" at once, before the launched submission finishes.
                val createCommentReq = CreateCommentReq(commentText.value)
                // The post is reloaded once the submission is over, so it holds the new comment.
                feedViewModel.viewModelScope.launch {
                    feedViewModel.submitComment(postId, createCommentReq)
                    feedViewModel.loadPost(postId)
                }
                commentText.value = ""
                return Unit
            }
            3 -> {
                val obj = p1 as LazyListScope
                val mutableList = owner as ArrayList<ChatItem>
                val navController = first as NavController
                val chatViewModel = second as ChatViewModel
                // No keys are passed, so rows are identified by position. The content-type
                // function reads the item at each index and reports null, so an index past the end
                // throws.
                obj.items(mutableList.size, null, ListItemAccessor(1, mutableList)) { index ->
                    ChatListItem(mutableList[index], navController, chatViewModel)
                }
                return Unit
            }
            4 -> {
                val obj = p1 as DisposableEffectScope
                val lifecycleOwner = owner as LifecycleOwner
                val profileViewModel = first as ProfileViewModel
                val feedViewModel = second as FeedViewModel
                // With kind 1, each resume reloads the profile and refreshes the feed's likes,
                // user name and UI state.
                val observer = LifecycleResumeObserver(profileViewModel, 1, feedViewModel)
                lifecycleOwner.lifecycle.addObserver(observer)
                return obj.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            5 -> {
                val obj = p1 as LazyListScope
                val list = owner as List<ProfileResult>
                // May be null; it is passed unchanged to each ProfileResultItem.
                val friendsViewModel = first as FriendsViewModel?
                val viewModel = second as ProfileViewModel
                obj.items(list.size, null, ListItemAccessor(6, list)) { index ->
                    ProfileResultItem(list[index], friendsViewModel, viewModel)
                }
                return Unit
            }
            6 -> {
                val obj = p1 as DisposableEffectScope
                val lifecycleOwner = owner as LifecycleOwner
                val orderViewModel = first as OrderViewModel
                val orderId = second as String
                // The same order id is re-applied on every resume. On dispose, the observer is
                // removed before the order view model is told the screen is gone.
                val observer = LifecycleResumeObserver(orderViewModel, 3, orderId)
                lifecycleOwner.lifecycle.addObserver(observer)
                return obj.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    orderViewModel.onScreenDisposed()
                }
            }
            else -> {
                val obj = p1 as DisposableEffectScope
                val lifecycleOwner = owner as LifecycleOwner
                val walletViewModel = first as WalletViewModel
                val walletId = second as String
                // With kind 4, each resume hides the balance, reloads the wallets for this id and
                // loads the currency.
                val observer = LifecycleResumeObserver(walletViewModel, 4, walletId)
                lifecycleOwner.lifecycle.addObserver(observer)
                return obj.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
        }
    }
}
