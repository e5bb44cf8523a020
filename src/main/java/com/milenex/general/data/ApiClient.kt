/*
 * Keeps one Json for all services and builds each APIService from it with Retrofit, converting
 * bodies as application/json.
 */
package com.milenex.general.data

import app.dispatch.LambdaDispatcher
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** Builds the Retrofit [APIService] for one base URL (main API or blockchain API). */
object ApiClient {
    /** The app's Json: encodeDefaults, explicitNulls off, ignoreUnknownKeys, BigDecimal as a string. */
    @Suppress("UNCHECKED_CAST")
    val json: Json = Json(builderAction = LambdaDispatcher(10) as JsonBuilder.() -> Unit)

    /**
     * Each call creates its own Retrofit and OkHttpClient, so two services share no connection
     * pool. baseUrl must end with a slash, or Retrofit throws.
     */
    fun create(baseUrl: String): APIService =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(APIService::class.java)
}
