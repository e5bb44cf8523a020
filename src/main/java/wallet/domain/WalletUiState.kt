package wallet.domain

/** The wallet screens' state: one loading, success and error flag per request. */
data class WalletUiState(
    val isLoading: Boolean = false,
    val walletsLoadingSucccess: Boolean = false,
    val walletsLoadingError: Boolean = false,
    val walletsLoadingMessage: String = "",
    val isAddingWallet: Boolean = false,
    val walletAdded: Boolean = false,
    val addWalletSuccess: Boolean = false,
    val addWalletError: Boolean = false,
    val addWalletMessage: String = "",
    val isCreatingWallet: Boolean = false,
    val walletCreatedSuccessfully: Boolean = false,
    val createWalletError: Boolean = false,
    val createWalletMessage: String = "",
    val isSuccessful: Boolean = false,
    val successMessage: String = "",
    val isError: Boolean = false,
    val errorMessage: String = "",
    val isSubmitting: Boolean = false,
    val isTransferSuccessful: Boolean = false,
    val transferSuccessMessage: String = "",
    val isTransferError: Boolean = false,
    val transferErrorMessage: String = "",
    val balanceHidden: Boolean = false
) {
    /** The wallet list's error flag: the last wallet request failed (its text is errorMessage). */
    val hasError: Boolean get() = isError
}
