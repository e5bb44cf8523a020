/*
 * Holds three required strings, address, message and signature, and is read and written through
 * AddWalletReqSerializer. The four-argument constructor is the decode path: it takes the
 * serializer's bitmask of seen fields and refuses to build the object unless all three were
 * present. The three-argument constructor is for direct use, and equality and hashing cover all
 * three fields.
 */
package wallet.domain

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = AddWalletReqSerializer::class)
class AddWalletReq {
    val address: String
    val message: String
    val signature: String

    constructor(
        seen0: Int,
        address: String?,
        message: String?,
        signature: String?
    ) {
        // all three fields are required
        if (7 != (seen0 and 7)) {
            // Mask 7 covers bits 0 to 2. For example, seen0 = 3 means signature was absent, and
            // this call reports the missing field by its descriptor name.
            throwMissingFieldException(
                seen0, 7, AddWalletReqSerializer.descriptor
            )
            throw NullPointerException()
        }
        this.address = address!!
        this.message = message!!
        this.signature = signature!!
    }

    constructor(address: String, message: String, signature: String) {
        this.address = address
        this.message = message
        this.signature = signature
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddWalletReq) return false

        if (address != other.address) return false
        if (message != other.message) return false
        if (signature != other.signature) return false

        return true
    }

    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + signature.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddWalletReq(address=$address, message=$message, signature=$signature)"
    }

    companion object
}
