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
)
