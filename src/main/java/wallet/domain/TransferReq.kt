/*
 * Holds one transfer request's fields for kotlinx serialization, with the amount kept as text.
 */
package wallet.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name differs from this package and is the type name encoded output carries.
 */
@Serializable
@SerialName("com.milenex.wallet.domain.TransferReq")
data class TransferReq(
    val sender: String,
    val receiver: String,
    val amount: String,
    val timestamp: Long,
    val id: String,
    val signature: String,
)
