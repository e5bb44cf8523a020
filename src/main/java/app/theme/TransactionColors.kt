/*
 * Fixed colours for the amounts of sent and received wallet transactions.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** Amount colours of the wallet activity rows. */
val SentColor = Color(0xFFE53935)
val ReceivedColor = Color(0xFF43A047)
