/*
 * Plain wallet record whose defaults allow a bare Wallet(), with a zero balance and no user.
 */
package wallet.domain

import java.math.BigDecimal

data class Wallet(
    val id: String = "",
    val walletName: String = "",
    val walletAddress: String = "",
    val balance: BigDecimal = BigDecimal("0.0"),
    val userName: String? = null
)
