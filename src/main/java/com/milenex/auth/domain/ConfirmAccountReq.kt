/*
 * Holds a code and email; serialized keys match the property names exactly.
 */
package com.milenex.auth.domain

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmAccountReq(
    val code: String,
    val email: String
)
