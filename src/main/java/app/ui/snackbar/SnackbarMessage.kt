/*
 * Pairs a snackbar text with an ERROR or SUCCESS type. The other SnackbarVisuals values default to
 * no action label, no dismiss action and a short duration.
 */
package app.ui.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

enum class MessageType { ERROR, SUCCESS }

/** A snackbar text with its kind, for showSnackbar(visuals). */
data class SnackbarMessage(
    override val message: String,
    val type: MessageType,
    override val actionLabel: String? = null,
    override val withDismissAction: Boolean = false,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
) : SnackbarVisuals
