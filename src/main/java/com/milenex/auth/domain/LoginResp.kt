/*
 * Login's payload: the session token, the email and its confirmation flag.
 */
package com.milenex.auth.domain

import kotlinx.serialization.Serializable

@Serializable
data class LoginResp(
    val token: String = "",
    val email: String = "",
    val email_confirmed: Boolean = false
)
