/*
 * Holds one user name and is serialized through SendFriendRequestSerializer.
 */
package profile.domain

import kotlinx.serialization.Serializable

@Serializable(with = SendFriendRequestSerializer::class)
data class SendFriendRequest(
    val user_name: String
)
