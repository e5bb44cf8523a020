/*
 * Captures GenericResp<BuyOrder> so Gson deserializes the payload into a BuyOrder rather than a
 * generic map.
 */
package com.milenex.trade.data

import app.sellorder.BuyOrder
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp

class CancelBuyOrderGenericType : TypeToken<GenericResp<BuyOrder>>()
