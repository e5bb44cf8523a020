package app.data

/** Built by the wallet view model's binding as WalletRepository(17). */
class WalletRepository(val kind: Int)
