/*
 * Turns SendFriendRequest into and out of a structure whose only element, user_name at index 0, is
 * required. Deserialize loops over element indexes to collect the string and then checks that it
 * was present. Serialize writes it without any condition. Both bracket their work with
 * beginStructure and endStructure on the same descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package profile.domain

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SendFriendRequestSerializer : GeneratedSerializer<SendFriendRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.milenex.profile.domain.SendFriendRequest", this, 1)
        .apply {
            // The false flag marks user_name as not optional, so formats expect it to be present.
            addElement("user_name", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): SendFriendRequest = decoder.beginStructure(descriptor).run {
        var userName: String? = null

        var i = 1
        while (i != 0) {
            // Only index 0 is known; -1 ends the loop and any other index throws
            // UnknownFieldException.
            i = when (val index = decodeElementIndex(descriptor)) {
                -1 -> 0
                0 -> { userName = decodeStringElement(descriptor, 0); 1 }
                else -> throw UnknownFieldException(index)
            }
        }

        endStructure(descriptor)
        // A missing user_name throws MissingFieldException, naming the field and the descriptor's
        // serial name, so no request is built.
        SendFriendRequest(userName ?: throw MissingFieldException("user_name", descriptor.serialName))
    }

    override fun serialize(encoder: Encoder, value: SendFriendRequest) = encoder.beginStructure(descriptor).run {
        // This is written every time because the field has no default to skip.
        encodeStringElement(descriptor, 0, value.user_name)
        endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
