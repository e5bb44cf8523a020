package profile.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An incoming friend request: its id and the sender. */
@Serializable
data class FriendItem(
    val id: String = "",
    @SerialName("user_name") val userName: String = "",
    val name: String = "",
    val email: String = "",
    @SerialName("image") val photoUrl: String = ""
)
