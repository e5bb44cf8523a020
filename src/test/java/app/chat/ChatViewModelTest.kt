/*
 * Runs three ChatViewModels against one Backend, each signed in as its own user with its own
 * preferences. It follows a first chat from ann to bob through pair creation, both users opening
 * it, a reply, a later message and a third user's pair list. Messages go straight over the view
 * model's socket as JSON, and PairIdUpdater is run by hand where the open screen would run it.
 * Every upgrade response from the sockets is put on the shared opened queue, so connect waits for
 * its own 101 before anything is sent. Each step waits with awaitMain on the view models' state.
 */
package app.chat

import android.app.Application
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ApplicationProvider
import app.general.WebSocketManager
import app.persistence.ChatSounds
import app.ui.screens.PairIdUpdater
import app.security.SharedPrefsHelper
import auth.TokenStore
import backend.Backend
import chat.CreateChatReq
import com.milenex.awaitMain
import com.milenex.general.data.ApiClient
import com.milenex.general.data.signedIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    private val backend = Backend().start(0)
    private val api = ApiClient.create(backend.server.url("/").toString())
    private val wsUrl = backend.server.url("/ws").toString().replace("http", "ws")
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Shared by all phones; each connect takes one code from it, so connections must be made one
     * at a time.
     */
    private val opened = LinkedBlockingQueue<Int>()

    @After fun stop() = backend.stop()

    /** A signed-in user's phone: its own preferences, so its TokenStore reads that user's token. */
    private fun phone(name: String): ChatViewModel {
        val context = object : ContextWrapper(app) {
            // Returning this keeps the prefixed preferences for code that asks for the application
            // context.
            override fun getApplicationContext() = this
            // Prefixes each file name with the user, so ann's and bob's stored tokens live in
            // separate files.
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$name-$file", mode)
        }
        val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        SharedPrefsHelper.encryptedPreferences(context, masterKey).edit()
            .putString("auth_token", backend.signedIn(api, name).getValue("Authorization")).commit()
        // the socket's upgrade answer (101) is noted, so a test sends only to sockets that are open
        val client = OkHttpClient.Builder().addInterceptor { chain -> chain.proceed(chain.request()).also { opened.add(it.code) } }.build()
        return ChatViewModel(api, TokenStore(context), WebSocketManager(client, wsUrl), app, ChatSounds(app, 10))
    }

    private fun connect(vm: ChatViewModel) {
        vm.connectWebSocket()
        // poll gives null after 5 s with no upgrade, which fails the comparison with 101.
        assertEquals(101, opened.poll(5, TimeUnit.SECONDS))
    }

    /** What the send button does (UiActionLambda kind 2): the request as JSON over the socket. */
    private fun send(vm: ChatViewModel, req: CreateChatReq) =
        assertTrue(vm.webSocketManager.webSocket!!.send(Json.encodeToString(CreateChatReq.serializer(), req)))

    /** What the open chat does on a new chatUpdated: PairIdUpdater loads the found pair's messages. */
    private fun opened(vm: ChatViewModel, partner: String, me: String) =
        PairIdUpdater(vm.chatUiState.value, vm.currentChatPair.value, vm, Ref.ObjectRef(), partner, me).run()

    @Test
    fun firstChatMakesThePairAndMessagesReachTheOtherUsersViewModel() {
        // Installed before any phone is made, because phone builds a MasterKey.
        keystore.FakeAndroidKeyStore.install()
        // the phone's notification tone, which the chat plays (Robolectric's player needs to know it)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val ann = phone("ann")
        val bob = phone("bob")
        val cat = phone("cat")
        // bob connects first so that his socket is already open when ann's first message reaches
        // the server.
        connect(bob)
        connect(ann)

        // ann opens a chat with bob: no pair yet
        ann.findChatPair("bob")
        awaitMain("ann's chat opened") { !ann.chatUiState.value.loading }
        // With no pair on the server, ann's chat offers reconnect and keeps the empty pair id.
        assertTrue(ann.chatUiState.value.showReconnect && !ann.chatUiState.value.hasServerPairId)
        assertEquals("", ann.currentChatPair.value.id)

        // a first chat goes as pair "0"; bob's list does not have the pair, so it is loaded again
        send(ann, CreateChatReq("0", "bob", "hi bob"))
        // The server made the pair from request "0", and bob's list gets it with the message as
        // its last message.
        awaitMain("bob's chat pairs") { bob.chatPairs.value.map { it.last_message } == listOf("hi bob") }
        val pair = bob.chatPairs.value.single()
        assertEquals(listOf("ann", "bob"), listOf(pair.user1, pair.user2))

        // bob opens it: the pair, then (the screen's PairIdUpdater) its messages
        bob.findChatPair("ann")
        // chatUpdated reaching 1 means the pair was found and set, which opened needs before it
        // reads currentChatPair.
        awaitMain("bob's pair") { bob.chatUiState.value.chatUpdated == 1 }
        opened(bob, "ann", "bob")
        awaitMain("bob's chat") { bob.singleChatMessages.value.map { it.message } == listOf("hi bob") }
        assertEquals(pair.id, bob.currentChatPair.value.id)
        assertTrue(bob.chatUiState.value.hasServerPairId)

        // bob answers: ann's open first chat finds its pair and shows both messages
        send(bob, CreateChatReq(bob.currentChatPair.value.id, "ann", "hi ann"))
        // ann's chat, still on the empty pair, learns the server's pair id from bob's reply.
        awaitMain("ann's pair") { ann.chatUiState.value.hasServerPairId }
        opened(ann, "bob", "ann")
        awaitMain("ann's chat") { ann.singleChatMessages.value.map { it.message } == listOf("hi bob", "hi ann") }
        assertEquals(pair.id, ann.currentChatPair.value.id)
        // The reply added no second pair to ann's list.
        assertEquals(listOf(pair.id), ann.chatPairs.value.map { it.id })

        // on a known pair the message is added to bob's open chat and to the pair's last message
        send(ann, CreateChatReq(pair.id, "bob", "how are you"))
        awaitMain("bob's open chat") { bob.singleChatMessages.value.map { it.message } == listOf("hi bob", "how are you") }
        awaitMain("bob's last message") { bob.chatPairs.value.map { it.last_message } == listOf("how are you") }
        // the pair keeps its users when its last message is replaced
        assertEquals(listOf("ann" to "bob"), bob.chatPairs.value.map { it.user1 to it.user2 })

        // another signed-in user's pairs do not hold it
        cat.loadChatPairs()
        ann.loadChatPairs()
        awaitMain("pairs") { ann.chatPairs.value.map { it.last_message } == listOf("how are you") }
        assertEquals(emptyList<String>(), cat.chatPairs.value.map { it.id })
    }
}
