package profile.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = ProfileWithFriendsSerializer::class)
data class ProfileWithFriends(
    val profile: Profile = Profile(),
    val friends: List<Friend> = emptyList()
) {
    /**
     * The serializer reads index 1 for friends, so entries must follow the descriptor's element
     * order.
     */
    companion object {
          // Element serializers by index; null where the element uses a fixed serializer.
          val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(null, ListSerializer(FriendSerializer))
    }
}
