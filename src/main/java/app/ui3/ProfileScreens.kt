/*
 * Lays out the signed-in user's profile page and a small image-edit button. OwnProfileScreen
 * registers a lifecycle callback once and collects profile and feed flows. Inside a scrolling box
 * it stacks a header 40% of the screen high, an optional transparent top bar and a rounded white
 * sheet, with pull to refresh tied to the profile's loading flag. ProfileImageEditButton launches
 * the given picker with an image MIME filter.
 */
package app.ui3

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import app.components.LoadingIndicator
import app.feed.FeedViewModel
import app.feed.ui.ProfileHeader
import app.feed.ui.ProfileSheetContent
import app.feed.ui.ProfileTopBarTitle
import app.profile.ProfileViewModel
import app.profile2.RefreshCallback
import app.screens.BackNavigationIcon
import app.theme.FeedHeaderBackground
import app.ui.screens.ScreenEffectFactory

/** The image picker that ProfileImageEditButton opens: it takes a MIME type and gives the picked image. */
typealias ImagePickerLauncher = ManagedActivityResultLauncher<String, Uri?>

/**
 * The signed-in user's profile (home page 2 and other_user_profile/{me}): header, pull to refresh,
 * and the sheet with bio, buttons, friends and posts; includeDebug adds a top bar with a back arrow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OwnProfileScreen(
    navController: NavController,
    profileViewModel: ProfileViewModel,
    feedViewModel: FeedViewModel,
    includeDebug: Boolean = false
) {
    val lifecycleOwnerHolder = LocalLifecycleOwner.current
    // Keyed on true, so ScreenEffectFactory kind 4's callback is set up once when the screen
    // enters composition and disposed when it leaves.
    DisposableEffect(true) { ScreenEffectFactory(lifecycleOwnerHolder, profileViewModel, feedViewModel, 4)(this) as DisposableEffectResult }
    painterResource(2131231113)
    val scrollState = rememberScrollState()
    // Two profile flows are read: profilePairs feeds the header and the sheet, while ui supplies
    // the loading flag.
    val uiState = profileViewModel.profilePairs.collectAsState().value
    val profileState = profileViewModel.ui.collectAsState().value
    val pullToRefreshState = rememberPullToRefreshState()
    val posts = feedViewModel.posts.collectAsState().value
    // Kept as a State rather than its value, so ProfileSheetContent reads the liked ids itself.
    val likedPostIds = feedViewModel.likedPostsIds.collectAsState()
    val userName = feedViewModel.userNameState.collectAsState().value

    // The refresh indicator follows profileState.isLoading, so it shows and hides with the view
    // model's loading flag. RefreshCallback kind 1 is the pull action.
    Column(
        modifier = Modifier.pullToRefresh(
            isRefreshing = profileState.isLoading,
            state = pullToRefreshState,
            onRefresh = RefreshCallback(profileViewModel, 1)
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In the column the indicator sits above the box, so the header and sheet shift down while
        // loading.
        if (profileState.isLoading) {
            LoadingIndicator(Modifier.size(50.dp), MaterialTheme.colorScheme.primary)
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .height((LocalConfiguration.current.screenHeightDp * 0.4f).dp),
                color = FeedHeaderBackground
            ) {
                ProfileHeader(uiState)
            }

            // The top app bar is drawn only when includeDebug is set.
            if (includeDebug) {
                // The bar is drawn after the header in the box, so it lies over the header, and
                // its transparent colours let the header show through.
                val topBarColor = Color.Transparent
                TopAppBar(
                    title = { ProfileTopBarTitle() },
                    modifier = Modifier.background(topBarColor, RectangleShape),
                    navigationIcon = { BackNavigationIcon(navController) },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = topBarColor,
                        navigationIconContentColor = Color.White
                    )
                )
            }

            val cornerRadius = 16.dp
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = (LocalConfiguration.current.screenHeightDp * 0.4f - 20).dp)
                    .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)),
                color = Color.White,
                shadowElevation = 8.dp
            ) {
                ProfileSheetContent(uiState, navController, posts, userName, likedPostIds, feedViewModel)
            }
        }
    }
}

@Composable
fun ProfileImageEditButton(modifier: Modifier, icon: ImageVector, onEditImage: ImagePickerLauncher) {
    // Keyed on onEditImage, so the click action is recreated only when the launcher changes.
    val handleClick = remember(onEditImage) { { onEditImage.launch("image/*") } }
    // Negative on both axes, so the button moves 16dp left and 16dp up from where the caller's
    // modifier places it.
    val offset = (-16).dp
    IconButton(
        onClick = handleClick,
        modifier = modifier
            .offset(offset, offset)
            .size(48.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.6f), RectangleShape)
    ) {
        Icon(imageVector = icon, contentDescription = "Edit profile image")
    }
}
