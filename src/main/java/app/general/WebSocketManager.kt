package app.general

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** Holds the chat's WebSocket; the server reads the user from the raw token in Authorization. */
class WebSocketManager {
    private val client = OkHttpClient()
    var webSocket: WebSocket? = null

    fun connect(url: String, token: String, onMessage: (String) -> Any?, onFailure: (Throwable) -> Any?) {
        val request = Request.Builder().url(url).header("Authorization", token).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                onMessage(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                onFailure(t)
            }
        })
    }
}
