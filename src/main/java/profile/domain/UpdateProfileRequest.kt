/*
 * Nullable profile update fields; only new_earning has a default, null, if omitted.
 */
package profile.domain

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileRequest(
    val image: String?,
    val bio: String?,
    val name: String?,
    val app_f_token: String?,
    val earnings_wallet: String?,
    val new_earning: String? = null
)
