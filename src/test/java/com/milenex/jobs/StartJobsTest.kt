/*
 * Covers the app's start-up jobs: the session gate, sign-up, verification, login, password reset,
 * logout and home, checking the in-process backend's users and tokens directly. The helpers wait
 * for text or a toast for up to ten seconds, click a button after scrolling only when a scrollable
 * ancestor holds it, and type into a field found by its label after clearing it. account creates
 * users through the API and confirms them with the code the backend stored. logIn fills in and
 * submits the login form. Some tests close a scenario with use before they launch again.
 */
package com.milenex.jobs

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import auth.TokenStore
import backend.Backend
import com.milenex.JobTest
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import profile.domain.SendFriendRequest

/** Jobs 0 to 6: the session gate, sign up, verify account, log in, reset password, log out, home. */
class StartJobsTest : JobTest() {

    private fun seen(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The main looper is not idled and ShadowToast is not reset here; in each test every expected
     * toast differs from the one before it, so a stale toast cannot match.
     */
    private fun toast(text: String) = rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == text }

    private fun click(text: String) {
        val button = hasText(text) and hasClickAction()
        // Waits for the button first, since it may only appear after a screen change.
        rule.waitUntil(10_000) { rule.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo needs a scrollable ancestor, so it is tried only when the button sits in
        // one.
        val scrolls = rule.onAllNodes(button and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()
        rule.onNode(button).apply { if (scrolls) performScrollTo() }.performClick()
    }

    /**
     * Relies on every form here scrolling; the field is cleared before typing, so typing again
     * replaces its value, e.g. "Sj1_Bob" becomes "sj1_bob".
     */
    private fun type(label: String, text: String) =
        rule.onNode(hasText(label) and hasSetTextAction()).performScrollTo().apply { performTextClearance() }.performTextInput(text)

    /** An account made through the API; confirmed unless told otherwise. */
    private fun account(name: String, confirmed: Boolean = true) = runBlocking {
        // Every account uses password "secret1" and mail "<name>@mail.test", which tests type in
        // and expect in prompts.
        api.signup(SignupReq(name, "secret1", USER_TYPE.User, "$name@mail.test", null))
        // The code is read from the backend's user record, as the mail would carry it.
        if (confirmed) api.verifyAccount(ConfirmAccountReq(backend.users.getValue(name).code, "$name@mail.test"))
    }

    private fun logIn(name: String, password: String) {
        type("Username", name)
        type("Password", password)
        click("Login")
    }

    @Test
    fun theLoginScreenWithoutASessionAndHomeWithOne() {
        // With no session stored, the login screen shows; use closes this scenario before signIn
        // stores a session.
        launch().use { seen("Welcome back") }
        signIn("sj0_ann")
        launch()
        seen("Feed")
        // Home has replaced the login screen rather than showing over it.
        rule.onAllNodesWithText("Welcome back").assertCountEquals(0)
    }

    @Test
    fun signUpChecksTheFormAndThenAsksForTheCode() {
        launch()
        // The form starts with three errors; each Signup reports the first error still present, in
        // the order lowercase username, matching passwords, valid email.
        click("Don't have an account? Signup")
        type("Username", "Sj1_Bob")
        type("Email", "sj1_bob@mail.test")
        type("Password", "secret1")
        type("Confirm Password", "secret2")
        click("Signup")
        toast("username should be all lowercase")
        type("Username", "sj1_bob")
        click("Signup")
        toast("passwords do not match")
        type("Confirm Password", "secret1")
        type("Email", "sj1_bob")
        click("Signup")
        toast("Invalid email")
        type("Email", "sj1_bob@mail.test")
        click("Signup")
        toast("Success. Verify Email!")
        seen("Enter the code sent to sj1_bob@mail.test")
        // The backend holds the new, unconfirmed user.
        assertTrue(backend.users.containsKey("sj1_bob"))
    }

    @Test
    fun anUnconfirmedLoginAsksForTheCodeWhichCanBeSentAgain() {
        account("sj2_cy", confirmed = false)
        launch()
        logIn("sj2_cy", "secret1")
        seen("Enter the code sent to sj2_cy@mail.test")
        // Kept so the resend can be shown to replace the stored code.
        val first = backend.users.getValue("sj2_cy").code
        click("Resend Code")
        toast("Code sent!")
        assertTrue(backend.users.getValue("sj2_cy").code != first)
        // A code other than the stored one must be refused.
        type("Code", "000000x")
        click("Verify")
        toast("Invalid code")
        type("Code", backend.users.getValue("sj2_cy").code)
        click("Verify")
        toast("Success. You can login now!")
        seen("Welcome back")
        assertTrue(backend.users.getValue("sj2_cy").confirmed)
    }

    @Test
    fun logInShowsErrorsAndThenStoresTheSessionAndOpensHome() {
        account("sj3_dee")
        launch()
        logIn("sj3_dee", "wrong1")
        toast("Invalid user name or password")
        logIn("sj3_dee", "secret1")
        seen("Feed")
        // The token the app stored maps to the user in the backend's tokens, and the username is
        // saved under "user_data".
        assertEquals("sj3_dee", backend.tokens[TokenStore(context).token()])
        assertEquals("sj3_dee", context.getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("user_name", null))
    }

    @Test
    fun aMailedCodeResetsThePasswordAndReturnsToLogin() {
        account("sj4_eve")
        launch()
        click("Forgot password?")
        // With a blank username the form shows an error on screen, not a toast.
        click("Send Code")
        seen("Username cannot be blank")
        type("Username", "sj4_eve")
        click("Send Code")
        seen("Reset your password")
        // The reset screen asks for the username again and takes the code the backend stored.
        type("Username", "sj4_eve")
        type("Code", backend.users.getValue("sj4_eve").code)
        type("New Password", "secret2")
        type("Confirm Password", "secret3")
        click("Reset Password")
        seen("Passwords do not match")
        rule.mainClock.advanceTimeBy(10_000) // the snackbar goes
        type("Confirm Password", "secret2")
        click("Reset Password")
        seen("Welcome back")
        // The new password logs in through the API.
        assertTrue(runBlocking { api.login(LoginReq("sj4_eve", "secret2")).isSuccessful })
    }

    @Test
    fun logOutEndsTheSession() {
        signIn("sj5_fay")
        openFromMenu("Settings").use {
            click("Logout")
            seen("Are You Sure You Want To Logout? ")
            // The second Logout confirms in the dialog.
            click("Logout")
            seen("Welcome back")
        }
        launch()
        seen("Welcome back")
        // A fresh launch still lands on login, and the token store holds an empty token.
        assertEquals("", TokenStore(context).token())
    }

    @Test
    fun homeHasTabsWithBadgesTheVersionSheetAndAccruesEarnings() {
        // Gus is signed in on the device; Hal exists only through the API and sends Gus a friend
        // request.
        val token = signIn("sj6_gus")
        account("sj6_hal")
        val hal = runBlocking { api.login(LoginReq("sj6_hal", "secret1")).body()!!.data!!.token }
        runBlocking { api.sendFriendRequest(SendFriendRequest("sj6_gus"), mapOf("Authorization" to hal)) }
        // Hal opens a WebSocket to the backend and sends a chat message to sj6_gus.
        val request = Request.Builder().url("ws://127.0.0.1:${Backend.DEFAULT_PORT}/ws").header("Authorization", hal).build()
        OkHttpClient().newWebSocket(request, object : WebSocketListener() {}).send("""{"pair_id":"0","receiver":"sj6_gus","message":"hello gus"}""")
        // Waits until the backend has Gus's chat pair, so the Chats tab has it to show.
        rule.waitUntil(10_000) { runBlocking { api.getChatPairs(mapOf("Authorization" to token)).body()!!.data!!.isNotEmpty() } }
        // Taken before launch, so the wait below keeps home open for more than 1.5 s in all.
        val startedAt = System.currentTimeMillis()
        launch().use {
            seen("1") // the profile tab's badge: one friend request
            rule.onNodeWithContentDescription("Chats").performClick()
            seen("hello gus")
            rule.onNodeWithContentDescription("Profile").performClick()
            seen("@sj6_gus")
            rule.onAllNodesWithText("There is a new version", substring = true).assertCountEquals(0)
            rule.waitUntil(3_000) { System.currentTimeMillis() - startedAt > 1_500 } // time spent on home
        }
        // After the scenario closes, the time spent is stored in whole seconds; over 1.5 s on home
        // must give at least 1.
        val seconds = context.getSharedPreferences("app", Context.MODE_PRIVATE).getLong("time_spent", 0L)
        assertTrue(seconds >= 1)
        // the next start, in a version other than the server's: the update sheet, and the time spent recorded
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "0.9"
        launch()
        seen("There is a new version of the app, please update! Click the download button or go to the website. appsite.example")
        // The stored time disappears once it has been turned into earnings.
        rule.waitUntil(10_000) { !context.getSharedPreferences("app", Context.MODE_PRIVATE).contains("time_spent") }
        val earned = runBlocking { api.getEarnings(mapOf("Authorization" to token)).body()!!.data!!.earnings }
        // Earnings must equal 0.01 per second: for 2 s, 0.01 × 2 = 0.02. compareTo ignores the
        // scale, so 0.02 and 0.020 both pass.
        assertEquals(0, earned.compareTo(BigDecimal("0.01").multiply(BigDecimal(seconds))))
    }

    /** Job 6: the Menu tab lists the seven screens that only it leads to; each row opens its screen, and Back returns home. */
    @Test
    fun homesMenuTabOpensEachOfItsScreens() {
        signIn("sj6_ida")
        val home = launch()
        rule.onNodeWithContentDescription("Menu").performClick()
        val screens = listOf("Wallet" to "Wallets", "Earnings" to "Earnings", "Trivia" to "Trivia", "My Orders" to "My Orders",
            "Payment Methods" to "Payment Methods", "Chats" to "Chats", "Settings" to "Settings")
        // Each pair is a menu row's text and the title of the screen it opens.
        for ((row, title) in screens) {
            tapMenuRow(row)
            // Row text and title are often the same, so seen(title) would pass on the menu itself;
            // waiting for home's "Feed" to go first proves the screen changed.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Feed").fetchSemanticsNodes().isEmpty() } // home has gone
            seen(title)
            // Back through the dispatcher pops the screen and returns to home.
            home.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
            seen("Feed")
        }
    }

    /** Job 6: after a menu screen and the pager's pages, a pause and resume reloads home and the page shown once each, and no page that has gone. */
    @Test
    fun aResumeReloadsOnlyWhatIsShownOnce() {
        signIn("sj6_joy")
        // Visits a menu screen and comes back, so that screen has been shown and left before the
        // resume.
        val home = openFromMenu("Settings")
        seen("Delete Account")
        home.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        seen("Feed")
        // Shows the Chats page, then returns to Feed, so Chats has been shown and left.
        rule.onNodeWithContentDescription("Chats").performClick()
        rule.onNodeWithContentDescription("Feed").performClick()
        // Moving to STARTED pauses the activity and RESUMED resumes it; requestsDuring collects
        // the app's request paths in between.
        val paths = requestsDuring { home.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED) }
        // Expected: one home load (/system), one for the shown Feed page (/posts), and none for
        // the Chats page that has gone.
        assertEquals(listOf(1, 1, 0), listOf("/system", "/posts", "/chats").map { path -> paths.count { it == path } })
    }
}
