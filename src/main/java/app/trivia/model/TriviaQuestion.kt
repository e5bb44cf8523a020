/*
 * Serializable trivia question with its options and answer; every property has a default, and
 * TriviaQuestionSerializer repeats those defaults so it can omit and fill absent fields.
 */
package app.trivia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = TriviaQuestionSerializer::class)
data class TriviaQuestion(
    @SerialName("id")
    val id: String = "",
    @SerialName("question")
    val question: String = "",
    @SerialName("options")
    val options: List<String> = listOf(),
    @SerialName("answer")
    val answer: String = "",
    @SerialName("is_used")
    val is_used: Boolean = false,
)
