/*
 * kotlinx serializes the constant by its name, so the JSON value is "User".
 */
package com.milenex.auth.domain

import kotlinx.serialization.Serializable

/** The account type sent at sign-up; the app signs up users only. */
@Serializable
enum class USER_TYPE {
    User
}
