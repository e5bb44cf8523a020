/*
 * Reacts to one chat state snapshot. When the server pair id is known and no refresh is running,
 * it logs the held pair id, sets isLoadingMessages and launches loadChatPairs in the view model's
 * scope.
 */
package app.ui.screens

import android.util.Log
import androidx.lifecycle.viewModelScope
import chat.ChatPair
import chat.ChatUiState
import app.chat.ChatViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PairIdUpdater(
    private val chatState: ChatUiState,
    private val pairHolder: ChatPair,
    private val chatViewModel: ChatViewModel,
    private val resultHolder: Ref.ObjectRef<ChatPair>,
    private val pairId: String?,
    private val pairName: String?,
) {
    fun run() {
        val state = chatState
        val isIdle = !state.isRefreshing
        val hasServerPairId = state.hasServerPairId
        // The two conditions differ only in isRefreshing, so each call runs at most one of the two
        // branches.
        if (hasServerPairId && isIdle) {
            val currentPairId = pairHolder.pairId
            Log.d("CHAT_PAIR_ID", currentPairId)
            // The loading flag is set at once, before the coroutine is launched.
            chatViewModel.chatUiState.update { it.copy(isLoadingMessages = true) }
            chatViewModel.viewModelScope.launch { chatViewModel.loadChatPairs(currentPairId) }
        }
        // While refreshing, hand back a new pair built from the given id and name
        if (hasServerPairId && state.isRefreshing) {
            // pairId must be non-null here, or the !! throws. The new pair reaches the caller
            // through resultHolder.element, not through a return value.
            resultHolder.element = ChatPair(pairId!!, 505, pairName)
        }
    }
}
