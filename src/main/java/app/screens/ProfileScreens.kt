/*
 * Holds the friend request, search, edit, friends list, settings and other-user profile screens,
 * all reading one ProfileViewModel's flows as Compose state. Toasts come from LaunchedEffects
 * keyed on single ui-state flags, each given a prebuilt suspend block cast to the CoroutineScope
 * receiver type. List bodies likewise come as prebuilt LazyListScope builders, which is why the
 * file suppresses unchecked casts. Reloads are tied to the lifecycle owner through
 * ProfileLifecycleEffect or ScreenListBuilder effects. The other-user screen hides its content
 * until the loaded profile's user name matches the route's.
 */
@file:Suppress("UNCHECKED_CAST")

package app.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.chat.ChatViewModel
import app.components.LoadingIndicator
import app.compose.LoginCompletionSuspend
import app.compose.ShowToastSuspend
import app.feed.FeedViewModel
import app.feed.ui.ProfileHeader
import app.feed.ui.ProfileAvatar
import app.feed.ui.ProfilePosts
import app.profile.ProfilePickerCallback
import app.profile.ProfileViewModel
import app.profile2.AcceptedToastAction
import app.profile2.ErrorToastAction
import app.profile2.ItemList
import app.profile2.MessageToastAction
import app.profile2.ProfileActionButtons
import app.profile2.ProfileButtons
import app.profile2.ProfileLifecycleEffect
import app.profile2.RefreshCallback
import app.profile2.RejectedToastAction
import app.profile2.RequestComposables
import app.profile2.SentToastAction
import app.profile2.StatusToastAction
import app.profile2.TextContentHost
import app.profile2.UpdatedToastAction
import app.theme.FeedHeaderBackground
import app.ui.SetStateCoroutine
import app.ui.actions.NavActions
import app.ui.actions.NavigationAction
import app.ui.actions.UiActionHandler
import app.ui.onSearchClick
import app.ui.screens.ScreenEffectFactory
import app.ui.screens.ScreenListBuilder
import app.ui3.ProfileImageEditButton
import auth.login.AuthViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import profile.domain.ProfileWithFriends

/** A top bar with the screen's title and a back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BackTopBar(title: String, navController: NavController) {
    TopAppBar(title = { Text(title) }, navigationIcon = { BackNavigationIcon(navController) })
}

/** friend_request: the requests sent to me (reloaded on resume), each with Accept and Deny. */
@Composable
fun FriendRequestsScreen(navController: NavHostController, profileViewModel: ProfileViewModel) {
    val context = LocalContext.current
    // Keyed on true, the lifecycle effect is attached once for this composition and is not rebuilt
    // on recomposition, even if the lifecycle owner changes.
    DisposableEffect(true, effect = ProfileLifecycleEffect(LocalLifecycleOwner.current, profileViewModel, 1))
    val requests by profileViewModel.friendRequestsStateFlow.collectAsState()
    val uiState by profileViewModel.ui.collectAsState()
    // Each toast effect restarts whenever its flag changes, in either direction, and its block
    // receives the uiState snapshot of the composition that started it.
    LaunchedEffect(uiState.requestAccepted, block = AcceptedToastAction(uiState, context, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(uiState.isRejectFriendRequestSuccess, block = RejectedToastAction(uiState, context, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(uiState.isRejectFriendRequestError, block = ErrorToastAction(uiState, context, null) as suspend CoroutineScope.() -> Unit)
    // MessageToastAction is the one toast here that gets the view model as well as the context.
    LaunchedEffect(uiState.hasMessage, block = MessageToastAction(uiState, context, profileViewModel, null) as suspend CoroutineScope.() -> Unit)
    // Every screen in this file uses the private BackTopBar, so the title and back arrow look the
    // same across them.
    Scaffold(topBar = { BackTopBar("Friend Requests", navController) }) { padding ->
        Column(Modifier.padding(padding), horizontalAlignment = Alignment.CenterHorizontally) {
            // The spinner sits above the list rather than replacing it, so rows already loaded
            // stay visible while isLoading is true.
            if (uiState.isLoading) LoadingIndicator(Modifier.size(50.dp), MaterialTheme.colorScheme.primary)
            // The list body is rebuilt from the current requests on each recomposition, so a new
            // emission of the flow redraws the rows.
            LazyColumn(content = ScreenListBuilder(requests, profileViewModel, null, navController) as LazyListScope.() -> Unit)
        }
    }
}

/** search: users by name or user name, each with Add Friend. */
@Composable
fun SearchScreen(navController: NavHostController, profileViewModel: ProfileViewModel) {
    val context = LocalContext.current
    // The query lives only in this screen's remembered state and is passed to onSearchClick when
    // the trailing icon is tapped; typing alone only updates the text.
    val searchText = remember { mutableStateOf("") }
    val searchState by profileViewModel.searchState.collectAsState()
    val uiState by profileViewModel.ui.collectAsState()
    LaunchedEffect(uiState.sent, block = SentToastAction(uiState, context, profileViewModel, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(uiState.hasMessage, block = MessageToastAction(uiState, context, profileViewModel, null) as suspend CoroutineScope.() -> Unit)
    Scaffold(topBar = { BackTopBar("Search", navController) }) { padding ->
        Column(Modifier.padding(padding), horizontalAlignment = Alignment.CenterHorizontally) {
            OutlinedTextField(
                searchText.value,
                { searchText.value = it },
                Modifier.fillMaxWidth().padding(16.dp),
                placeholder = { RequestComposables.searchPlaceholder() },
                trailingIcon = { IconButton({ onSearchClick(context, searchText, profileViewModel) }) { RequestComposables.searchIcon() } },
                singleLine = true
            )
            if (searchState.isLoading) LoadingIndicator(Modifier.size(50.dp), MaterialTheme.colorScheme.primary)
            // Rows come from searchState.results, so an empty result list shows only the field and
            // any spinner.
            LazyColumn(content = ScreenEffectFactory(searchState.results, null, profileViewModel, 5) as LazyListScope.() -> Unit)
        }
    }
}

/** edit_profile: my image (change it through the picker), name and bio; "Updated!" once saved. */
@Composable
fun EditProfileScreen(navController: NavHostController, profileViewModel: ProfileViewModel) {
    val context = LocalContext.current
    DisposableEffect(true, effect = ProfileLifecycleEffect(LocalLifecycleOwner.current, profileViewModel, 0))
    val myProfile by profileViewModel.profilePairs.collectAsState()
    val uiState by profileViewModel.ui.collectAsState()
    val name = remember { mutableStateOf("") }
    // bio's state is held in an ObjectRef, so SetStateCoroutine and UiActionHandler receive the
    // holder, while the field below reads and writes bio.element.value.
    val bio = remember { Ref.ObjectRef<MutableState<String>>().apply { element = mutableStateOf("") } }
    // Each new profile emission overwrites name with the stored name, so unsaved typing is
    // replaced when the profile reloads.
    LaunchedEffect(myProfile) { name.value = myProfile.profile.name }
    LaunchedEffect(myProfile, block = SetStateCoroutine(bio, myProfile, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(uiState.isUpdateProfileSuccess, block = UpdatedToastAction(uiState, context, profileViewModel, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(uiState.isUpdateProfileError, block = StatusToastAction(uiState, context, profileViewModel, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(uiState.hasMessage, block = MessageToastAction(uiState, context, profileViewModel, null) as suspend CoroutineScope.() -> Unit)
    // The picked image Uri, null if the picker is cancelled, goes to ProfilePickerCallback, and
    // ProfileImageEditButton receives the launcher that opens the picker.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { ProfilePickerCallback(profileViewModel, 2)(it) }
    Scaffold(topBar = { BackTopBar("Edit Profile", navController) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), Arrangement.spacedBy(8.dp), Alignment.CenterHorizontally) {
            Box {
                ProfileAvatar(myProfile.profile.image, Modifier.size(120.dp))
                ProfileImageEditButton(Modifier.align(Alignment.BottomEnd), Icons.Outlined.Edit, launcher)
            }
            // This small spinner follows isUploadImageLoading, separately from the save button's
            // own state.
            if (uiState.isUploadImageLoading) LoadingIndicator(Modifier.size(30.dp), MaterialTheme.colorScheme.primary)
            OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), placeholder = { RequestComposables.namePlaceholder() })
            OutlinedTextField(bio.element.value, { bio.element.value = it }, Modifier.fillMaxWidth(), placeholder = { RequestComposables.aboutPlaceholder() })
            // The save button passes the two MutableStates themselves, not their current text, to
            // UiActionHandler, and its label comes from ProfileActionButtons with the ui state.
            Button(UiActionHandler(context, bio.element, name, profileViewModel), Modifier.fillMaxWidth()) { ProfileActionButtons(uiState, 0)() }
        }
    }
}

/** my_friends: my friends (reloaded on resume); a tap opens the chat with that friend. */
@Composable
fun MyFriendsScreen(navController: NavHostController, profileViewModel: ProfileViewModel, chatViewModel: ChatViewModel) {
    DisposableEffect(true, effect = ProfileLifecycleEffect(LocalLifecycleOwner.current, profileViewModel, 2))
    val myProfile by profileViewModel.profilePairs.collectAsState()
    Scaffold(topBar = { BackTopBar("My Friends", navController) }) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            // items(size) passes each index to an ItemList builder over the same friends list, so
            // the row count and the rows read one list.
            items(myProfile.friends.size) { ItemList(myProfile.friends, navController, chatViewModel, 0)(this, it) }
        }
    }
}

/** settings: links to my profile's screens, log out, and deleting my account (then back at login). */
@Composable
fun SettingsScreen(navController: NavHostController, profileViewModel: ProfileViewModel, authViewModel: AuthViewModel) {
    val context = LocalContext.current
    val deleteState by profileViewModel.deleteAccountState.collectAsState()
    // Two effects keyed on the same delete state restart together on every change: one for login
    // completion, given both view models and the controller, and one for the toast.
    LaunchedEffect(deleteState, block = LoginCompletionSuspend(deleteState, profileViewModel, authViewModel, navController, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(deleteState, block = ShowToastSuspend(deleteState, context, profileViewModel, null) as suspend CoroutineScope.() -> Unit)
    Scaffold(topBar = { BackTopBar("Settings", navController) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            TextButton(NavigationAction(navController, 15)) { Text("Edit Profile") }
            TextButton(NavigationAction(navController, 16)) { Text("My Friends") }
            TextButton(NavigationAction(navController, 18)) { Text("Friend Requests") }
            TextButton({ navController.navigate("logout") }) { Text("Logout") }
            // While the account is being deleted, the Delete button is replaced by a spinner, so
            // it cannot be tapped again until deletion ends.
            if (deleteState.isDeletingAccount) LoadingIndicator(Modifier.size(30.dp), MaterialTheme.colorScheme.error)
            else TextButton(RefreshCallback(profileViewModel, 2)) { Text("Delete Account", color = MaterialTheme.colorScheme.error) }
        }
    }
}

/**
 * other_user_profile/{userName} for another user: that user's details (reloaded on resume), the
 * friend status between us (Send Request, sent, received, or Message once friends) and their posts.
 */
@Composable
fun UserProfileScreen(navController: NavController, profileViewModel: ProfileViewModel, feedViewModel: FeedViewModel, userName: String) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on userName, so opening another user's profile disposes the old effect and builds a
    // new one for that name.
    DisposableEffect(userName) { ScreenListBuilder(lifecycleOwner, profileViewModel, userName, feedViewModel, 4)(this) as DisposableEffectResult }
    val profile by profileViewModel.profile.collectAsState()
    val uiState by profileViewModel.ui.collectAsState()
    val posts by feedViewModel.posts.collectAsState()
    LaunchedEffect(uiState.sent, block = SentToastAction(uiState, context, profileViewModel, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(uiState.hasMessage, block = MessageToastAction(uiState, context, profileViewModel, null) as suspend CoroutineScope.() -> Unit)
    // ProfileWithFriends is built anew from profile on each recomposition and is what the header,
    // the text block and the send-request action receive.
    val user = ProfileWithFriends(profile)
    Scaffold(topBar = { BackTopBar(userName, navController) }) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
            if (uiState.isLoading) LoadingIndicator(Modifier.size(50.dp), MaterialTheme.colorScheme.primary)
            // The shown profile is another screen's until this user's has come.
            if (profile.userName != userName) return@Column
            Surface(Modifier.fillMaxWidth().height(220.dp), color = FeedHeaderBackground) { ProfileHeader(user) }
            Column(Modifier.fillMaxWidth().padding(16.dp), Arrangement.spacedBy(8.dp)) {
                TextContentHost(user, 1)()
                // friendStatus picks the action. "friends" opens single_chat for this user name,
                // "sent" shows text only, and "received" opens friend_request. Any other value
                // shows the send-request button.
                when (profile.friendStatus) {
                    "friends" -> Button({ navController.navigate("single_chat/$userName") }, content = ProfileButtons.messageButton)
                    "sent" -> Text("Friend request sent")
                    "received" -> TextButton({ navController.navigate("friend_request") }, content = ProfileButtons.friendRequestsButton)
                    else -> Button(NavActions(profileViewModel, 10, user)) { ProfileActionButtons(uiState, 2)() }
                }
                // The feed's posts are filtered by author. For example, posts from two users leave
                // only those whose user_name equals the route's userName.
                ProfilePosts(posts.filter { it.user_name == userName }, navController)
            }
        }
    }
}
