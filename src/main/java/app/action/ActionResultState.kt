/*
 * Gives the profile ui state a second name for the snackbar coroutines, and reads its update flags
 * and message under the names isError, label and isDone.
 */
package app.action

import profile.domain.ProfileUiState

/**
 * The state that the edit-profile snackbar coroutines of app.ui read (ConditionalErrorCoroutine,
 * ConditionalMessageCoroutine, ProfileRefreshCoroutine): the profile screens' ui state.
 */
typealias ActionResultState = ProfileUiState

/** The profile update failed; [label] is its message. */
val ProfileUiState.isError get() = isUpdateProfileError
val ProfileUiState.label get() = updateProfileMessage

/** The profile update succeeded. */
val ProfileUiState.isDone get() = isUpdateProfileSuccess
