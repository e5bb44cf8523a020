/*
 * Gson type token keeping GenericResp's String argument available at runtime for parsing.
 */
package com.milenex.auth.data

import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp

internal class GenericTypeLogin
    : TypeToken<GenericResp<String>>()
