/*
 * Holds the earnings screen's state: the loaded earnings plus flags for loading, refreshing,
 * cashing out, success and errors.
 */
package app.exchangerate.model

import app.earnings.model.Earnings

data class EarningsUiState(
    val earnings: Earnings = Earnings(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isCashingOut: Boolean = false,
    val cashoutSuccessful: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String = ""
)
