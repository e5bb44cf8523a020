package app.ui.actions

import android.media.MediaPlayer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import androidx.lifecycle.viewModelScope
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
import java.util.Locale

/**
 * kind picks the handler. payload is fixed when the callback is built, and argument arrives with
 * each call. Each branch casts both, so a kind paired with the wrong types throws
 * ClassCastException.
 */
class EventCallback(
    private val kind: Int,
    private val payload: Any?,
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val email = (payload as LoginResp).email
                (argument as b2.F_2).a(
                    "verify_account/${email}",
                    LambdaDispatcher(3)
                )
                Unit
            }

            1 -> {
                val text = argument as String
                val viewModel = payload as ChatViewModel
                val chatMessage = io.sentry.util.c_2.a(LambdaDispatcher(9))
                    .a(ChatMessage.serializer(), text) as ChatMessage
                val singleChat = viewModel.singleChatMessages
                val empty = singleChat.value.isEmpty()
                val pairId = chatMessage.pair_id
                // A non-empty open chat gets the message only when its first message has the same
                // pair_id. Messages for other pairs leave singleChat as it was.
                if (empty) {
                    singleChat.value.toMutableList().add(chatMessage)
                    Log.d("NO SINGLECHATS OPEN", "")
                } else if (singleChat.value[0].pair_id == pairId) {
                    val messages = singleChat.value.toMutableList()
                    messages.add(chatMessage)
                    singleChat.value = messages.toList()
                    Log.d("ADDED NEW CHATS TO CHAT", "")
                }

                // update the last message of the matching chat pair
                val chatPairs = viewModel.chatPairs
                val pairs = chatPairs.value.toMutableList()
                var found = false
                pairs.forEachIndexed { index, pair ->
                    val logText = "chatpair " + pair.id + " - messagepair " + pairId
                    Log.d("FINDING PAIR", logText)
                    if (pairId == pair.id) {
                        // The matching pair is replaced by one that carries the new message text.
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
                        // pair still refers to the entry from before the replacement.
                        Log.d("NEW CHAT PAIR", pair.toString())
                        found = true
                    }
                }
                chatPairs.value = pairs
                // When no listed pair matches pair_id, the whole list is reloaded instead.
                if (!found) {
                    Log.d("NO PAIR FOUND", "")
                    viewModel.loadChatPairs()
                }
                viewModel.onMessageReceived()

                // The open chat only plays its sound. Any other chat plays the incoming sound and
                // also vibrates for 500 ms.
                val isOpenChat = viewModel.currentChatPair.value.id == pairId
                val sounds = viewModel.sounds
                if (isOpenChat) {
                    val player = sounds.openChatPlayer as MediaPlayer
                    // Rewinding first makes each message play the sound from its start.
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
                // isLoading is set before the coroutine starts, so it is already true while
                // loadEarnings runs.
                viewModel.uiState.update { it.copy(isLoading = true) }
                viewModel.viewModelScope.launch {
                    viewModel.loadEarnings()
                }
                Unit
            }

            3 -> {
                val post = payload as Post
                (argument as b2.F_2).a("other_user_profile/" + post.user_name, LambdaDispatcher(17))
                Unit
            }

            4 -> {
                val comment = payload as Comment
                (argument as b2.F_2).a("other_user_profile/" + comment.user_name, LambdaDispatcher(18))
                Unit
            }

            5 -> {
                val region = payload as String?
                val text = argument as String
                val util: u6.e_2
                // lazily create the shared phone number util instance
                synchronized(u6.e_2::class.java) {
                    if (u6.e_2.y == null) {
                        val provider = w6.a_2.e
                        val metadataLoader = provider.b
                            ?: throw IllegalArgumentException("metadataLoader could not be null.")
                        val parser = provider.c
                        val source = provider.a
                        val metadataSource = p6.r_2(metadataLoader, source, y6.a_2())
                        val holder = I2.c_2()
                        holder.T = parser
                        holder.U = metadataSource
                        val instance = u6.e_2(holder, k7.i_2.h())
                        synchronized(u6.e_2::class.java) {
                            u6.e_2.y = instance
                        }
                    }
                    util = u6.e_2.y
                }
                // A null payload falls back to the device locale's country.
                val regionCode = region ?: Locale.getDefault().country
                val ranges = ArrayList<O9.c_2>()
                val matcher = u6.d_2(util, text, regionCode)
                while (matcher.hasNext()) {
                    val match = matcher.next() as u6.b_2
                    var position = match.a
                    // end is exclusive. A match at 4 with matched text "555-1234" (8 chars) gives
                    // the range 4 to 12.
                    val end = match.b.length + match.a
                    val range = O9.c_2(position, end)
                    // keep only matches that contain at least five digits
                    var digits = 0
                    var hasEnoughDigits = false
                    while (position < range.b) {
                        // Because && short-circuits, ++digits runs only on digit characters. The
                        // scan stops at the fifth digit, so "12-34" has four digits and is
                        // dropped.
                        if (Character.isDigit(text[position]) && ++digits >= 5) {
                            hasEnoughDigits = true
                            break
                        }
                        position++
                    }
                    if (hasEnoughDigits) {
                        ranges.add(range)
                    }
                }
                // The result is empty when nothing matches or no match has five digits.
                ranges
            }

            // The argument is ignored and the payload is returned as is.
            6 -> payload as P0.H_2

            7 -> {
                val builder = argument as h8.a_2
                builder.b = emptyList()
                Unit
            }

            8 -> {
                val builder = argument as h8.a_2
                h8.a_2.a(builder, "type", j8.i0_2.b)
                h8.a_2.a(
                    builder,
                    "value",
                    android.support.v4.media.session.m_2.r(
                        "kotlinx.serialization.Polymorphic<" + (payload as f8.e_2).a.simpleName + ">",
                        h8.i_2.h,
                        arrayOf<h8.g>()
                    )
                )
                builder.b = emptyList()
                Unit
            }

            9 -> {
                val index = argument as Int
                val descriptor = payload as h8.h_2
                // f and g are read at the same index, so index must be in range for both.
                descriptor.f[index] + ": " + descriptor.g[index].b()
            }

            10 -> {
                val builder = argument as h8.a_2
                builder.b = emptyList()
                Unit
            }

            11 -> {
                val index = argument as Int
                val descriptor = payload as j8.W_2
                descriptor.e[index] + ": " + descriptor.h(index).b()
            }

            else -> {
                // Any kind above 11 or below 0 lands here.
                val builder = argument as h8.a_2
                val triple = payload as j8.j0_2
                h8.a_2.a(builder, "first", triple.a.descriptor)
                h8.a_2.a(builder, "second", triple.b.descriptor)
                h8.a_2.a(builder, "third", triple.c.descriptor)
                Unit
            }
        }
    }
}
