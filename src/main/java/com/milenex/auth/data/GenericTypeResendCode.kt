/*
 * Subclassing TypeToken lets Gson read GenericResp<String> despite generic erasure.
 */
package com.milenex.auth.data

import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp

internal class GenericTypeResendCode
    : TypeToken<GenericResp<String>>()
