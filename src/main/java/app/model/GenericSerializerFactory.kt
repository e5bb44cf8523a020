/*
 * Builds a GenericResp serializer from a payload serializer through an unchecked cast to
 * KSerializer<Any>.
 */
package app.model

import kotlinx.serialization.KSerializer

class GenericSerializerFactory {

    fun <T> serializer(typeSerial0: KSerializer<T>): KSerializer<*> {
        @Suppress("UNCHECKED_CAST")
        return GenericRespSerializer(typeSerial0 as KSerializer<Any>)
    }
}
