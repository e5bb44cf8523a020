package app.sellorder

import kotlinx.serialization.Serializable

/** A payment method of the seller: the bank account a buyer pays into. */
@Serializable
data class PaymentMethodData(
    val id: String = "",
    val name: String = "",
    val accountNumber: String = "",
    val accountName: String = "",
    val bankName: String = ""
)
