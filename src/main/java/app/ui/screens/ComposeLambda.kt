/*
 * Draws one of several small composable bodies, picked by caseId, and casts the one captured value
 * to the type that branch expects. Both values are fixed in the constructor, so an instance draws
 * the same branch on every call. A captured value of the wrong type throws ClassCastException when
 * invoke runs. Cases 0 to 5 draw a send shimmer or icon, a snackbar host, a message text, a
 * password visibility toggle, a profile image icon and a payment method name. Any other caseId
 * treats captured as a composable lambda and calls it.
 */
package app.ui.screens

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ExitToApp
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import app.profile.ProfileComposableSingletons
import profile.domain.ProfileUiState
import app.sellorder.PaymentMethodData
import app.ui.components.AppShimmer
import chat.ChatUiState
import kotlin.jvm.internal.Ref
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState

class ComposeLambda(
    private val caseId: Int,
    private val captured: Any?,
) {
    /**
     * As an operator fun, an instance can be called with plain function-call syntax inside another
     * composable.
     */
    @Composable
    operator fun invoke() {
        when (caseId) {
            0 -> {
                val state = captured as ChatUiState
                // While isSending is true, a 60 dp shimmer in the surface colour takes the icon's
                // place.
                if (state.isSending) {
                    AppShimmer(
                        modifier = Modifier.height(60.dp),
                        color = MaterialTheme.colorScheme.surface
                    )
                } else {
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ExitToApp,
                        contentDescription = "Send"
                    )
                }
            }
            1 -> {
                SnackbarHost(captured as SnackbarHostState, snackbar = ProfileComposableSingletons.hostContent)
            }
            2 -> {
                // A null state still draws a Text, with an empty string.
                val text = captured as ProfileUiState?
                Text(text = text?.message ?: "")
            }
            3 -> {
                // The flag is read through the shared ref on every composition. The click writes
                // through the same ref, so changing the MutableState recomposes this branch and
                // flips the icon and the description together.
                val stateRef = captured as Ref.ObjectRef<MutableState<Boolean>>
                val icon = if (stateRef.element.value) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility
                val description = if (stateRef.element.value) "Hide password" else "Show password"
                IconButton(onClick = { stateRef.element.value = !stateRef.element.value }) {
                    Icon(imageVector = icon, contentDescription = description)
                }
            }
            4 -> {
                val vector = captured as ImageVector
                // With tint set to Color.Unspecified, the vector is drawn in its own colours and
                // no content colour is applied.
                Icon(
                    imageVector = vector,
                    contentDescription = "Edit profile image",
                    tint = Color.Unspecified
                )
            }
            5 -> {
                val data = captured as PaymentMethodData
                Text(text = data.name)
            }
            else -> {
                (captured as @Composable () -> Unit)()
            }
        }
    }
}
