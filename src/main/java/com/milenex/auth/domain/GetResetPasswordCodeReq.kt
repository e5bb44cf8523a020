/*
 * Carries only a user name, serialized under the key user_name.
 */
package com.milenex.auth.domain

import kotlinx.serialization.Serializable

@Serializable
data class GetResetPasswordCodeReq(
    val user_name: String
)
