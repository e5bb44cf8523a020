/*
 * Body of addPaymentMethods: the bank account details and the method's name.
 */
package trade.requests

import kotlinx.serialization.Serializable

@Serializable
data class CreatePaymentMethod(
    val accountName: String,
    val accountNumber: String,
    val bankName: String,
    val description: String,
    val name: String
)
