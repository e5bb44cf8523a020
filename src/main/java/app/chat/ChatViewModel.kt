/*
 * Holds the chat screens' state in StateFlows and fills it from APIService calls that run in
 * viewModelScope with the stored token. findChatPair sets the partner and the open pair, and
 * loadChatPairs refreshes the pair list and, given a pair id, the messages. Every failed or
 * throwing call ends in failed, which raises error in chatUiState. Socket messages leave through
 * EventCallback, and onMessageReceived runs findChatPair again while the open chat still has no
 * pair. onScreenDisposed puts every open-chat value back to blank.
 */
package app.chat

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.LambdaDispatcher
import app.general.WebSocketManager
import app.persistence.ChatSounds
import app.ui.actions.EventCallback
import auth.TokenStore
import chat.ChatPair
import chat.ChatUiState
import com.milenex.general.data.APIService
import com.milenex.general.domain.GenericResp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** The send path builds its local copy of a message under this name. */
typealias ChatMessage = chat.ChatMessage

/**
 * The chats: the user's chat pairs, the open chat (its pair, partner and messages) and the chat
 * WebSocket, whose messages EventCallback kind 1 takes in. [sounds] holds the chat's tones and
 * vibrator.
 */
class ChatViewModel(
    val apiService: APIService,
    val tokenStore: TokenStore,
    val webSocketManager: WebSocketManager,
    val application: Application,
    val sounds: ChatSounds,
) : ViewModel() {

    val context: Context get() = application

    val chatUiState = MutableStateFlow(ChatUiState())
    /**
     * Returns chatUiState itself, not a copy, so readers under either name see the same updates;
     * the aliases below work the same way.
     */
    val chatState get() = chatUiState

    val chatPairs = MutableStateFlow<List<ChatPair>>(emptyList())

    /** The open chat's pair; a blank one while the two users have no pair yet (a first chat). */
    val currentChatPair = MutableStateFlow(ChatPair())
    val currentChat get() = currentChatPair

    /** The user name of the open chat's other user, null when no chat is open. */
    val partnerProfile = MutableStateFlow<String?>(null)

    /** The open chat's messages. */
    val singleChatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val searchResultsSource get() = singleChatMessages
    val messages get() = singleChatMessages

    /**
     * The token is read on each call, so a token stored after construction is still sent.
     */
    private fun headers() = mapOf("Authorization" to tokenStore.token())

    /**
     * Takes the message from the error body parsed as a GenericResp of String. A null response, a
     * missing body or a body that does not parse all give the fallback text.
     */
    private fun failed(response: retrofit2.Response<*>?) {
        val message = try {
            Json.decodeFromString(GenericResp.serializer(String.serializer()), response!!.errorBody()!!.string()).message
        } catch (e: Exception) {
            "A network error occurred"
        }
        chatUiState.update { it.copy(error = true, errorMessage = message) }
    }

    /** Opens the socket as the signed-in user; what it receives goes to EventCallback kind 1. */
    fun connectWebSocket() {
        // OkHttp calls this listener on its own thread, and each text frame is passed on
        // unchanged.
        webSocketManager.connect(tokenStore.token(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                EventCallback(1, this@ChatViewModel)(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // The throwable goes to LambdaDispatcher kind 8; this listener does not reopen the
                // socket.
                LambdaDispatcher(8)(t)
            }
        })
    }

    /** Reloads the chat pairs; with [pairId], also that chat's messages. */
    fun loadChatPairs(pairId: String? = null) {
        viewModelScope.launch {
            try {
                val response = apiService.getChatPairs(headers())
                val pairs = response.body()?.data
                // A failed pair list does not stop the message load. If both fail, the later
                // message is the one left in chatUiState.
                if (response.isSuccessful && pairs != null) chatPairs.value = pairs else failed(response)
                if (pairId != null) {
                    val history = apiService.getChatMessages(pairId, headers())
                    val messages = history.body()?.data
                    if (history.isSuccessful && messages != null) singleChatMessages.value = messages else failed(history)
                }
            } catch (e: Exception) {
                failed(null)
            }
            // Runs after success, failure and a caught exception alike, so both spinners stop. An
            // exception from getChatPairs skips the message load.
            chatUiState.update { it.copy(isRefreshing = false, isLoadingMessages = false) }
        }
    }

    /**
     * Opens the chat with [userName]: its pair when the server has one (hasServerPairId; a new
     * chatUpdated, on which the screen's PairIdUpdater loads its messages); otherwise a blank pair
     * (the first message makes one) and showReconnect, so the pair is looked up again.
     */
    fun findChatPair(userName: String) {
        // Set before the request, so onMessageReceived can find this partner even while the first
        // lookup is still running.
        partnerProfile.value = userName
        chatUiState.update { it.copy(loading = true) }
        viewModelScope.launch {
            try {
                val response = apiService.getChatPair(userName, headers())
                val pair = response.body()?.data
                if (response.isSuccessful) {
                    // A successful reply with no data means there is no pair yet: the blank pair
                    // is stored and showReconnect is raised. chatUpdated rises in both cases, so
                    // the screen reacts even to an unchanged pair.
                    currentChatPair.value = pair ?: ChatPair()
                    chatUiState.update { it.copy(hasServerPairId = pair != null, showReconnect = pair == null, chatUpdated = it.chatUpdated + 1) }
                } else {
                    failed(response)
                }
            } catch (e: Exception) {
                failed(null)
            }
            chatUiState.update { it.copy(loading = false) }
        }
    }

    /** A message came in: an open first chat looks its pair up again, the message may have made it. */
    fun onMessageReceived() {
        val partner = partnerProfile.value
        // Once findChatPair finds a pair, showReconnect falls, and later messages start no lookup.
        if (partner != null && chatUiState.value.showReconnect) findChatPair(partner)
    }

    /** The single chat left: no chat is open. */
    fun onScreenDisposed() {
        partnerProfile.value = null
        currentChatPair.value = ChatPair()
        singleChatMessages.value = emptyList()
        // Replaces the whole ui state, which also clears error, loading and showReconnect.
        chatUiState.value = ChatUiState()
    }
}
