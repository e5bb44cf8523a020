/*
 * Pairs a user name with a password in one read-only serializable value.
 */
package com.milenex.auth.domain

import kotlinx.serialization.Serializable

@Serializable
data class LoginReq(
    val user_name: String,
    val password: String
)
