/*
 * Each job calls authorizedCall, copies the payload into the view model's state flows and clears
 * the matching loading flag. Every failure sets hasMessage and the error text instead. These
 * bodies only ever clear loading flags and never set one, so whoever starts a job must set its
 * flag first. Results go to uiState, except account deletion, which writes deleteAccountState.
 */
package app.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import profile.domain.SendFriendRequest

/** The bodies of the profile actions: each calls the API and writes the result into the view model. */

/** My profile (getMyProfile): profile, friends and the friend requests; isLoaded once it came. */
class LoadProfileData(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke() {
        // One payload feeds three flows: the shown profile, the upload screen's copy, and the
        // request list taken from its nested profile.
        viewModel.authorizedCall("MY PROFILE RESPONSE") { getMyProfile(it) }
            .onSuccess { data ->
                data?.let {
                    viewModel.myProfileState.value = it
                    viewModel.uploadState.value = it
                    viewModel.friendRequestsState.value = it.profile.friendRequests
                }
                // isLoaded is set even when data is null, so an empty 200 still ends the loading
                // state.
                viewModel.uiState.update { it.copy(isLoading = false, isLoaded = true) }
            }
            .onFailure { e -> viewModel.uiState.update { it.copy(isLoading = false, hasMessage = true, message = e.message ?: "") } }
    }
}

/** Another user's profile with the friend status between us (getUserProfile). */
class LoadFriendStatus(private val viewModel: ProfileViewModel, private val userName: String) {
    suspend operator fun invoke() {
        viewModel.authorizedCall("USER PROFILE RESPONSE") { getUserProfile(userName, it) }
            .onSuccess { data ->
                data?.let { viewModel.userProfileState.value = it }
                // A null payload leaves userProfileState as it was and only clears isLoading.
                viewModel.uiState.update { it.copy(isLoading = false) }
            }
            .onFailure { e -> viewModel.uiState.update { it.copy(isLoading = false, hasMessage = true, message = e.message ?: "") } }
    }
}

/** Sends a friend request; the shown profile of its receiver turns to "sent". */
class SendFriendRequestJob(private val viewModel: ProfileViewModel, private val request: SendFriendRequest) {
    suspend operator fun invoke() {
        viewModel.authorizedCall("SEND FRIEND REQUEST RESPONSE") { sendFriendRequest(request, it) }
            .onSuccess {
                // The status changes only if the profile on show is the request's receiver. For
                // example, a request to "ann" that completes while "bob" is shown leaves bob's
                // status alone.
                viewModel.userProfileState.update { if (it.userName == request.user_name) it.copy(friendStatus = "sent") else it }
                // sent is set on any success, whichever profile is on show.
                viewModel.uiState.update { it.copy(isFriendRequestLoading = false, sent = true) }
            }
            .onFailure { e -> viewModel.uiState.update { it.copy(isFriendRequestLoading = false, hasMessage = true, message = e.message ?: "") } }
    }
}

/** The users whose user name or name holds query. */
class SearchProfilesJob(private val viewModel: ProfileViewModel, private val query: String) {
    suspend fun execute() {
        // A success replaces the whole SearchState, which also clears isLoading, and null data
        // becomes an empty list. A failure keeps the earlier results and sends its message through
        // uiState.
        viewModel.authorizedCall("SEARCH PROFILES RESPONSE") { searchProfiles(query, it) }
            .onSuccess { viewModel.searchState.value = SearchState(false, it ?: emptyList()) }
            .onFailure { e ->
                viewModel.searchState.update { it.copy(isLoading = false) }
                viewModel.uiState.update { it.copy(hasMessage = true, message = e.message ?: "") }
            }
    }
}

/** Accepts the friend request key and drops it from the list. */
internal suspend fun acceptFriendRequestBlock(viewModel: ProfileViewModel, key: String) {
    viewModel.authorizedCall("ACCEPT REQUEST RESPONSE") { acceptFriendRequest(key, it) }
        .onSuccess {
            // This drops every request whose id equals key, duplicates included; an unknown key
            // leaves the list unchanged.
            viewModel.friendRequestsState.update { list -> list.filter { it.id != key } }
            viewModel.uiState.update { it.copy(isSendingFriendRequest = false, requestAccepted = true) }
        }
        .onFailure { e -> viewModel.uiState.update { it.copy(isSendingFriendRequest = false, hasMessage = true, message = e.message ?: "") } }
}

/** Refresh: my wallet addresses for the wallet list, then my profile. */
internal suspend fun refreshBlock(viewModel: ProfileViewModel) {
    // A failed wallets call shows no message and the profile load still runs after it; null data
    // stores an empty string.
    viewModel.authorizedCall("MY WALLETS RESPONSE") { getMyWallets(it) }.onSuccess { viewModel.walletsState.value = it ?: "" }
    LoadProfileData(viewModel).invoke()
}

/** The friend requests sent to me (getMyFriendRequests). */
internal suspend fun syncBlock(viewModel: ProfileViewModel) {
    // The server's list replaces the local one outright, overwriting any filtering done on accept;
    // null data gives an empty list.
    viewModel.authorizedCall("FRIEND REQUESTS RESPONSE") { getMyFriendRequests(it) }
        .onSuccess { data ->
            viewModel.friendRequestsState.value = data ?: emptyList()
            viewModel.uiState.update { it.copy(isLoading = false) }
        }
        .onFailure { e -> viewModel.uiState.update { it.copy(isLoading = false, hasMessage = true, message = e.message ?: "") } }
}

/** Deletes the signed-in user's account; LoginCompletionSuspend then signs out, ShowToastSuspend shows a refusal. */
class DeleteAccountLambda(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A refusal's text lands in deleteAccountErrorMessage, not in uiState's message, so only
        // the settings screen's effects see it.
        viewModel.authorizedCall("DELETE ACCOUNT RESPONSE") { deleteAccount(it) }
            .onSuccess { viewModel.deleteAccountState.update { it.copy(isDeletingAccount = false, isSuccessfullyDeletedAccount = true) } }
            .onFailure { e ->
                viewModel.deleteAccountState.update {
                    it.copy(isDeletingAccount = false, isDeleteAccountError = true, deleteAccountErrorMessage = e.message ?: "")
                }
            }
    }
}
