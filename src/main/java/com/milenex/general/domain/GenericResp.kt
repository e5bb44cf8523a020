package com.milenex.general.domain

import kotlinx.serialization.Serializable

/** The envelope of every backend response, success or error. */
@Serializable
data class GenericResp<T>(
    val message: String,
    val server_message: String?,
    val data: T?
)
