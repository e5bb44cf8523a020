/*
 * UI tests of the feed, single post, new post, comments and trivia screens against the shared
 * backend. Other users' posts, comments and wallets are created through the API before the app
 * starts. The test's own user is signed in so that its session is stored. Each test then checks
 * both the screen (texts, toasts, notifications) and the state afterwards on the backend or in the
 * app's local liked-ids table. Alarms, the image picker, content and notifications are driven
 * through Robolectric shadows.
 */
package com.milenex.jobs

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import app.main.AppHelpers
import app.model2.SeedKeyDerivation
import com.milenex.JobTest
import com.milenex.MilenexApplication
import com.milenex.general.data.signedIn
import feed.domain.CreateCommentReq
import feed.domain.CreatePostReq
import java.io.ByteArrayInputStream
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wallet.domain.AddWalletReq
import wallet.domain.CreateWalletReq

/** Jobs 7 to 10, 29 and 30: the feed, likes, new posts, a post and its comments, today's trivia and its reminder. */
class FeedJobsTest : JobTest() {
    private val run = System.nanoTime().toString(36).takeLast(5)
    /**
     * Scenarios from home(), closed after each test; the trivia test removes and closes one early.
     */
    private val opened = mutableListOf<ActivityScenario<Activity>>()

    @After fun close() = opened.forEach { it.close() }

    private fun home() = launch().also { opened += it }

    private fun waitText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The main looper is idled on every check so a posted toast is actually shown before its text
     * is compared. startsWith accepts text after the prefix, such as the time after "Alarm set
     * for".
     */
    private fun waitToast(text: String) = rule.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.getTextOfLatestToast()?.startsWith(text) == true
    }

    /**
     * onNode needs exactly one clickable node with this text and fails if none or several match.
     */
    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()

    /** Waits until the card of the post [text] shows [shown] (its texts merge into the card, its buttons' into them). */
    private fun cardShows(text: String, shown: String) = rule.waitUntil(10_000) {
        // Matches a node holding both texts, as when the card's texts merge into one node, or a
        // node with [shown] that sits under a node with the post text.
        rule.onAllNodes(hasText(shown) and (hasText(text) or hasAnyAncestor(hasText(text)))).fetchSemanticsNodes().isNotEmpty()
    }

    /** Taps the button [label] (Like, Liked) of the post [text]. */
    private fun tapOnPost(text: String, label: String) = rule.onNode(hasText(label) and hasClickAction() and hasAnyAncestor(hasText(text))).performClick()

    /** A post by another user (its headers), made on the server; returns its id. */
    private fun post(by: Map<String, String>, text: String): String = runBlocking { api.createPost(CreatePostReq(text, null), by).body()!!.data!!.id }

    /** The app's local liked-ids table. */
    private fun likedIds(): List<String> = runBlocking(Dispatchers.IO) { (context as MilenexApplication).component.feedRepository.get().getLikedPostIds() }

    /** Job 7: home page 0 lists the server's posts; a post made since shows only after pull to refresh. */
    @Test
    fun feedShowsTheServersPostsAndPullToRefreshLoadsNewOnes() {
        // bob's first post exists before the app starts, so the first load must show it.
        val bob = backend.signedIn(api, "f7bob$run")
        post(bob, "first from bob $run")
        signIn("f7ann$run")
        home()
        waitText("first from bob $run")

        post(bob, "second from bob $run")
        // Checked right after the second post is created, before any refresh.
        rule.onNodeWithText("second from bob $run").assertDoesNotExist()
        // Swiping down 500 pixels from the top of the first post's node starts pull to refresh.
        rule.onNodeWithText("first from bob $run").performTouchInput { swipeDown(top, top + 500f) }
        waitText("second from bob $run")
    }

    /** Job 8: Like in the feed: "Liked", the server's "1 Likes", the id in the local table; on single_post, unlike clears only that. */
    @Test
    fun likeInTheFeedCountsOnTheServerAndUnlikeOnThePostClearsTheLocalMark() = runBlocking {
        val text = "like me $run"
        val id = post(backend.signedIn(api, "f8bob$run"), text)
        val me = mapOf("Authorization" to signIn("f8ann$run"))
        home()
        waitText(text)
        // The count is seen at 0 first, so a later "1 Likes" proves that the tap changed it.
        cardShows(text, "0 Likes")
        tapOnPost(text, "Like")
        cardShows(text, "1 Likes")
        cardShows(text, "Liked")
        // Both the server's count and the local liked-ids table must show the single like.
        assertEquals(1, api.getSinglePost(id, me).body()!!.data!!.post.like_count)
        assertEquals(listOf(id), likedIds())

        // single_post: liked (local table), the server's count; unliking clears only the local mark
        rule.onNodeWithText(text).performClick()
        waitText("Post")
        cardShows(text, "Liked")
        tapOnPost(text, "Liked")
        cardShows(text, "Like")
        cardShows(text, "1 Likes")
        assertTrue(likedIds().isEmpty())
        assertEquals(1, api.getSinglePost(id, me).body()!!.data!!.post.like_count)
    }

    /**
     * Twenty seconds, twice the other waits, because the image post goes through the upload worker
     * before the screen closes.
     */
    private fun backInTheFeed() = rule.waitUntil(20_000) { rule.onAllNodesWithText("New Post").fetchSemanticsNodes().isEmpty() }

    /** Job 9: create_post from the feed's Add: a text post, then one with a picked image that the upload worker sends to the host. */
    @Test
    fun createPostWithTextAndWithAnImageThroughTheUploadWorker() = runBlocking {
        val me = "f9ann$run"
        val headers = mapOf("Authorization" to signIn(me))
        val scenario = home()
        waitText("Feed")
        rule.onNodeWithContentDescription("Add").performClick()
        waitText("New Post")
        // The screen has exactly one text field, which takes the post text.
        rule.onNode(hasSetTextAction()).performTextInput("just words $run")
        click("Post")
        backInTheFeed()
        waitText("just words $run")

        // The picker answers with an image; the upload worker sends it to the image host, then the post is made.
        val picked = Uri.parse("content://media/external/images/media/9")
        // The resolver returns three bytes for the picked URI, so the upload worker has content to
        // read and send.
        shadowOf(context.contentResolver).registerInputStream(picked, ByteArrayInputStream(byteArrayOf(9, 8, 7)))
        rule.onNodeWithContentDescription("Add").performClick()
        waitText("Add Image")
        click("Add Image")
        lateinit var activity: Activity
        scenario.onActivity { activity = it }
        // Add Image must start a GET_CONTENT request for a result. The result is then fed back
        // with the picked URI, as if the user had chosen it.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitText("Image selected")
        rule.onNode(hasSetTextAction()).performTextInput("with a picture $run")
        click("Post")
        backInTheFeed()
        waitText("with a picture $run")

        val mine = api.getAllPosts(headers).body()!!.data!!.filter { it.user_name == me }
        assertEquals(listOf("with a picture $run", "just words $run"), mine.map { it.text })
        // The assertion's message is the image value itself, so a failure prints what the post
        // holds.
        assertTrue(mine[0].image, mine[0].image.contains("/upload/images/"))
    }

    /** Job 10: a tap on a post opens single_post with its comments; Add Comment, Reply: the new comment shows there and on the server. */
    @Test
    fun singlePostShowsItsCommentsAndANewCommentIsAdded() = runBlocking {
        val text = "comment on me $run"
        val id = post(backend.signedIn(api, "f10bob$run"), text)
        api.createComment(id, CreateCommentReq("first comment $run"), backend.signedIn(api, "f10cy$run"))
        val me = mapOf("Authorization" to signIn("f10ann$run"))
        home()
        waitText(text)
        rule.onNodeWithText(text).performClick()
        waitText("first comment $run")
        // The comment's author is shown with an @ prefix.
        rule.onNodeWithText("@f10cy$run").assertExists()

        click("Add Comment")
        waitText("Write a comment")
        rule.onNode(hasSetTextAction()).performTextInput("my reply $run")
        click("Reply")
        // "Add Comment" returns once the reply box has closed; only then is the new comment looked
        // for.
        waitText("Add Comment")
        waitText("my reply $run")
        rule.onNodeWithText("@f10ann$run").assertExists()
        // "2 Comments" counts the comment made through the API plus the reply.
        cardShows(text, "2 Comments")
        assertEquals(listOf("first comment $run", "my reply $run"), api.getSinglePost(id, me).body()!!.data!!.comments.map { it.text })
    }

    /** Adds the chain wallet [wallet] to [auth]'s account: trivia sends its answers with the first of my wallets. */
    private fun addWallet(auth: Map<String, String>, wallet: String) = runBlocking {
        val (privateKey, publicKey) = SeedKeyDerivation.deriveKeyPair("$wallet seed")
        // The wallet is created under the label "Main", and the private key from the same seed
        // signs the phrase sent with addWallet.
        api.createWallet(CreateWalletReq(wallet, "Main", publicKey))
        api.addWallet(AddWalletReq(wallet, "hello friend", AppHelpers.signTransaction("hello friend", privateKey)), auth)
    }

    /**
     * Jobs 29 and 30: today's question; an answer gives its result ("Wrong answer") and post_trivia; Set Reminder
     * schedules the 8:15 alarm, which shows AlarmReceiver's notification; trivia then shows only "done for today".
     */
    @Test
    fun triviaIsAnsweredOnceADayAndTheReminderNotifies() = runBlocking {
        val me = "f29ann$run"
        val auth = mapOf("Authorization" to signIn(me))
        // The question is fetched through the API first, so the test knows which text to wait for
        // and which options to tap.
        val question = api.getTriviaGame(auth).body()!!.data!!.trivia_question
        // Added before trivia opens; until a wallet shows up, the add-a-wallet notice stays and
        // the options are disabled, as the wait below expects.
        addWallet(auth, "${me}w")
        opened += openFromMenu("Trivia")
        waitText(question.question)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Add a wallet to play and receive your prize.").fetchSemanticsNodes().isEmpty() } // options enabled
        // Clears earlier toasts so that waitToast compares only the result of this answer.
        ShadowToast.reset()
        click(question.options[0]) // the stand-in's questions all list a wrong option first
        waitToast("Wrong answer")
        waitText("Come back tomorrow for a new question.")
        assertTrue(api.getTriviaGame(auth).body()!!.data!!.trivia_question.answer.isNotEmpty()) // revealed: played

        // post_trivia: the daily reminder is scheduled; when it goes off, AlarmReceiver's notification shows
        click("Set Reminder")
        waitToast("Alarm set for")
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        // single() fails if the reminder scheduled no alarm or more than one.
        val alarm = alarms.scheduledAlarms.single()
        // The trigger time is read in the local calendar, and only hour and minute are compared,
        // so the day is not checked.
        assertEquals(8 to 15, Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }.run { get(Calendar.HOUR_OF_DAY) to get(Calendar.MINUTE) })
        // After the alarm fires, idling the main looper lets the receiver run and post
        // notification id 1 before it is read.
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("Milenex Trivia", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("It's time to play today's game", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // done for today: home, and trivia again shows only the notice
        click("Home")
        waitText("Feed")
        // The first trivia scenario is closed now so only one activity is open when trivia is
        // opened again; the new one is added for closing after the test.
        opened.removeLast().close()
        opened += openFromMenu("Trivia")
        waitText("You have played today's game. Come back tomorrow!")
    }
}
