/*
 * Holds one wallet account (id, address, block chain, balance, creation time and public key) and
 * is built either from decoded values by the bit-flag constructor or with defaults by the no-arg
 * one. equals, hashCode and toString all cover the same six fields in the same order. The
 * companion array gives the custom serializer the list serializer for the chain, the only field
 * that needs one.
 */
package wallet.domain

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * Defaults are empty strings, an empty chain and a zero balance. The no-arg constructor builds the
 * same values as decoding an empty object.
 */
@Serializable(with = AccountSerializer::class)
class Account {
    val id: String
    val address: String
    val chain: List<TBlock>
    val balance: BigDecimal
    val createdAt: String
    val publicKey: String

    // seen0 has a bit for each field read from the input; missing fields take their defaults
    constructor(
        seen0: Int, id: String?, address: String?, chain: List<TBlock>?, balance: BigDecimal?, createdAt: String?, publicKey: String?
    ) {
        // If a bit is set but its value is null, the !! throws NullPointerException.
        this.id = if (seen0 and (1 shl 0) == 0) "" else id!!
        // Each later line tests its own bit. For example, seen0 = 5 (bits 0 and 2) keeps id and
        // chain from the input and gives address, balance, createdAt and publicKey their defaults.
        this.address = if (seen0 and (1 shl 1) == 0) "" else address!!
        this.chain = if (seen0 and (1 shl 2) == 0) listOf() else chain!!
        // The default BigDecimal.ZERO has scale 0, so under equals it differs from a decoded
        // balance of 0.00.
        this.balance = if (seen0 and (1 shl 3) == 0) BigDecimal.ZERO else balance!!
        this.createdAt = if (seen0 and (1 shl 4) == 0) "" else createdAt!!
        this.publicKey = if (seen0 and (1 shl 5) == 0) "" else publicKey!!
    }

    constructor() {
        id = ""
        address = ""
        chain = listOf()
        balance = BigDecimal.ZERO
        createdAt = ""
        publicKey = ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Account) return false
        if (id != other.id) return false
        if (address != other.address) return false
        // List equality compares the blocks pairwise in order, so the same blocks in another order
        // make the accounts unequal.
        if (chain != other.chain) return false
        // BigDecimal.equals counts scale, so balances of 1.0 and 1.00 make two accounts unequal.
        // hashCode agrees with this.
        if (balance != other.balance) return false
        if (createdAt != other.createdAt) return false
        if (publicKey != other.publicKey) return false
        return true
    }

    /**
     * Folds the six field hashes with the multiplier 31, in equals' field order, so two equal
     * accounts always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + chain.hashCode()
        result = 31 * result + balance.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + publicKey.hashCode()
        return result
    }

    override fun toString(): String {
        // The labels created_at and public_key are snake case, while the properties themselves are
        // camel case.
        return "Account(id=$id, address=$address, chain=$chain, balance=$balance, created_at=$createdAt, public_key=$publicKey)"
    }

    companion object {
        /**
         * Indexed by element position. Only index 2 (chain) has an entry, and AccountSerializer
         * reads it with !!.
         */
        internal val typeSerializers = arrayOf<KSerializer<*>?>(
            null,
            null,
            ListSerializer(TBlockSerializer),
            null,
            null,
            null
        )
    }
}
