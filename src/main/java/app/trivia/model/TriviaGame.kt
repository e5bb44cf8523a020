/*
 * Serializable trivia game record with its question nested inside; every property has a default,
 * so absent keys decode to those defaults.
 */
package app.trivia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent winner_user_name decodes to an empty string, while an explicit null decodes to null.
 */
@Serializable
data class TriviaGame(
    @SerialName("id")
    val id: String = "",
    @SerialName("trivia_question_id")
    val trivia_question_id: String = "",
    @SerialName("winner_user_name")
    val winner_user_name: String? = "",
    @SerialName("date")
    val date: String = "",
    @SerialName("is_ended")
    val is_ended: Boolean = false,
    @SerialName("trivia_question")
    val trivia_question: TriviaQuestion = TriviaQuestion(),
)
