/*
 * Packs several UI callbacks into one function object. The kind chosen at construction picks the
 * branch, payload carries the context that branch needs, and argument is whatever the caller
 * passes at invoke time. Kinds 0, 3 and 4 configure navigation options by popping up to a route
 * built from the payload. Kind 1 takes an incoming chat message as JSON text, updates the open
 * conversation and the chat pair list, then plays a sound and sometimes vibrates. Kind 2 marks
 * earnings as loading and reloads them, and every other kind does nothing.
 */
package app.ui.actions

import android.media.MediaPlayer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.chat.ChatViewModel
import app.dispatch.LambdaDispatcher
import app.earnings.EarningsViewModel
import chat.ChatMessage
import chat.ChatPair
import com.milenex.auth.domain.LoginResp
import feed.domain.Comment
import feed.domain.Post
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class EventCallback(
    private val kind: Int,
    private val payload: Any?,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?) {
        // Every branch ends in Unit so the when expression fits the Unit return type.
        return when (kind) {
            0 -> {
                // Kind 0 expects a LoginResp payload and a NavOptionsBuilder argument; any other
                // types throw ClassCastException at these casts.
                val email = (payload as LoginResp).email
                (argument as NavOptionsBuilder).popUpTo(
                    "verify_account/${email}",
                    LambdaDispatcher(3) as PopUpToBuilder.() -> Unit
                )
                Unit
            }

            1 -> {
                val text = argument as String
                val viewModel = payload as ChatViewModel
                // A fresh Json instance is built for every message, configured by the
                // LambdaDispatcher(9) builder block.
                val chatMessage = Json(builderAction = LambdaDispatcher(9) as JsonBuilder.() -> Unit)
                    .decodeFromString(ChatMessage.serializer(), text)
                val singleChat = viewModel.singleChatMessages
                val empty = singleChat.value.isEmpty()
                val pairId = chatMessage.pair_id
                if (empty) {
                    singleChat.value.toMutableList().add(chatMessage)
                    Log.d("NO SINGLECHATS OPEN", "")
                } else if (singleChat.value[0].pair_id == pairId) {
                    val messages = singleChat.value.toMutableList()
                    messages.add(chatMessage)
                    // Assigning a new list replaces the state value, so readers of
                    // singleChatMessages see the added message.
                    singleChat.value = messages.toList()
                    Log.d("ADDED NEW CHATS TO CHAT", "")
                }

                // update the last message of the matching chat pair
                val chatPairs = viewModel.chatPairs
                val pairs = chatPairs.value.toMutableList()
                var found = false
                // Every pair whose id equals the message's pair_id is rebuilt from its own fields,
                // with chatMessage.message as the last message.
                pairs.forEachIndexed { index, pair ->
                    val logText = "chatpair " + pair.id + " - messagepair " + pairId
                    Log.d("FINDING PAIR", logText)
                    if (pairId == pair.id) {
                        pairs[index] = ChatPair(
                            pair.id,
                            pair.user2,
                            pair.user1,
                            pair.created_at,
                            pair.updated_at,
                            chatMessage.message,
                            pair.is_read,
                            pair.user1_image,
                            pair.user2_image
                        )
                        Log.d("NEW CHAT PAIR", pair.toString())
                        found = true
                    }
                }
                // The list is written back even when no pair matched, in which case its contents
                // are unchanged.
                chatPairs.value = pairs
                // A pair_id absent from the list, such as the first message of a new conversation,
                // triggers a full reload of chat pairs.
                if (!found) {
                    Log.d("NO PAIR FOUND", "")
                    viewModel.loadChatPairs()
                }
                viewModel.onMessageReceived()

                // If the message belongs to the currently open chat, only openChatPlayer plays.
                // Otherwise incomingPlayer plays and the device vibrates once for 500 ms at
                // default amplitude.
                val isOpenChat = viewModel.currentChatPair.value.id == pairId
                val sounds = viewModel.sounds
                if (isOpenChat) {
                    val player = sounds.openChatPlayer as MediaPlayer
                    // seekTo(0) rewinds first, so a sound that already played starts again from
                    // the beginning.
                    player.seekTo(0)
                    player.start()
                } else {
                    val player = sounds.incomingPlayer as MediaPlayer
                    player.seekTo(0)
                    player.start()
                    val effect = VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE)
                    (sounds.vibrator as Vibrator).vibrate(effect)
                }
                Log.d("WS MESSAGE", chatMessage.toString())
                Unit
            }

            2 -> {
                val viewModel = payload as EarningsViewModel
                // isLoading is set synchronously before the coroutine starts. loadEarnings then
                // runs in viewModelScope, and invoke returns without waiting for it.
                viewModel.uiState.update { it.copy(isLoading = true) }
                viewModel.viewModelScope.launch {
                    viewModel.loadEarnings()
                }
                Unit
            }

            3 -> {
                // The route is built from the post's author, so a user_name of x pops up to
                // other_user_profile/x.
                val post = payload as Post
                (argument as NavOptionsBuilder).popUpTo("other_user_profile/" + post.user_name, LambdaDispatcher(17) as PopUpToBuilder.() -> Unit)
                Unit
            }

            4 -> {
                // Same as kind 3, but the user name comes from a Comment payload instead of a
                // Post.
                val comment = payload as Comment
                (argument as NavOptionsBuilder).popUpTo("other_user_profile/" + comment.user_name, LambdaDispatcher(18) as PopUpToBuilder.() -> Unit)
                Unit
            }

            // Kinds 5 to 12 were library code merged into this class (phone-number ranges and
            // kotlinx.serialization descriptor builders); those libraries run their own copies.
            else -> Unit
        }
    }
}
