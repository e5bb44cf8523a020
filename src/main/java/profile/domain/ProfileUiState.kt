package profile.domain

/** Loading, result and message flags of the profile screens; the toast effects read them. */
data class ProfileUiState(
    val isLoading: Boolean = false,
    val isLoaded: Boolean = false,
    val isFriendRequestLoading: Boolean = false,
    val sent: Boolean = false,
    val isSendingFriendRequest: Boolean = false,
    val requestAccepted: Boolean = false,
    val isRejectFriendRequestLoading: Boolean = false,
    val isRejectFriendRequestSuccess: Boolean = false,
    val isRejectFriendRequestError: Boolean = false,
    val snackbarMessage: String = "",
    val isUploadImageLoading: Boolean = false,
    val isUpdateProfileLoading: Boolean = false,
    val isUpdateProfileSuccess: Boolean = false,
    val isUpdateProfileError: Boolean = false,
    val updateProfileMessage: String = "",
    val hasMessage: Boolean = false,
    val message: String = ""
)
