/*
 * Captures GenericResp<SellOrder> so Gson builds the payload as a SellOrder object.
 */
package com.milenex.trade.data

import app.sellorder.SellOrder
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp

class GetSingleSellOrdersGenericType : TypeToken<GenericResp<SellOrder>>()
