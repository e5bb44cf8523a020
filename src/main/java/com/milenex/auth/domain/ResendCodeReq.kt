/*
 * Body of resendCode: the address whose confirmation code is sent again.
 */
package com.milenex.auth.domain

import kotlinx.serialization.Serializable

@Serializable
data class ResendCodeReq(
    val email: String
)
