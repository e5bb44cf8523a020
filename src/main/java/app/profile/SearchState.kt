package app.profile

import profile.domain.ProfileListItem

/** The search screen: loading flag and the users found. */
data class SearchState(
    val isLoading: Boolean = false,
    val results: List<ProfileListItem> = emptyList()
)
