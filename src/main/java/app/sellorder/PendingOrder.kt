package app.sellorder

/** The sell order of the sell order screen; [isComplete] once it has loaded. */
data class PendingOrder(val order: SellOrder? = null, val isComplete: Boolean = false)
