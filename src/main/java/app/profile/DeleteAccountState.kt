package app.profile

/** The settings screen's account deletion. */
data class DeleteAccountState(
    val isDeletingAccount: Boolean = false,
    val isSuccessfullyDeletedAccount: Boolean = false,
    val isDeleteAccountError: Boolean = false,
    val deleteAccountErrorMessage: String = ""
)
