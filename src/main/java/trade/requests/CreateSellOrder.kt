package trade.requests

import kotlinx.serialization.Serializable

/** [walletPassword] is the seed phrase of [walletAddress]: it lets the server send the coins sold. */
@Serializable
data class CreateSellOrder(
    val amount: Double,
    val minAmount: Double,
    val phoneNumber: String,
    val walletAddress: String,
    val walletPassword: String,
    val paymentMethodId: String
)
