/*
 * Holds a single required string, address, decoded through GetWalletReqSerializer. The bitmask
 * constructor accepts the decoded value only when bit 0 is set, so input without address fails
 * rather than producing an empty request. The plain constructor is for direct use, and equality
 * and hashing depend on address alone.
 */
package wallet.domain

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = GetWalletReqSerializer::class)
class GetWalletReq {
    val address: String

    constructor(
        seen0: Int,
        address: String?
    ) {
        // the address field is required
        if (1 != (seen0 and 1)) {
            throwMissingFieldException(
                seen0, 1, GetWalletReqSerializer.descriptor
            )
            throw NullPointerException()
        }
        this.address = address!!
    }

    constructor(address: String) {
        this.address = address
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetWalletReq) return false

        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        return address.hashCode()
    }

    override fun toString(): String {
        return "GetWalletReq(address=$address)"
    }

    companion object
}
