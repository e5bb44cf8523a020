/*
 * UI tests of the chat screens against the shared backend. Each Phone stands for another user,
 * with its own socket for sending and receiving. Each test waits until the backend's pair list
 * shows the phones' messages, because socket sends complete asynchronously. Only then does it
 * launch the app as the signed-in user and wait for the texts to appear.
 */
package com.milenex.jobs

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import backend.Backend
import com.milenex.JobTest
import com.milenex.general.data.signedIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowMediaPlayer

/** Jobs 17 and 18: the chats list, and a chat with another user who writes through the stand-in's WebSocket. */
class ChatJobsTest : JobTest() {
    /**
     * The last five base-36 digits of the nanosecond clock; appended to names such as "c17me" so
     * that users differ from those of earlier tests on the shared backend.
     */
    private val run = System.nanoTime().toString(36).takeLast(5)

    /**
     * Gives every media source default info, so the MediaPlayer shadow can prepare any sound the
     * app plays.
     */
    @Before fun tones() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }

    /** Another user's phone: signed in through the API, its socket open; what reaches it is in [received]. */
    private inner class Phone(val name: String) {
        val received = LinkedBlockingQueue<JSONObject>()
        private val opened = LinkedBlockingQueue<Boolean>()
        /**
         * The user is signed up and logged in while the request is built, so creating a Phone also
         * creates its account. The socket connects directly to the default port rather than
         * through WebSocketManager.
         */
        private val socket: WebSocket = OkHttpClient().newWebSocket(
            Request.Builder().url("ws://127.0.0.1:${Backend.DEFAULT_PORT}/ws").header("Authorization", backend.signedIn(api, name).getValue("Authorization")).build(),
            object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) { opened.add(true) }
                override fun onMessage(webSocket: WebSocket, text: String) { received.add(JSONObject(text)) }
            })

        /**
         * The constructor blocks up to five seconds for onOpen. A failed handshake adds nothing to
         * the queue, so poll returns null and the assertion fails.
         */
        init { assertEquals(true, opened.poll(5, TimeUnit.SECONDS)) }

        /** Sends [message] to [to] on [pairId] ("0": a first chat, which makes the pair). */
        fun send(to: String, message: String, pairId: String = "0") =
            socket.send(JSONObject(mapOf("pair_id" to pairId, "receiver" to to, "message" to message)).toString())
    }

    private fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Until the stand-in lists [token]'s pairs with these last messages (the sockets' sends have arrived). */
    private fun lastMessagesAre(token: String, vararg messages: String) = rule.waitUntil(10_000) {
        // Both lists are sorted before comparing, so the order of pairs does not matter.
        // runBlocking is needed because the waitUntil condition is not a coroutine.
        runBlocking { api.getChatPairs(mapOf("Authorization" to token)) }.body()!!.data!!.map { it.last_message }.sorted() == messages.sorted()
    }

    /** Home's Chats tab (its icon button; the label under it is not a button). */
    private fun openChatsTab() {
        waitFor("Chats")
        rule.onNodeWithContentDescription("Chats").performClick()
    }

    @Test
    fun chatsListShowsEachPairWithItsLastMessage() {
        val me = "c17me$run"
        val token = signIn(me)
        val bob = Phone("c17bob$run")
        val cat = Phone("c17cat$run")
        bob.send(me, "hi from bob")
        cat.send(me, "hello from cat")
        cat.send(me, "are you there?")
        // cat sent two messages, so its pair's last message is the second one.
        lastMessagesAre(token, "hi from bob", "are you there?")

        // home page 1, the Chats tab
        val home = launch()
        openChatsTab()
        waitFor("are you there?")
        rule.onNodeWithText(bob.name).assertExists()
        rule.onNodeWithText("hi from bob").assertExists()
        rule.onNodeWithText(cat.name).assertExists()
        rule.onNodeWithText("hello from cat").assertDoesNotExist()

        // all_chats, from the Menu tab: the same pairs under the "Chats" bar; a new message replaces the last one
        home.close()
        // home was closed first, so a single activity is open and node lookups cannot match texts
        // from two screens.
        openFromMenu("Chats")
        waitFor("hi from bob")
        rule.onNodeWithText("Chats").assertExists()
        bob.send(me, "bob again")
        waitFor("bob again")
        rule.onNodeWithText("are you there?").assertExists()
    }

    @Test
    fun singleChatSendsAndReceivesOverTheWebSocket() {
        val me = "c18me$run"
        val token = signIn(me)
        val bob = Phone("c18bob$run")
        bob.send(me, "hi, it is bob")
        lastMessagesAre(token, "hi, it is bob")

        // open the chat from the Chats tab
        launch()
        openChatsTab()
        waitFor("hi, it is bob")
        rule.onNodeWithText(bob.name).performClick()
        // "Message" is the input field's text; its appearance shows that the single chat has
        // opened.
        waitFor("Message")
        waitFor("hi, it is bob")
        rule.onNodeWithText(bob.name).assertExists()

        // send: bob's socket gets it, the chat shows it
        rule.onNodeWithText("Message").performTextInput("hello bob")
        rule.onNodeWithContentDescription("Send").performClick()
        // A null from poll after ten seconds becomes an assertion error with a message rather than
        // a null-pointer failure.
        val got = bob.received.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("nothing reached bob")
        assertEquals(listOf(me, "hello bob"), listOf(got.getString("sender"), got.getString("message")))
        waitFor("hello bob")

        // receive: bob answers on the pair, the open chat shows it
        bob.send(me, "fine, thanks", got.getString("pair_id"))
        // bob answered on the pair id carried by the app's message, so the answer belongs to this
        // open chat rather than to a new pair.
        waitFor("fine, thanks")
        rule.onNodeWithText("hi, it is bob").assertExists()
    }
}
