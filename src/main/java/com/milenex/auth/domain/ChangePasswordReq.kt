/*
 * Carries a user name, code and password, serialized with kotlinx.serialization.
 */
package com.milenex.auth.domain

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordReq(
    val user_name: String,
    val code: String,
    val password: String
)
