/*
 * Turns ProfileWithFriends into and out of a two-element structure, with profile at index 0 and
 * friends at index 1, both optional. Both directions use one descriptor between beginStructure and
 * endStructure, and the friend list serializer comes from ProfileWithFriends.serializers at index
 * 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package profile.domain

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ProfileWithFriendsSerializer : GeneratedSerializer<ProfileWithFriends> {
    /**
     * The count 2 must match the addElement calls below, and the true flag lets input omit either
     * element.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.milenex.profile.domain.ProfileWithFriends", this, 2)
        .apply {
            addElement("profile", true)
            addElement("friends", true)
        }

    /**
     * The order follows the element indexes: ProfileSerializer for 0 and the list serializer for
     * 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ProfileSerializer, ProfileWithFriends.serializers[1]!!)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ProfileWithFriends = decoder.beginStructure(descriptor).run {
        var profile: Profile? = null
        var friends: List<Friend>? = null

        var i = 1
        // The loop stops once decodeElementIndex returns -1, which sets i to 0; any index other
        // than 0 or 1 throws.
        while (i != 0) {
            i = when (val index = decodeElementIndex(descriptor)) {
                -1 -> 0
                0 -> { profile = decodeSerializableElement(descriptor, 0, ProfileSerializer, profile); 1 }
                1 -> { friends = decodeSerializableElement(descriptor, 1, ProfileWithFriends.serializers[1] as KSerializer<List<Friend>>, friends); 1 }
                else -> throw UnknownFieldException(index)
            }
        }

        endStructure(descriptor)
        // Elements never seen fall back to the defaults that serialize compares against, so input
        // with no keys gives Profile() and an empty list.
        ProfileWithFriends(profile ?: Profile(), friends ?: emptyList())
    }

    // Elements equal to their defaults are only written when the format asks for defaults.
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ProfileWithFriends) = encoder.beginStructure(descriptor).run {
        // If the format does not ask for defaults, Profile() with no friends writes an empty
        // structure, which deserialize reads back as an equal value.
        if (shouldEncodeElementDefault(descriptor, 0) || value.profile != Profile())
            encodeSerializableElement(descriptor, 0, ProfileSerializer, value.profile)
        if (shouldEncodeElementDefault(descriptor, 1) || value.friends != emptyList<Friend>())
            encodeSerializableElement(descriptor, 1, ProfileWithFriends.serializers[1] as KSerializer<List<Friend>>, value.friends)
        endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
