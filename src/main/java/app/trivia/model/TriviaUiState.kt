package app.trivia.model

/**
 * The trivia screen's state. answerResult holds the code the server gives a recorded answer ("W",
 * "CSW" or "C") and message its text, or the error of the last call.
 */
data class TriviaUiState(
    val isLoading: Boolean = false,
    val isDoneToday: Boolean = false,
    val isPlaying: Boolean = false,
    val answerResult: String = "",
    val message: String = "",
)
