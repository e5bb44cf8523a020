/*
 * Click handlers that Compose screens call with their view models and mutable UI state. Each
 * handler reads the state it is given, then either changes that state directly or passes the work
 * to a view model. Some calls run in a coroutine launched in the view model's own scope, so they
 * are tied to the view model's lifetime rather than the screen's.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.feed.FeedViewModel
import feed.domain.CreateCommentReq
import feed.domain.DialogUiState
import app.profile.ProfileViewModel
import profile.domain.UpdateProfileRequest
import app.sellorder.PaymentMethodData
import wallet.domain.Account
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun onWalletSelected(profileViewModel: ProfileViewModel, wallet: Account, navController: NavController) {
    // Only the fifth request field gets a value, the wallet's address, and every other field is
    // null; the current screen is then popped.
    profileViewModel.updateProfile(UpdateProfileRequest(null, null, null, null, wallet.address, null))
    navController.popBackStack()
}

fun onSendComment(feedViewModel: FeedViewModel, postId: String?, commentText: MutableState<String>) {
    // The text is read once here, so later edits do not change this request, and the field is not
    // cleared.
    val request = CreateCommentReq(commentText.value)
    feedViewModel.viewModelScope.launch {
        feedViewModel.sendComment(postId, request)
    }
}

fun onLikeClick(
    feedViewModel: FeedViewModel,
    post: MutableState<DialogUiState>,
    likedPosts: MutableState<List<String>>
) {
    feedViewModel.selectPost(post.value.post.id)
    // Membership in likedPosts decides the toggle: an id already in the list is unliked, and any
    // other id is liked.
    if (likedPosts.value.contains(post.value.post.id)) {
        feedViewModel.unlikePost(post.value.post.id)
    } else {
        feedViewModel.likePost(post.value.post.id)
    }
    // refreshPosts runs on every click, right after the like or unlike call.
    feedViewModel.refreshPosts()
}

fun onSearchClick(context: Context, searchText: MutableState<String>, profileViewModel: ProfileViewModel) {
    val message = searchText.value
    // isBlank is also true for an empty string, so both "" and "   " stop here with a toast and
    // leave searchState unchanged.
    if (message.isBlank() || message.isEmpty()) {
        Toast.makeText(context, "Empty text", Toast.LENGTH_SHORT).show()
        return
    }
    val data = searchText.value
    // The loading flag is set before the search coroutine is launched.
    profileViewModel.searchState.update { it.copy(isLoading = true) }
    profileViewModel.viewModelScope.launch {
        profileViewModel.searchUsers(data)
    }
}

fun onOptionSelected(
    option: PaymentMethodData,
    selectedOption: MutableState<PaymentMethodData>,
    expanded: MutableState<Boolean>
) {
    selectedOption.value = option
    expanded.value = false
}
