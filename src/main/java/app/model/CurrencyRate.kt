package app.model

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/** The system data (getSystemData): rates, the current app version and where to get it. */
@Serializable
data class CurrencyRate(
    @Contextual val rate: BigDecimal = BigDecimal.ZERO,
    val version: String = "",
    @Contextual val usdRate: BigDecimal = BigDecimal.ZERO,
    @Contextual val ngnPerUsd: BigDecimal = BigDecimal.ZERO,
    val url: String = ""
)
