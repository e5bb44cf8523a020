/*
 * Anonymous-subclass type token exposing GenericResp<String>, including its String argument, to
 * Gson.
 */
package com.milenex.auth.data

import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp

internal class GenericTypeVerifyAccount
    : TypeToken<GenericResp<String>>()
