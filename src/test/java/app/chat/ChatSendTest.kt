/*
 * Drives the chat's send action end to end against a Backend, with ann and bob signed in and ann's
 * token written to the encrypted preferences that the view model's TokenStore reads. Each test
 * calls the action through send, runs the main looper, and then reads the result back through the
 * API: getChatPair for the pair's last message and getChatPairs for the pair list. Refusals show
 * up as a toast, an unchanged input and no socket.
 */
package app.chat

import android.app.Application
import android.os.Looper
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ApplicationProvider
import app.general.WebSocketManager
import app.persistence.ChatSounds
import app.security.SharedPrefsHelper
import app.ui.actions.UiActionLambda
import auth.TokenStore
import backend.Backend
import chat.ChatPair
import com.milenex.general.data.ApiClient
import com.milenex.general.data.signedIn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The chat's send button (UiActionLambda kind 2) against the stand-in's socket. */
@RunWith(RobolectricTestRunner::class)
class ChatSendTest {
    private val backend = Backend().start(0)
    private val api = ApiClient.create(backend.server.url("/").toString())
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * bob is signed in only so that a recipient exists; also returns ann's headers, which every
     * API call below uses.
     */
    private val ann = backend.signedIn(api, "ann").also { backend.signedIn(api, "bob") }
    private val chat = run {
        // Must run before the MasterKey is built, because building it goes through the Android key
        // store.
        keystore.FakeAndroidKeyStore.install()
        val masterKey = MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        // commit writes synchronously, so the token is stored before the view model below is
        // constructed.
        SharedPrefsHelper.encryptedPreferences(app, masterKey).edit().putString("auth_token", ann.getValue("Authorization")).commit()
        // Turns the server's http URL into a ws URL for the same /ws path.
        val ws = backend.server.url("/ws").toString().replace("http", "ws")
        ChatViewModel(api, TokenStore(app), WebSocketManager(OkHttpClient(), ws), app, ChatSounds(app, 10))
    }

    @After fun stop() = backend.stop()

    private fun send(text: String, pair: ChatPair = ChatPair(), to: String? = "bob"): String {
        val input = mutableStateOf(text)
        // The pair goes in through an ObjectRef that the action can read and replace. Idling the
        // main looper then runs the work the action posted, such as toasts, before the input's
        // text is returned.
        UiActionLambda(app, input, Ref.ObjectRef<ChatPair>().apply { element = pair }, to, chat, "ann", LazyListState())()
        shadowOf(Looper.getMainLooper()).idle()
        return input.value
    }

    private fun pair() = runBlocking { api.getChatPair("bob", ann) }.body()!!.data

    /** The last message of ann and bob's pair once it is [expected] (or what it is after 5 s). */
    private fun lastMessage(expected: String): String? {
        // Up to 100 tries 50 ms apart, about 5 s in all.
        repeat(100) {
            if (pair()?.last_message == expected) return expected
            Thread.sleep(50)
        }
        return pair()?.last_message
    }

    @Test
    fun aBlankMessageOrOneWithNoRecipientIsRefusedAndNothingIsSent() {
        send("   ")
        assertEquals("Empty message", ShadowToast.getTextOfLatestToast())
        // The returned text is still "hi", so a refused send leaves the input as it was.
        assertEquals("hi", send("hi", to = null))
        assertEquals("No recipient", ShadowToast.getTextOfLatestToast())
        // No socket was opened, no message was added locally and the server has no pair for ann
        // and bob.
        assertNull(chat.webSocketManager.webSocket)
        assertEquals(emptyList<String>(), chat.singleChatMessages.value.map { it.message })
        assertNull(pair())
    }

    @Test
    fun aFirstChatGoesAsPairZeroAndMakesThePairOnADroppedSocketToo() {
        // no socket yet: the probe fails, so the send connects first
        send("hi bob")
        assertEquals("hi bob", lastMessage("hi bob"))
        assertEquals(listOf("ann" to "hi bob"), chat.singleChatMessages.value.map { it.sender to it.message })

        // the socket closed under the chat: the next send opens a new one
        chat.webSocketManager.webSocket!!.close(1000, "App closed")
        // Gives the close time to complete before the next send probes the socket.
        Thread.sleep(200)
        val pair = pair()!!
        send("still there?", pair)
        assertEquals("still there?", lastMessage("still there?"))
        // ann still has exactly one pair, so the message sent over the new socket reused the
        // existing pair instead of making a second one.
        assertEquals(listOf(pair.id), runBlocking { api.getChatPairs(ann) }.body()!!.data!!.map { it.id })
    }
}
