package app.earnings.model

import app.model2.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The signed-in user's unpaid earnings and the wallet a cash-out pays into. */
@Serializable
data class Earnings(
    @Serializable(with = BigDecimalSerializer::class) val earnings: BigDecimal = BigDecimal.ZERO,
    @SerialName("earnings_wallet") val earningsWallet: String = ""
)

/** Earnings accrued in the app since the last record. */
@Serializable
data class RecordEarningsReq(@Serializable(with = BigDecimalSerializer::class) val amount: BigDecimal)
