/*
 * Drives the profile screens of the app under Robolectric and Compose's test rule, and checks each
 * screen against what the in-process backend holds, read back through the API client. Each test
 * builds its users through the API first: other registers a user only on the backend and returns
 * its headers, while me signs the user in on the device, so the launched app opens home as that
 * user. openMyProfile starts the app and opens the profile tab. The wait helpers poll the
 * semantics tree or the latest toast for up to ten seconds. requestsOnGoingBackTo counts the app's
 * calls to one path while Back returns to a screen. Usernames carry the job number, so each test's
 * users differ from the others'.
 */
package com.milenex.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import com.milenex.JobTest
import com.milenex.general.data.signedIn
import feed.domain.CreatePostReq
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import profile.domain.SendFriendRequest
import profile.domain.UpdateProfileRequest

/** Jobs 11 to 16: my profile, search and friend requests, another user's profile, my friends, settings. */
class ProfileJobsTest : JobTest() {
    /** Another user (not signed in on the device), with a name and maybe a bio; returns its headers. */
    private fun other(userName: String, name: String, bio: String? = null): Map<String, String> = runBlocking {
        // Only bio and name are filled and the other three fields are null; the test at 83 relies
        // on a null name leaving the stored name as it was.
        backend.signedIn(api, userName).also { api.updateProfile(UpdateProfileRequest(null, bio, name, null, null), it) }
    }

    /** Signs [userName] in on the device; returns its headers. */
    private fun me(userName: String, name: String, bio: String? = null): Map<String, String> = runBlocking {
        // signIn's result is used as the Authorization value, so the same map serves the app's
        // session and the test's own API calls.
        mapOf("Authorization" to signIn(userName)).also { api.updateProfile(UpdateProfileRequest(null, bio, name, null, null), it) }
    }

    /**
     * Matches nodes whose whole text equals [text]; waitUntil fails the test after 10 000 ms.
     */
    private fun waitText(text: String) =
        rule.waitUntil(10000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitToast(text: String) = rule.waitUntil(10000) {
        // A toast is posted through the main looper, so the looper is idled on each poll before
        // the latest text is read; callers reset ShadowToast first so an earlier identical toast
        // cannot end the wait.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.getTextOfLatestToast() == text
    }

    /** Clicks the button [text]; [scroll]: first scrolls it into view (the profile pages scroll). */
    private fun click(text: String, scroll: Boolean = false) =
        rule.onNode(hasText(text) and hasClickAction()).apply { if (scroll) performScrollTo() }.performClick()

    /** Goes back to [screen] and counts the app's requests for [path] that follow (its resume observer's load). */
    private fun requestsOnGoingBackTo(scenario: ActivityScenario<Activity>, screen: String, path: String): Int = requestsDuring {
        // Back goes through the activity's OnBackPressedDispatcher, as a hardware Back would. The
        // wait keeps the collection open until the screen shows again, and only the collected
        // paths equal to [path] are counted.
        scenario.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        waitText(screen)
    }.count { it == path }

    /** Starts the app (home, as [me] is signed in) and opens the profile tab. */
    private fun openMyProfile(me: String): ActivityScenario<Activity> = launch().also {
        // The "Profile" text shows that home's bar is drawn before its tab is tapped by content
        // description; the "@" handle confirms the profile screen belongs to the signed-in user.
        waitText("Profile")
        rule.onNodeWithContentDescription("Profile").performClick()
        waitText("@$me")
    }

    @Test
    fun myProfileShowsTheServersValuesRefreshesAndEditsNameBioAndImage() = runBlocking {
        // Name and bio are set through the API before launch, so the first showing must come from
        // the server.
        val me = me("pj11ann", "Ann Old", "old bio")
        val scenario = openMyProfile("pj11ann")
        waitText("Ann Old")
        waitText("old bio")

        // The bio changes outside the app, so the screen can only learn of it through a refresh.
        api.updateProfile(UpdateProfileRequest(null, "bio from elsewhere", null, null, null), me)
        // Waits until no indeterminate progress bar is left, so the first load is over before the
        // pull starts.
        rule.waitUntil(10000) { rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
        // Swipes down 300 px from the top of the handle's node: the pull-to-refresh gesture that
        // must bring in the new bio.
        rule.onNodeWithText("@pj11ann").performTouchInput { swipeDown(top, top + 300f) }
        waitText("bio from elsewhere")

        // The profile page scrolls, so the button is scrolled into view first; "Edit" is then the
        // edit screen's confirm button.
        click("Edit Profile", scroll = true)
        waitText("Edit")
        // Each field is found by its current text, the server's value, and its whole text is
        // replaced.
        rule.onNode(hasText("Ann Old")).performTextReplacement("Ann New")
        rule.onNode(hasText("bio from elsewhere")).performTextReplacement("new bio")
        ShadowToast.reset()
        click("Edit")
        waitToast("Updated!")
        // Reading back through the API checks what the server stored, not only what the screen
        // shows.
        val profile = api.getMyProfile(me).body()!!.data!!.profile
        assertEquals("Ann New" to "new bio", profile.name to profile.bio)

        // The picker answers with an image; the upload worker sends it to the image host.
        val picked = Uri.parse("content://media/external/images/media/11")
        // The shadow content resolver serves three bytes for the picked URI, so the upload has
        // data to read without a media store.
        shadowOf(context.contentResolver).registerInputStream(picked, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        rule.onNodeWithContentDescription("Edit profile image").performClick()
        lateinit var activity: Activity
        scenario.onActivity { activity = it }
        // Robolectric records the picker's intent instead of starting an activity; its action
        // shows that the image button asks for content.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        ShadowToast.reset()
        // Returning RESULT_OK with the URI to the same activity stands in for the picker's answer;
        // the toast then confirms the upload.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitToast("Updated!")
        // The stored image URL must end with an upload path named after the user.
        assertTrue(api.getMyProfile(me).body()!!.data!!.profile.image.endsWith("/upload/images/profile_pj11ann"))

        // Back on the profile, both edited values must show.
        rule.onNodeWithContentDescription("Back").performClick()
        waitText("Ann New")
        waitText("new bio")
    }

    @Test
    fun searchFindsUsersAndAddFriendSendsTheRequest() = runBlocking {
        // Bob's name contains "Searched", the query typed below; Ann's name does not.
        val bob = other("pj12bob", "Bob Searched")
        me("pj12ann", "Ann")
        openMyProfile("pj12ann")
        click("Add Friends", scroll = true)
        waitText("Search...")
        rule.onNode(hasText("Search...")).performTextInput("Searched")
        rule.onNodeWithContentDescription("Search").performClick()
        waitText("pj12bob")
        ShadowToast.reset()
        click("Add Friend")
        waitToast("Sent!")
        // Checked from Bob's side: his incoming requests must hold exactly Ann's username.
        assertEquals(listOf("pj12ann"), api.getMyFriendRequests(bob).body()!!.data!!.map { it.userName })
    }

    @Test
    fun friendRequestsAreListedWithABadgeAcceptedAndRejected() = runBlocking {
        val me = me("pj13ann", "Ann")
        // Two other users each send Ann a request through the API before the app starts.
        for (name in listOf("pj13bob", "pj13cy")) api.sendFriendRequest(SendFriendRequest("pj13ann"), other(name, name.uppercase()))
        val scenario = openMyProfile("pj13ann")
        // "2" is the count shown on the profile for the two pending requests.
        waitText("2")
        click("Requests", scroll = true)
        waitText("Friend Requests")
        rule.waitUntil(10000) { rule.onAllNodesWithText("Accept").fetchSemanticsNodes().size == 2 }
        // a requester's avatar opens their profile; back on the list it is synced once (the first showing's observer went with it)
        rule.onAllNodes(hasClickAction() and hasContentDescription(""))[0].performClick()
        rule.waitUntil(10000) { rule.onAllNodes(hasText("@pj13", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Exactly one call to the requests path is made while the list shows again.
        assertEquals(1, requestsOnGoingBackTo(scenario, "Friend Requests", "/friends/requests"))
        rule.waitUntil(10000) { rule.onAllNodesWithText("Accept").fetchSemanticsNodes().size == 2 }
        // the list's load is over (a later answer would put an accepted request back)
        rule.waitUntil(10000) { rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
        ShadowToast.reset()
        // Accepts the first row; the other stays, with its own Accept.
        rule.onAllNodesWithText("Accept")[0].performClick()
        waitToast("Request accepted successfully.")
        rule.waitUntil(10000) { rule.onAllNodesWithText("Accept").fetchSemanticsNodes().size == 1 }
        ShadowToast.reset()
        // With one row left, its Decline is the only node with that description.
        rule.onNodeWithContentDescription("Decline").performClick()
        waitToast("Request rejected successfully.")
        rule.waitUntil(10000) { rule.onAllNodesWithText("Accept").fetchSemanticsNodes().isEmpty() }

        rule.onNodeWithContentDescription("Back").performClick()
        // Back on the profile, the accepted request counts as a friend and the request count falls
        // to 0.
        waitText("Friends: 1")
        waitText("0")
        // On the server, Ann has no pending requests left.
        assertTrue(api.getMyFriendRequests(me).body()!!.data!!.isEmpty())
    }

    @Test
    fun anotherUsersProfileShowsTheirDetailsAndPostsAndSendsARequest() = runBlocking {
        // Bob has a name, a bio and a post, so his profile has all three to show.
        val bob = other("pj14bob", "Bob Poster", "bob's bio")
        api.createPost(CreatePostReq("hello from pj14bob", null), bob)
        me("pj14ann", "Ann")
        // Home lists Bob's post under his handle, and tapping the handle opens his profile.
        launch()
        waitText("@pj14bob")
        rule.onNodeWithText("@pj14bob").performClick()
        waitText("bob's bio")
        waitText("Bob Poster")
        waitText("hello from pj14bob")
        ShadowToast.reset()
        click("Send Request", scroll = true)
        waitToast("Sent!")
        // After sending, the button's place shows the request as sent.
        waitText("Friend request sent")
        assertEquals(listOf("pj14ann"), api.getMyFriendRequests(bob).body()!!.data!!.map { it.userName })
    }

    @Test
    fun myFriendsListsTheFriendsAndATapOpensTheChat() = runBlocking {
        // Gives every data source a default MediaInfo, so any MediaPlayer set up on the way to the
        // chat has media info to read.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val me = me("pj15ann", "Ann")
        api.sendFriendRequest(SendFriendRequest("pj15ann"), other("pj15bob", "Bob Friend"))
        // Ann accepts Bob's single request through the API, so they are friends before the app
        // starts.
        api.acceptFriendRequest(api.getMyFriendRequests(me).body()!!.data!!.single().id, me)
        val scenario = openMyProfile("pj15ann")
        // The friends button's label carries the friend count.
        click("Friends: 1", scroll = true)
        waitText("My Friends")
        waitText("Bob Friend")
        rule.onNodeWithText("@pj15bob").performClick()
        waitText("pj15bob") // the chat's title
        rule.onNodeWithContentDescription("Send").assertExists()
        // The chat has replaced My Friends on screen.
        assertTrue(rule.onAllNodesWithText("My Friends").fetchSemanticsNodes().isEmpty())
        // back on My Friends my profile is loaded once: the observer of its first showing went with it
        assertEquals(1, requestsOnGoingBackTo(scenario, "My Friends", "/profile"))
    }

    @Test
    fun deletingMyAccountInSettingsGoesBackToLogin() = runBlocking {
        val me = me("pj16ann", "Ann")
        openFromMenu("Settings")
        waitText("Delete Account")
        click("Delete Account")
        // "Forgot password?" belongs to the login screen, so the app has returned there.
        waitText("Forgot password?")
        // The backend has dropped the user, and the old headers now get 401.
        assertFalse(backend.users.containsKey("pj16ann"))
        assertEquals(401, api.getMyProfile(me).code())
    }
}
