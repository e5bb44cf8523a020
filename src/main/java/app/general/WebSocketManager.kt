/*
 * Opens the chat WebSocket through OkHttp and keeps the latest socket in webSocket so other code
 * can reach it.
 */
package app.general

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** Holds the chat socket; [url] is the configured WebSocket address. */
class WebSocketManager(private val client: OkHttpClient, private val url: String) {
    var webSocket: WebSocket? = null

    /** Opens the socket for the signed-in user (the raw token as Authorization, as the REST calls send it). */
    fun connect(token: String, listener: WebSocketListener): WebSocket {
        val request = Request.Builder().url(url).header("Authorization", token).build()
        // Each call replaces the stored reference with the new socket and also returns that
        // socket.
        return client.newWebSocket(request, listener).also { webSocket = it }
    }
}
