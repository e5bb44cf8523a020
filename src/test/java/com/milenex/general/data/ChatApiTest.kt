/*
 * Checks the backend's chat over real WebSockets and the REST chat calls, each test on a fresh
 * Backend that is stopped afterwards. Sockets are opened through the app's WebSocketManager with a
 * user's token. Their listeners push open codes and received frames into blocking queues, which
 * the test polls with timeouts. A first message with pair id "0" creates the pair that the pair,
 * message and pair-list calls then return.
 */
package com.milenex.general.data

import app.general.WebSocketManager
import backend.Backend
import chat.ChatMessage
import chat.CreateChatReq
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ChatApiTest {
    /**
     * Port 0 lets the system pick a free port, so the test does not clash with the shared backend
     * on the default port.
     */
    private val backend = Backend().start(0)
    private val api = ApiClient.create(backend.server.url("/").toString())
    /**
     * Swapping the scheme prefix turns http into ws; an https URL would become wss the same way.
     */
    private val wsUrl = backend.server.url("/ws").toString().replace("http", "ws")

    @After fun stop() = backend.stop()

    /** A user's socket, as the app opens it; what it receives goes into the queue. */
    private fun socket(token: String, received: LinkedBlockingQueue<String>, opened: LinkedBlockingQueue<Int>) =
        WebSocketManager(OkHttpClient(), wsUrl).connect(token, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) { opened.add(response.code) }
            override fun onMessage(webSocket: WebSocket, text: String) { received.add(text) }
            // A refused handshake puts its HTTP code, or -1 when there is no response, into the
            // same queue that a successful open fills with 101.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { opened.add(response?.code ?: -1) }
        })

    private fun send(ws: WebSocket, req: CreateChatReq) = ws.send(Json.encodeToString(CreateChatReq.serializer(), req))

    /**
     * poll returns null after five seconds with nothing received, and !! then throws and fails the
     * test.
     */
    private fun next(queue: LinkedBlockingQueue<String>) =
        Json.decodeFromString(ChatMessage.serializer(), queue.poll(5, TimeUnit.SECONDS)!!)

    @Test
    fun relaysBothWaysAndMakesThePairOnTheFirstMessage() = runBlocking {
        val ann = backend.signedIn(api, "ann")
        val bob = backend.signedIn(api, "bob")
        val toAnn = LinkedBlockingQueue<String>()
        val toBob = LinkedBlockingQueue<String>()
        val opened = LinkedBlockingQueue<Int>()
        val annWs = socket(ann.getValue("Authorization"), toAnn, opened)
        val bobWs = socket(bob.getValue("Authorization"), toBob, opened)
        // 101 is the status of an accepted WebSocket upgrade; both sockets must be open before any
        // message is sent.
        assertEquals(listOf(101, 101), listOf(opened.poll(5, TimeUnit.SECONDS), opened.poll(5, TimeUnit.SECONDS)))
        assertNull(api.getChatPair("bob", ann).body()!!.data)

        // The empty frame comes first; the next assertion shows that bob's first frame is still
        // the real message.
        annWs.send("")
        send(annWs, CreateChatReq("0", "bob", "hi bob"))
        val first = next(toBob)
        assertEquals(listOf("ann", "bob", "hi bob"), listOf(first.sender, first.receiver, first.message))
        val pair = api.getChatPair("ann", bob).body()!!.data!!
        assertEquals(first.pair_id, pair.id)

        send(bobWs, CreateChatReq(pair.id, "ann", "hi ann"))
        assertEquals("hi ann", next(toAnn).message)
        assertNull(toAnn.poll(200, TimeUnit.MILLISECONDS)) // no echo of ann's own message
        assertEquals(listOf("hi bob", "hi ann"), api.getChatMessages(pair.id, ann).body()!!.data!!.map { it.message })
        // last_message holds the newest message in the pair, which is bob's reply.
        assertEquals(listOf("hi ann"), api.getChatPairs(ann).body()!!.data!!.map { it.last_message })
    }

    @Test
    fun refusals() = runBlocking {
        val ann = backend.signedIn(api, "ann")
        val bob = backend.signedIn(api, "bob")
        val cat = backend.signedIn(api, "cat")
        val opened = LinkedBlockingQueue<Int>()
        // An unknown token is refused at the handshake and lands in onFailure with 401.
        socket("nope", LinkedBlockingQueue(), opened)
        assertEquals(401, opened.poll(5, TimeUnit.SECONDS))
        assertEquals(401, api.getChatPairs(emptyMap()).code())
        assertEquals(404, api.getChatPair("nobody", ann).code())

        val toBob = LinkedBlockingQueue<String>()
        val annWs = socket(ann.getValue("Authorization"), LinkedBlockingQueue(), opened)
        socket(bob.getValue("Authorization"), toBob, opened)
        opened.poll(5, TimeUnit.SECONDS); opened.poll(5, TimeUnit.SECONDS)
        send(annWs, CreateChatReq("0", "bob", "hi"))
        val pairId = next(toBob).pair_id
        assertEquals(404, api.getChatMessages(pairId, cat).code()) // not cat's chat
    }
}
