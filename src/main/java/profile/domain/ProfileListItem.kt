package profile.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One user in a list: a search result or a friend. */
@Serializable
data class ProfileListItem(
    @SerialName("user_name") val userName: String = "",
    val name: String = "",
    val image: String = ""
)
