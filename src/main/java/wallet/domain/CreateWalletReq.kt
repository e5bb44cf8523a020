/*
 * Holds three required strings, address, walletName and publicKey, which CreateWalletReqSerializer
 * encodes under the wire names address, wallet_name and public_key. The bitmask constructor is the
 * decode path and builds the object only if all three fields were read, while the plain
 * constructor is for direct use. Equality and hashing cover all three fields, and toString prints
 * the wire names rather than the property names.
 */
package wallet.domain

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = CreateWalletReqSerializer::class)
class CreateWalletReq {
    val address: String
    val walletName: String
    val publicKey: String

    constructor(
        seen0: Int,
        address: String?,
        walletName: String?,
        publicKey: String?
    ) {
        // all three fields are required
        if (7 != (seen0 and 7)) {
            // For example, seen0 = 6 lacks bit 0, so address is reported as the missing field.
            throwMissingFieldException(
                seen0, 7, CreateWalletReqSerializer.descriptor
            )
            throw NullPointerException()
        }
        this.address = address!!
        this.walletName = walletName!!
        this.publicKey = publicKey!!
    }

    constructor(address: String, walletName: String, publicKey: String) {
        this.address = address
        this.walletName = walletName
        this.publicKey = publicKey
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateWalletReq) return false

        if (address != other.address) return false
        if (walletName != other.walletName) return false
        if (publicKey != other.publicKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + walletName.hashCode()
        result = 31 * result + publicKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreateWalletReq(address=$address, wallet_name=$walletName, public_key=$publicKey)"
    }

    companion object
}
