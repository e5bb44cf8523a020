/*
 * Runs LastMessageSaver over lists of chat pairs and reads back the private last_messages
 * preferences to see what it kept. Each run stores only the first pair's last_message under that
 * pair's id. Later runs therefore add keys or overwrite existing ones, and an empty list writes
 * nothing.
 */
package app.ui.screens

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatViewModel
import app.general.WebSocketManager
import app.persistence.ChatSounds
import auth.TokenStore
import chat.ChatPair
import com.milenex.general.data.ApiClient
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chats' last messages kept on the phone: the first chat's last message, under its pair id. */
@RunWith(RobolectricTestRunner::class)
class LastMessageSaverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val chatViewModel = ChatViewModel(
        ApiClient.create("http://127.0.0.1:1/"), TokenStore(app), WebSocketManager(OkHttpClient(), "ws://127.0.0.1:1/ws"), app, ChatSounds(app, 10)
    )
    /**
     * A getter, so each read returns the preference file's current contents rather than a copy
     * taken when the test class was built.
     */
    private val stored get() = app.getSharedPreferences("last_messages", Context.MODE_PRIVATE).all

    @Test
    fun theFirstChatsLastMessageIsStoredUnderItsPairId() {
        // With an empty list there is no first pair, so the file stays empty.
        LastMessageSaver(emptyList(), chatViewModel).run()
        assertEquals(emptyMap<String, Any?>(), stored)

        LastMessageSaver(listOf(ChatPair(id = "7", last_message = "hi"), ChatPair(id = "8", last_message = "yo")), chatViewModel).run()
        LastMessageSaver(listOf(ChatPair(id = "9", last_message = "hey")), chatViewModel).run()
        // Id 7 is written again, and its earlier "hi" becomes "see you". Pair 8 was never stored
        // because it came second in its list, so the map ends with keys 7 and 9 only.
        LastMessageSaver(listOf(ChatPair(id = "7", last_message = "see you")), chatViewModel).run()
        assertEquals(mapOf("7" to "see you", "9" to "hey"), stored)
    }
}
