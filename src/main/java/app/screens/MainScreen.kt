/*
 * Builds the home screen as a row of four tabs over a HorizontalPager with one page per tab. Both
 * share one pager state, so a tab tap and a swipe move the same page. Two lifecycle-bound effects
 * run side by side: one handed to ScreenListBuilder, and one that adds the seconds between each
 * resume and the next pause to a running total in preferences. Every new system data emission is
 * copied into appInfo and fed to the version check and earnings sync jobs, and the version check's
 * flag opens the update sheet.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Chat
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.chat.ChatViewModel
import app.dispatch.ComposeLambdaHost
import app.earnings.EarningsViewModel
import app.feed.FeedViewModel
import app.general.GeneralViewModel
import app.model.CurrencyRate
import app.profile.ProfileViewModel
import app.ui.main.EarningsSyncJob
import app.ui.main.MainScreenContent
import app.ui.main.PagerContent
import app.ui.main.VersionCheckJob
import app.ui.screens.ScreenListBuilder
import app.ui.tabs.TabItem
import auth.login.AuthViewModel

/**
 * Home: the tab bar (feed, chats, profile, menu; the chats tab has a badge while the newest chat's last
 * message is not the one last seen, LastMessageSaver) over the pager of those pages. On resume
 * the session, my profile and the system data are loaded again; system data whose version is not
 * this app's opens the new-version sheet, and its rate turns the time spent on home (prefs
 * app/time_spent, seconds) into earnings.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    navController: NavHostController,
    feedViewModel: FeedViewModel,
    chatViewModel: ChatViewModel,
    authViewModel: AuthViewModel,
    profileViewModel: ProfileViewModel,
    generalViewModel: GeneralViewModel,
    earningsViewModel: EarningsViewModel
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val tabs = listOf(
        TabItem("Feed", Icons.Outlined.Home),
        TabItem("Chats", Icons.AutoMirrored.Outlined.Chat),
        TabItem("Profile", Icons.Outlined.Person),
        TabItem("Menu", Icons.Outlined.Menu)
    )
    // The page count comes from tabs.size, so each tab in the list gets a pager page.
    val pagerState = rememberPagerState { tabs.size }
    val myProfile by profileViewModel.profilePairs.collectAsState()
    val chatPairs by chatViewModel.chatPairs.collectAsState()
    val systemData by generalViewModel.rates.collectAsState()
    val appInfo = remember { mutableStateOf(CurrencyRate()) }
    val updateAvailable = remember { mutableStateOf(false) }
    // Recomputed only when chatPairs or the current page changes. The badge is off on page 1, when
    // there are no chats, when the last message is empty, or when it equals the one saved under
    // the chat's id in last_messages. For example, a saved "hi" with a newest "hi" gives no badge.
    val hasBadge = remember(chatPairs, pagerState.currentPage) {
        val newest = chatPairs.firstOrNull()
        val seen = newest?.let { context.getSharedPreferences("last_messages", 0).getString(it.id, null) }
        mutableStateOf(pagerState.currentPage != 1 && newest != null && newest.last_message.isNotEmpty() && newest.last_message != seen)
    }

    DisposableEffect(lifecycleOwner) {
        ScreenListBuilder(lifecycleOwner, authViewModel, profileViewModel, generalViewModel, 2)(this) as DisposableEffectResult
    }
    DisposableEffect(lifecycleOwner) {
        val prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE)
        // resumedAt lives inside the effect, so it starts at zero again whenever the lifecycle
        // owner changes and the observer is replaced.
        var resumedAt = 0L
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) resumedAt = System.currentTimeMillis()
            // The resumedAt > 0 guard skips a pause with no resume seen since the last one, and
            // setting it back to zero stops the same span from being added twice. For example, a
            // resume at 10000 ms and a pause at 75500 ms add 65 seconds, because integer division
            // drops the rest.
            if (event == Lifecycle.Event.ON_PAUSE && resumedAt > 0L) {
                val seconds = (System.currentTimeMillis() - resumedAt) / 1000
                // The new total is the old stored value plus this span, and apply writes it in the
                // background.
                prefs.edit().putLong("time_spent", prefs.getLong("time_spent", 0L) + seconds).apply()
                resumedAt = 0L
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a departed screen from still counting time.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    LaunchedEffect(systemData) {
        appInfo.value = systemData
        // loaded is true only for system data with a non-empty version, and both jobs receive it
        // together with the shared appInfo state.
        val loaded = systemData.version.isNotEmpty()
        // versionName is the installed app's version string, read from the package manager.
        val currentVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        VersionCheckJob(loaded, appInfo, currentVersion, updateAvailable).run()
        EarningsSyncJob(loaded, context, appInfo, earningsViewModel).run()
    }

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            tabs.forEachIndexed { index, tab ->
                MainScreenContent(tab, index, hasBadge, pagerState, scope, feedViewModel, profileViewModel, myProfile)()
            }
        }
        HorizontalPager(pagerState, Modifier.weight(1f)) { page ->
            PagerContent(navController, feedViewModel, chatViewModel, authViewModel, profileViewModel)(this, page)
        }
    }
    // The sheet shows while updateAvailable is true. Dismissing it sets the flag to false until a
    // later check sets it again.
    if (updateAvailable.value) {
        ModalBottomSheet(onDismissRequest = { updateAvailable.value = false }) {
            ComposeLambdaHost(appInfo, 5, context)()
        }
    }
}
