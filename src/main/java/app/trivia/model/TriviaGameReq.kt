/*
 * Answer and wallet address pair; its custom serializer requires both fields.
 */
package app.trivia.model

import kotlinx.serialization.Serializable

@Serializable(with = TriviaGameReqSerializer::class)
data class TriviaGameReq(
    val answer: String,
    val wallet_address: String,
)
