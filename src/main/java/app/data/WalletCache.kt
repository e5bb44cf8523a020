package app.data

/** Built by the wallet view model's binding as WalletCache(17). */
class WalletCache(val kind: Int)
