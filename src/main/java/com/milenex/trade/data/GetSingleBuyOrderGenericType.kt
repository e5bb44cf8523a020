/*
 * Supplies GenericResp<String> to Gson as a complete parameterized type for deserialization.
 */
package com.milenex.trade.data

import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp

class GetSingleBuyOrderGenericType : TypeToken<GenericResp<String>>()
