package chat

/** The chat screens' flags. */
data class ChatUiState(
    val isRefreshing: Boolean = false,
    val hasServerPairId: Boolean = false,
    val isSending: Boolean = false,
    val error: Boolean = false,
    val errorMessage: String = "",
    val loading: Boolean = false,
    val showReconnect: Boolean = false,
    val isLoadingMessages: Boolean = false,
    /** Counts the open chat's pair lookups: each one reloads the chat (the single chat's key). */
    val chatUpdated: Int = 0,
) {
    /** The single chat's key for its error toast. */
    val errorOccurred: Boolean get() = error
}
