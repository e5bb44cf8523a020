package app.exchangerate

/** An open order of the order lists (ScreenListBuilder kind 5): a sell order, an offer of the shop. */
typealias OpenOrder = app.sellorder.SellOrder
