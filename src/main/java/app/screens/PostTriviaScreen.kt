/*
 * Shows a centered column with an animation, a come-back message and two full-width buttons. One
 * button schedules the daily alarm through scheduleDailyAlarm with the context, and the other runs
 * a NavigationAction on the controller. A lifecycle effect built from the trivia view model stays
 * attached for as long as the lifecycle owner is the same.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.ui.actions.NavigationAction
import app.ui.common.ButtonContentLambda
import app.ui.common.PlayLottieAnimation
import app.ui.common.TriviaLifecycleEffect
import app.ui.scheduleDailyAlarm
import app.viewmodel.TriviaViewModel

/**
 * post_trivia: after today's answer, the trivia animation, "Home", and "Set Reminder", which
 * schedules the daily trivia reminder (AlarmReceiver).
 */
@Composable
fun PostTriviaScreen(navController: NavHostController, triviaViewModel: TriviaViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner disposes the old effect and builds another.
    DisposableEffect(lifecycleOwner, effect = TriviaLifecycleEffect(lifecycleOwner, triviaViewModel, 0))
    val context = LocalContext.current
    // Inside the scaffold padding, spacedBy with CenterVertically spaces the items 12 dp apart and
    // centers the group vertically.
    Scaffold { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PlayLottieAnimation(Modifier.size(200.dp))
            Text("Come back tomorrow for a new question.")
            // Each tap calls scheduleDailyAlarm again, and the button's content is a shared
            // composable from ButtonContentLambda.
            Button(onClick = { scheduleDailyAlarm(context) }, modifier = Modifier.fillMaxWidth(), content = ButtonContentLambda.ReminderButtonContent)
            OutlinedButton(onClick = NavigationAction(navController, 11), modifier = Modifier.fillMaxWidth(), content = ButtonContentLambda.HomeButtonContent)
        }
    }
}
