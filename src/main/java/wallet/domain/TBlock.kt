/*
 * Holds one record of five fields, id, sender, receiver, timestamp and amount, which
 * TBlockSerializer builds through the bitmask constructor. Each field absent from the input gets a
 * default: an empty string, 0 or BigDecimal.ZERO. TBlockSerializer compares against these same
 * values when it decides whether to skip a field on output.
 */
package wallet.domain

import kotlinx.serialization.Serializable
import java.math.BigDecimal

@Serializable(with = TBlockSerializer::class)
class TBlock {
    val id: String
    val sender: String
    val receiver: String
    val timestamp: ULong
    val amount: BigDecimal

    // seen0 has a bit for each field read from the input; missing fields take their defaults
    constructor(
        seen0: Int, id: String?, sender: String?, receiver: String?, timestamp: ULong?, amount: BigDecimal?
    ) {
        // For example, seen0 = 0b10001 = 17 keeps id and amount and fills sender, receiver and
        // timestamp with their defaults.
        this.id = if (seen0 and (1 shl 0) == 0) "" else id!!
        this.sender = if (seen0 and (1 shl 1) == 0) "" else sender!!
        this.receiver = if (seen0 and (1 shl 2) == 0) "" else receiver!!
        this.timestamp = if (seen0 and (1 shl 3) == 0) 0uL else timestamp!!
        this.amount = if (seen0 and (1 shl 4) == 0) BigDecimal.ZERO else amount!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TBlock) return false
        if (id != other.id) return false
        if (sender != other.sender) return false
        if (receiver != other.receiver) return false
        if (timestamp != other.timestamp) return false
        // BigDecimal equality counts scale, so amounts of 1.0 and 1.00 make two blocks unequal,
        // and hashCode follows the same rule.
        if (amount != other.amount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + receiver.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + amount.hashCode()
        return result
    }

    override fun toString(): String {
        return "TBlock(id=$id, sender=$sender, receiver=$receiver, timestamp=$timestamp, amount=$amount)"
    }

    companion object
}
