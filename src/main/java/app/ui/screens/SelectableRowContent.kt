package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import chat.ChatItem

// Composable content selected by kind: a chat row, or the entry shown by the navigation host
class SelectableRowContent(
    private val first: Any,
    private val kind: Int,
    private val second: Any
) {
    /**
     * p1 and p2 mean different things per kind: for kind 0 only p2 is read, as the row index, and
     * for other kinds p1 is the animation scope and p2 the entry.
     */
    @Composable
    operator fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val items = first as List<ChatItem>
                // Any Number is accepted and truncated by toInt; the index must lie within items
                // or the lookup throws.
                val index = (p2 as Number).toInt()
                val userName = second as String
                val item = items[index]
                // Own messages are placed at the end and highlighted
                Row(Modifier.fillMaxWidth(1f), horizontalArrangement = if (item.name == userName) Arrangement.End else Arrangement.Start) {
                    // At 80% width, the remaining fifth of the row stays empty on the side
                    // opposite the arrangement.
                    Card(Modifier.fillMaxWidth(.8f), colors = CardDefaults.cardColors(containerColor = if (item.name == userName) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.tertiary)) {
                        ChatLambdaContent(item, userName)
                    }
                }
            }
            // The other kinds are navigation-compose internals (SelectableRowContentLibraryKinds.kt).
            else -> {}
        }
    }
}
