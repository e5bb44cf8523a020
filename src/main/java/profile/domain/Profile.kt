/*
 * A profile decoded from JSON, whose snake_case keys map to camelCase properties through
 * SerialName. Every field has an empty default, so absent keys still decode. details is a
 * read-only alias of bio.
 */
package profile.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A user's profile as getMyProfile and getUserProfile return it. friendRequests is filled for the
 * signed-in user only; friendStatus ("friends", "sent", "received" or "") for another user only.
 */
@Serializable
data class Profile(
    @SerialName("user_name") val userName: String = "",
    val name: String = "",
    val email: String = "",
    val bio: String = "",
    val image: String = "",
    @SerialName("public_id") val publicID: String = "",
    @SerialName("earnings_wallet") val earningsWallet: String = "",
    @SerialName("referral_code") val referralCode: String = "",
    @SerialName("friend_requests") val friendRequests: List<FriendItem> = emptyList(),
    @SerialName("friend_status") val friendStatus: String = ""
) {
    /** The profile's details (its bio), which the edit-profile screen starts from (SetStateCoroutine). */
    val details: String get() = bio
}

/**
 * Exposes the generated Profile serializer as a top-level value.
 */
val ProfileSerializer = Profile.serializer()
