/*
 * Renders the real profile, settings and friend-request screens inside a NavHost wired to a fresh
 * backend, then clicks through them and waits for text and toasts. session stores a signed-in
 * user's token as login does. show builds the view models and the navigation graph. In that graph,
 * the chat, request-list and login destinations are plain Text nodes, so arriving at them can be
 * seen by their text. Server state is prepared and checked directly through api, while the UI is
 * driven only by clicks and nav.navigate.
 */
package app.screens

import android.app.Application
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.feed.FeedViewModel
import app.profile.ProfileViewModel
import app.security.SharedPrefsHelper
import auth.TokenStore
import auth.login.AuthViewModel
import backend.Backend
import com.milenex.general.data.ApiClient
import com.milenex.general.data.AppDatabase
import com.milenex.general.data.signedIn
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import profile.domain.SendFriendRequest

/**
 * The profile screens' rules: what another user's profile offers by friend status, a toast for every
 * answered friend request, and a refused account deletion.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    @get:Rule
    val rule = createComposeRule()
    /**
     * Port 0 lets the server pick a free port; the After method stops it after every test.
     */
    private val backend = Backend().start(0)
    private val api = ApiClient.create(backend.server.url("/").toString())
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Assigned inside the composition by show and used from runOnUiThread to move between
     * profiles.
     */
    private lateinit var nav: NavHostController

    @After
    fun stop() = backend.stop()

    /**
     * Polls for up to ten seconds until some node carries exactly this text; matching is
     * case-sensitive, so "requests" and "Requests" are told apart.
     */
    private fun waitText(text: String) =
        rule.waitUntil(10000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitToast(text: String) = rule.waitUntil(10000) {
        // Toasts are posted to the main looper under Robolectric, so each poll idles the looper
        // before reading the latest toast.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.getTextOfLatestToast() == text
    }

    /** Signs name in as login does and returns the session's headers. */
    private fun session(name: String): Map<String, String> {
        keystore.FakeAndroidKeyStore.install()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val headers = backend.signedIn(api, name)
        val masterKey = MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        SharedPrefsHelper.encryptedPreferences(app, masterKey).edit().putString("auth_token", headers.getValue("Authorization")).commit()
        return headers
    }

    private fun show(start: String, profileViewModel: ProfileViewModel) {
        val tokenStore = TokenStore(app)
        // An in-memory database with main-thread queries allowed, used here to supply
        // FeedViewModel's liked-post DAO.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val feedViewModel = FeedViewModel(api, app, tokenStore, db.likedPostDao())
        val authViewModel = AuthViewModel(api, app, Json)
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, start) {
                composable("other_user_profile/{userName}") {
                    UserProfileScreen(nav, profileViewModel, feedViewModel, it.arguments!!.getString("userName")!!)
                }
                composable("settings") { SettingsScreen(nav, profileViewModel, authViewModel) }
                composable("single_chat/{userName}") { Text("chat with " + it.arguments!!.getString("userName")) }
                composable("friend_request") { Text("requests") }
                composable("friend_requests") { FriendRequestsScreen(nav, profileViewModel) }
                composable("login") { Text("login") }
            }
        }
    }

    @Test
    fun anotherUsersProfileOffersSendRequestToAStrangerTheRequestsToItsSenderAndMessageToAFriend() = runBlocking {
        // Sets up one user of each kind for ann: bob has a pending request to ann, dan becomes a
        // friend through the acceptance below, and cy is a stranger.
        val ann = session("sann")
        api.sendFriendRequest(SendFriendRequest("sann"), backend.signedIn(api, "sbob"))
        api.sendFriendRequest(SendFriendRequest("sann"), backend.signedIn(api, "sdan"))
        val cy = backend.signedIn(api, "scy")
        api.acceptFriendRequest(api.getMyFriendRequests(ann).body()!!.data!!.single { it.userName == "sdan" }.id, ann)
        show("other_user_profile/scy", ProfileViewModel(TokenStore(app), app, api))

        // A stranger's profile offers Send Request; the click must show the toast, change the
        // button's text and leave the request on cy's list.
        waitText("Send Request")
        rule.onNodeWithText("Send Request").performClick()
        waitToast("Sent!")
        waitText("Friend request sent")
        assertEquals(listOf("sann"), api.getMyFriendRequests(cy).body()!!.data!!.map { it.userName })

        rule.runOnUiThread { nav.navigate("other_user_profile/sbob") }
        waitText("Requests")
        // bob has already asked ann, so his profile offers Requests instead of Send Request, and
        // the click leads to the request-list destination.
        assertEquals(0, rule.onAllNodesWithText("Send Request").fetchSemanticsNodes().size)
        rule.onNodeWithText("Requests").performClick()
        waitText("requests")

        rule.runOnUiThread { nav.navigate("other_user_profile/sdan") }
        waitText("Message")
        rule.onNodeWithText("Message").performClick()
        waitText("chat with sdan")
    }

    @Test
    fun everyAcceptAndRejectOfAFriendRequestShowsItsOwnToast() = runBlocking {
        val ann = session("rann")
        for (name in listOf("rbob", "rcy", "rdan")) api.sendFriendRequest(SendFriendRequest("rann"), backend.signedIn(api, name))
        show("friend_requests", ProfileViewModel(TokenStore(app), app, api))
        // All three requests must be on screen before clicking. Each round resets the toasts so
        // the identical text from the previous acceptance can't satisfy the next wait. It then
        // clicks the first Accept and waits for one row fewer.
        rule.waitUntil(10000) { rule.onAllNodesWithText("Accept").fetchSemanticsNodes().size == 3 }

        for (left in listOf(2, 1)) {
            ShadowToast.reset()
            rule.onAllNodesWithText("Accept")[0].performClick()
            waitToast("Request accepted successfully.")
            rule.waitUntil(10000) { rule.onAllNodesWithText("Accept").fetchSemanticsNodes().size == left }
        }
        ShadowToast.reset()
        // With one request left there is a single Decline icon, found by its content description;
        // the server must then list the two accepted users as friends.
        rule.onNodeWithContentDescription("Decline").performClick()
        waitToast("Request rejected successfully.")
        rule.waitUntil(10000) { rule.onAllNodesWithText("Accept").fetchSemanticsNodes().isEmpty() }
        assertEquals(2, api.getMyProfile(ann).body()!!.data!!.friends.size)
    }

    @Test
    fun aRefusedAccountDeletionStaysOnSettingsWithTheServersMessage() = runBlocking {
        val gone = session("sgone")
        show("settings", ProfileViewModel(TokenStore(app), app, api))
        api.deleteAccount(gone) // the stored session no longer signs in

        waitText("Delete Account")
        // The refused deletion must toast the server's message and keep Delete Account on screen
        // without navigating to the login destination.
        rule.onNodeWithText("Delete Account").performClick()
        waitToast("Unauthorized")
        waitText("Delete Account")
        assertEquals(0, rule.onAllNodesWithText("login").fetchSemanticsNodes().size)
    }
}
