/*
 * Gives Gson the full GenericResp<String> type, which erasure otherwise hides.
 */
package com.milenex.auth.data

import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp

internal class GenericTypeGetSystemData
    : TypeToken<GenericResp<String>>()
