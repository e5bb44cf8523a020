package com.milenex.auth.domain

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys. referral_code is null when none was given.
 */
@Serializable
data class SignupReq(
    val user_name: String,
    val password: String,
    val user_type: USER_TYPE,
    val email: String,
    val referral_code: String?
)
