/*
 * Carries the generic type GenericResp<String> so Gson can deserialize into it.
 */
package com.milenex.auth.data

import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp

internal class GenericTypeSignup
    : TypeToken<GenericResp<String>>()
